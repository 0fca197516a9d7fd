package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

/**
 * A relocation addend table entry
 * 
 */
public interface IRelocationAddendEntry  extends IRelocationAddendEntryBase {
  
  /**
   * @return
   *        Returns the relocation addend table the relocation addend belongs to
   */
  public IRelocationAddendTable getRelocationAddendTable();
}
