package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.math.BigInteger;
import java.util.List;

/**
 *  A relocation addend table which is associated with a section header
 * 
 */
public interface IRelocationAddendTable {
  
  /**
   *  @return
   *        Returns the section header this relocation addend table is associated with
   */
  public ISectionHeader getSectionHeader();
  
  public void addEntry(IRelocationAddendEntry relocationAddendEntry); 
  
  public List<IRelocationAddendEntry> getEntries();
  
  /**
   * In RelocationAddendTable this returns the first entry whose offset equals the given value, or
   * null if none matches.
   */
  public IRelocationAddendEntry getEntryForOffset(BigInteger offset);
}
