/*
 * An abstract decorator for a relocation addend entry. Addend access passes through
 * RelocationAddendEntryDecoratorBase, and this class adds pass-through of the owning relocation
 * addend table.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

/**
 *  A relocation addend table entry decorator
 * 
 */
public abstract class RelocationAddendEntryDecorator  extends RelocationAddendEntryDecoratorBase implements IRelocationAddendEntry {

	
  /**
   * This field is private, unlike the protected fields of the base classes, so subclasses reach
   * the wrapped entry only through those base fields.
   */
  private IRelocationAddendEntry decoratedRelocationAddendEntry;

  
  public RelocationAddendEntryDecorator(IRelocationAddendEntry decoratedRelocationAddendEntry) {      
    super(decoratedRelocationAddendEntry);
    
    this.decoratedRelocationAddendEntry = decoratedRelocationAddendEntry;
  }
  
  
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendEntry#getRelocationAddendTable()
   */
  @Override
  public IRelocationAddendTable getRelocationAddendTable() {
    return this.decoratedRelocationAddendEntry.getRelocationAddendTable();
  }
}
