/*
 * Represents a DWARF abbreviation section as the section's header plus a map from offset to the
 * abbreviation table that starts there. Tables are stored with addAbbreviationTable and found
 * again by the same offset, and an offset that was never added returns null.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;

import java.util.HashMap;
import java.util.Map;

/**
 * This is an implementation of the IAbbreviationSection interface.
 */
public class AbbreviationSection
implements IAbbreviationSection
{
  private ISectionHeader sectionHeader;
  
  private Map<Integer, IAbbreviationTable> tables = new HashMap<Integer, IAbbreviationTable>();
  
  /**
   * Constructor
   * 
   * @param sectionHeader The abbreviation section header.
   */
  public AbbreviationSection(
    ISectionHeader sectionHeader)
  {
    super();
    
    this.sectionHeader = sectionHeader;
  }

  @Override
  public ISectionHeader getSectionHeader()
  {
    return sectionHeader;
  }

  @Override
  public IAbbreviationTable getAbbreviationTable(
    long offset)
  {
    // Only the low 32 bits of the offset form the key; for example, offset 0x100000010 gives key
    // 16.
    return tables.get(new Integer((int)offset));
  }

  @Override
  public void addAbbreviationTable(
    long offset,
    IAbbreviationTable table)
  {
    // HashMap.put replaces the earlier entry, so a second table added at the same offset replaces
    // the first.
    tables.put(new Integer((int)offset), table);
  }

}
