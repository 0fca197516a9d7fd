package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

/**
 * Relocation addend table entry base interface
 * 
 */
public interface IRelocationAddendEntryBase  extends IRelocationEntryBase {

  /**
   * The addend is a signed constant used in computing the relocated value, so negative values must
   * be kept.
   */
  public long getAddend();
  
  public void setAddend(long value);  
}
