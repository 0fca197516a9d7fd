package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

/**
 *  A relocation addend table entry
 * 
 */
public class RelocationAddendEntry extends RelocationAddendEntryBase implements IRelocationAddendEntry {

  
  /**
   *  Relocation addend table which this relocation addend entry belongs to
   */
  private IRelocationAddendTable relocationAddendTable;
  
  
  /**
   * The owning table is set once and has no setter; creating the entry does not add it to the
   * table, addEntry must be called separately.
   */
  public RelocationAddendEntry(IRelocationAddendTable relocationAddendTable) {
    this.relocationAddendTable = relocationAddendTable;
  }
  
  
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendEntry#getRelocationAddendTable()
   */
  @Override
  public IRelocationAddendTable getRelocationAddendTable() {
    return this.relocationAddendTable;
  }
}
