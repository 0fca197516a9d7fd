/*
 * Keeps the relocation addend entries for one section header in insertion order and finds an entry
 * by its offset. Entries are added one at a time with addEntry. getEntries hands out the live
 * list, so changes made to that list alter the table itself.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 *  A relocation addend table
 * 
 */
public class RelocationAddendTable implements IRelocationAddendTable {
  
  /**
   *  Section header this relocation addend table is associated with
   */
  private ISectionHeader sectionHeader;  
  
  /**
   *  Relocation addend table entries
   */
  private List<IRelocationAddendEntry> entries;
  
  
  public RelocationAddendTable(ISectionHeader sectionHeader) {
    // The list starts empty, so getEntries never returns null, and a lookup on a fresh table
    // returns null.
    this.entries = new ArrayList<IRelocationAddendEntry>();
    
    this.sectionHeader = sectionHeader;
  }

  
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendTable#getSectionHeader()
   */
  @Override
  public ISectionHeader getSectionHeader() {
    return this.sectionHeader;
  }
  
  
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendTable#addEntry(com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendEntry)
   */
  @Override
  public void addEntry(IRelocationAddendEntry relocationAddendEntry) {
    // There is no duplicate check, so two entries with the same offset can both be stored.
    this.entries.add(relocationAddendEntry);
  }
  
  
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendTable#getEntries()
   */
  @Override
  public List<IRelocationAddendEntry> getEntries() {
    return this.entries;
  }
  
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendTable#getEntryForOffset(java.math.BigInteger)
   */ 
  @Override
  public IRelocationAddendEntry getEntryForOffset(BigInteger offset) {
    // A linear scan that returns the first entry whose offset equals the argument, or null if none
    // does. For example, with entries at offsets 0x10 and 0x20, asking for 0x20 returns the second
    // entry after two comparisons.
    IRelocationAddendEntry resultEntry = null;
    
    for (IRelocationAddendEntry entry : this.entries) {
      // BigInteger.equals compares numeric values, so offsets created separately still match. An
      // entry whose offset is null throws NullPointerException here.
      if (entry.getOffset().equals(offset)) {
        resultEntry = entry;
        break;
      }
    }
    
    return resultEntry;
  } 
}
