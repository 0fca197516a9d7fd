/*
 * Adds a long addend to the relocation entry fields from RelocationEntryBase. The addend starts at
 * zero until setAddend is called, and it is returned unchanged with no range check.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

/**
 *  Relocation addend table entry base
 * 
 */
public abstract class RelocationAddendEntryBase  extends RelocationEntryBase implements IRelocationAddendEntryBase {

  
  /**
   * Addend 
   */
  protected long addend;
  
  
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendEntryBase#getAddend()
   */
  @Override
  public long getAddend() {
    return this.addend;
  }
  
  
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendEntryBase#setAddend(long)
   */
  @Override
  public void setAddend(long value) {
    this.addend = value;
  } 
}
