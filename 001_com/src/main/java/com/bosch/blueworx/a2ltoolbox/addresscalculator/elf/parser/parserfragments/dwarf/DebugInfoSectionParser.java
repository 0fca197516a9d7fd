package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments.dwarf;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.DebugInfo;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.DebugInfoSection;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAbbreviationSection;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAbbreviationTable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfo;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoSection;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments.ISectionParser;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;
import java.math.BigInteger;

/**
 * A parser for the .debug_info section.
 */
public class DebugInfoSectionParser implements ISectionParser {

  /**
   * {@inheritDoc}
   */
  @Override
  public Object parse(final BinaryStreamReader reader, final ISectionHeader debugInfoSectionHeader)
      throws IOException {
    /* Find the referenced .debug_abbrev section */
    final ISectionHeader abbreviationSectionHeader =
        debugInfoSectionHeader.getElfHeader().getSectionHeader(".debug_abbrev");
    if ((abbreviationSectionHeader == null) || !(abbreviationSectionHeader.getSection() instanceof IAbbreviationSection)) {
      throw new IOException(".debug_abbrev section not found");
    }

    final IDebugInfoSection debugInfoSection = createDebugInfoSection(debugInfoSectionHeader);

    /*
     * Loop through all units of the .debug_info section
     */
    final IAbbreviationSection abbreviationSection = (IAbbreviationSection) (abbreviationSectionHeader.getSection());
    while (reader.getPosition() < (debugInfoSectionHeader.getSectionOffset().add(debugInfoSectionHeader.getSize()))
        .longValue()) {
      final IDebugInfo debugInfo = parseDebugInfo(reader, debugInfoSection, abbreviationSection);
      debugInfoSection.addDebugInfo(debugInfo);
    }

    return debugInfoSection;
  }

  /**
   * Parses the .debug_info header.
   *
   * @param reader the binary stream reader
   * @param debugInfoSection the .debug_info section
   * @param abbreviationSection the .debug_abbrev section referenced by the current compilation unit
   * @return debugInfo the parsed {@link IDebugInfo compilation unit}
   * @throws IOException if an I/O error occurs
   */
  protected IDebugInfo parseDebugInfo(final BinaryStreamReader reader, final IDebugInfoSection debugInfoSection,
      final IAbbreviationSection abbreviationSection) throws IOException {

    boolean is64BitFormat = false;
    final long offset = reader.getPosition();
    long length = reader.readUInt32();

    /* A length of all ones marks the 64-bit DWARF format */
    if (length == 0xFFFFFFFFL) {
      final BigInteger longLength = reader.readUInt64();
      if (longLength.compareTo(BigInteger.valueOf(Long.MAX_VALUE - reader.getPosition())) > 0) {
        throw new IOException("Debug info length too large: " + longLength);
      }
      is64BitFormat = true;
      length = longLength.longValue();
    }

    final long endAddresss = reader.getPosition() + length;
    final int version = reader.readUInt16();
    final long abbreviationOffset = is64BitFormat ? reader.readInt64() : reader.readUInt32();
    final int addressSize = reader.readUInt8();

    /* Create the debug info object */
    final long entryOffset = reader.getPosition();
    final IDebugInfo debugInfo = createDebugInfo(reader, debugInfoSection);
    debugInfo.setDwarf64(is64BitFormat);
    debugInfo.setOffset(offset);
    debugInfo.setFirstEntryOffset(entryOffset);
    debugInfo.setLength(length);
    debugInfo.setEnd(endAddresss);
    debugInfo.setVersion(version);
    debugInfo.setAbbreviationTableOffset(abbreviationOffset);
    debugInfo.setAddressSize(addressSize);

    /* Create (parse) or get existing the abbreviation table */
    IAbbreviationTable abbreviationTable =
        abbreviationSection.getAbbreviationTable(debugInfo.getAbbreviationTableOffset());
    if (abbreviationTable == null) {
      final AbbreviationTableParser abbreviationTableParser = createAbbreviationTableParser();
      abbreviationTable =
          abbreviationTableParser.parse(reader, abbreviationSection, debugInfo.getAbbreviationTableOffset());
    }
    debugInfo.setAbbreviationTable(abbreviationTable);

    /* Move to the end of this unit */
    reader.seek(endAddresss);

    return debugInfo;
  }

  /**
   * Creates a .debug_info section.
   *
   * @param sectionHeader the section header for this section
   * @return the {@link DebugInfoSection} implementation
   */
  protected IDebugInfoSection createDebugInfoSection(final ISectionHeader sectionHeader) {
    return new DebugInfoSection(sectionHeader);
  }

  /**
   * Creates the debug info.
   *
   * @param reader the binary stream reader
   * @param debugInfoSection the .debug_info {@link IDebugInfoSection section}
   * @return the {@link DebugInfo} implementation
   */
  protected IDebugInfo createDebugInfo(final BinaryStreamReader reader, final IDebugInfoSection debugInfoSection) {
    return new DebugInfo(reader, debugInfoSection);
  }

  /**
   * Creates a abbreviation table parser.
   *
   * @return the {@link AbbreviationTableParser} implementation
   */
  protected AbbreviationTableParser createAbbreviationTableParser() {
    return new AbbreviationTableParser();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean canParse(final ISectionHeader sectionHeader) throws IOException {
    return sectionHeader.getName().equals(".debug_info");
  }

}
