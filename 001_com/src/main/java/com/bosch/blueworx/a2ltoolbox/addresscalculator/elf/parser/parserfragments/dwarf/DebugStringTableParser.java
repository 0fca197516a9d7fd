/*
 * Reuses the inherited string table parsing unchanged and narrows only which sections this parser
 * accepts, so it claims just the section named .debug_str.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments.dwarf;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments.StringTableParser;

import java.io.IOException;

/**
 * A parser for string tables as the .debug_str section.
 */
public class DebugStringTableParser extends StringTableParser {

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean canParse(final ISectionHeader sectionHeader) throws IOException {
    // The name match is exact and case-sensitive, so a section whose name differs in any
    // character, such as an added suffix, is not accepted.
    return sectionHeader.getName().equals(".debug_str");
  }

}
