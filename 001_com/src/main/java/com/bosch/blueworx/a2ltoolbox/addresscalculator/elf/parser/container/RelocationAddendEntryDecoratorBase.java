/*
 * Forwards getAddend and setAddend to a wrapped relocation addend entry, and hands the same object
 * to RelocationEntryDecoratorBase for the remaining relocation fields. It holds no addend of its
 * own, so a set here changes the wrapped entry.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

/**
 *  A relocation addend table entry decorator base
 * 
 */
public abstract class RelocationAddendEntryDecoratorBase  extends RelocationEntryDecoratorBase implements IRelocationAddendEntryBase {

  
  protected IRelocationAddendEntryBase decoratedRelocationAddendEntryBase;

  
  /**
   * The argument goes to super first, as Java requires. It is then stored again under the
   * addend-aware type that the two methods below use.
   */
  public RelocationAddendEntryDecoratorBase(IRelocationAddendEntryBase decoratedRelocationAddendEntryBase) {     
    super(decoratedRelocationAddendEntryBase);
    
    this.decoratedRelocationAddendEntryBase = decoratedRelocationAddendEntryBase;
  }
  
  
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendEntryBase#getAddend()
   */
  @Override
  public long getAddend() {
    return this.decoratedRelocationAddendEntryBase.getAddend();
  }
  
  
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendEntryBase#setAddend(long)
   */
  @Override
  public void setAddend(long value) {
    this.decoratedRelocationAddendEntryBase.setAddend(value);
  }
}
