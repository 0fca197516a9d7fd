package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments.dwarf;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendEntry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendTable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IStringTable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.AttributeValue;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.DebugInfoEntry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAbbreviationDeclaration;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAttributeSpecification;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAttributeValue;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfo;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntryContainer;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;
import java.math.BigInteger;

/**
 * A parser for a list of {@link IDebugInfoEntry debug info entries}.
 */
public class DebugInfoEntryListParser {

  /**
   * Parses a list (or an entry of the list) of {@link IDebugInfoEntry debug info entries} and adds the parsed
   * entries to an entry container.
   *
   * @param reader the binary stream reader
   * @param debugInfo the debug info
   * @param entryContainer an entry container
   * @throws IOException if an I/O error occurs
   */
  public void parse(final BinaryStreamReader reader, final IDebugInfo debugInfo,
      final IDebugInfoEntryContainer entryContainer) throws IOException {

    /* Loop through all debug info entries of this compilation unit */
    while (reader.getPosition() < debugInfo.getEnd()) {
      final long debugInfoEntryOffset = reader.getPosition() - debugInfo.getOffset();
      final IDebugInfoEntry debugInfoEntry = parseDebugInfoEntry(reader, debugInfo, entryContainer);
      if (debugInfoEntry != null) {
        /* Set offset and end address of the parsed debug info entry */
        debugInfoEntry.setOffset(debugInfoEntryOffset);
        debugInfoEntry.setEnd(reader.getPosition());

        /* Add the parsed debug info entry to the entry container */
        entryContainer.addEntry(debugInfoEntry);

        /*
         * Entries of type DW_TAG_compile_unit are only one per compile unit and not part of a tree structure but a list
         */
        if (debugInfoEntry.getAbbreviationDeclaration().getTag() == IAbbreviationDeclaration.DW_TAG_COMPILE_UNIT) {
          break;
        } else if (debugInfoEntry.getAbbreviationDeclaration().hasChildren()) {
          /* Check for DW_AT_sibling attribute, that can optionally contain the offset from the unit start, ... */
          long siblingOffset = -1;
          final IAttributeValue siblingOffsetValue = debugInfoEntry.getAttributeValue(IAttributeSpecification.DW_AT_SIBLING);
          if (siblingOffsetValue != null) {
            if (siblingOffsetValue.isLong()) {
              siblingOffset = siblingOffsetValue.asLong();
            } else if (siblingOffsetValue.isBigInteger()) {
              siblingOffset = siblingOffsetValue.asBigInteger().longValue();
            }
          }

          if (siblingOffset >= 0) {
            /* ... so we can directly seek to the next sibling! */
            reader.seek(debugInfo.getOffset() + siblingOffset);
          } else {
            parse(reader, debugInfo, debugInfoEntry);
          }
        }
      } else if (entryContainer == debugInfo) {
        /* Null entries on the top level of a unit are skipped */
        continue;
      } else {
        break;
      }
    }
  }

  /**
   * Parses a {@link IDebugInfoEntry debug info entry}.
   *
   * @param reader the binary stream reader
   * @param debugInfo the debug info
   * @param entryContainer an entry container
   * @return the parsed debug info entry or {@code null} if the entry was a "null entry"
   * @throws IOException if an I/O error occurs
   */
  protected IDebugInfoEntry parseDebugInfoEntry(final BinaryStreamReader reader, final IDebugInfo debugInfo,
      final IDebugInfoEntryContainer entryContainer) throws IOException {
    /* Create a new debug info entry */
    final int debugInfoEntryCode = reader.readULeb128AsInt();
    if (debugInfoEntryCode == 0) {
      return null;
    }

    final IDebugInfoEntry debugInfoEntry = createDebugInfoEntry(reader, debugInfo, entryContainer);

    /* Find and set the abbreviation declaration */
    final IAbbreviationDeclaration abbreviationDeclaration =
        debugInfo.getAbbreviationTable().getDeclaration(debugInfoEntryCode);
    if (abbreviationDeclaration == null) {
      throw new IOException("Abbreviation declaration for abbreviation code " + debugInfoEntryCode
          + " not found in abbreviation table");
    }
    debugInfoEntry.setAbbreviationDeclaration(abbreviationDeclaration);

    /* Parse all attribute values based on their specification */
    for (final IAttributeSpecification attributeSpecification : abbreviationDeclaration.getAttributeSpecifications()) {
      final IAttributeValue attributeValue = createAttributeValue(debugInfoEntry);
      attributeValue.setSpecification(attributeSpecification);
      parseAttributeValue(reader, attributeValue, attributeSpecification.getForm());
      debugInfoEntry.addAttributeValue(attributeValue);
    }

    return debugInfoEntry;
  }

  /**
   * Parse an attribute value based on its form.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @param form the form of the attribute value
   * @throws IOException if an I/O error occurs
   */
  protected void parseAttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue,
      final int form) throws IOException {
    switch (form) {
      case IAttributeSpecification.DW_FORM_ADDR:
        parseAddrAttributeValue(reader, attributeValue);
        break;
      case IAttributeSpecification.DW_FORM_BLOCK2:
        parseBlock2AttributeValue(reader, attributeValue);
        break;
      case IAttributeSpecification.DW_FORM_BLOCK4:
        parseBlock4AttributeValue(reader, attributeValue);
        break;
      case IAttributeSpecification.DW_FORM_DATA2:
        parseData2AttributeValue(reader, attributeValue);
        break;
      case IAttributeSpecification.DW_FORM_DATA4:
        parseData4AttributeValue(reader, attributeValue);
        break;
      case IAttributeSpecification.DW_FORM_DATA8:
        parseData8AttributeValue(reader, attributeValue);
        break;
      case IAttributeSpecification.DW_FORM_STRING:
        parseStringAttributeValue(reader, attributeValue);
        break;
      case IAttributeSpecification.DW_FORM_BLOCK:
        parseBlockAttributeValue(reader, attributeValue);
        break;
      case IAttributeSpecification.DW_FORM_BLOCK1:
        parseBlock1AttributeValue(reader, attributeValue);
        break;
      case IAttributeSpecification.DW_FORM_DATA1:
        parseData1AttributeValue(reader, attributeValue);
        break;
      case IAttributeSpecification.DW_FORM_FLAG:
        parseFlagAttributeValue(reader, attributeValue);
        break;
      case IAttributeSpecification.DW_FORM_SDATA:
        parseSdataAttributeValue(reader, attributeValue);
        break;
      case IAttributeSpecification.DW_FORM_STRP:
        parseStrpAttributeValue(reader, attributeValue);
        break;
      case IAttributeSpecification.DW_FORM_UDATA:
        parseUdataAttributeValue(reader, attributeValue);
        break;
      case IAttributeSpecification.DW_FORM_REF_ADDR:
        parseRefAddrAttributeValue(reader, attributeValue);
        break;
      case IAttributeSpecification.DW_FORM_REF1:
        parseRef1AttributeValue(reader, attributeValue);
        break;
      case IAttributeSpecification.DW_FORM_REF2:
        parseRef2AttributeValue(reader, attributeValue);
        break;
      case IAttributeSpecification.DW_FORM_REF4:
        parseRef4AttributeValue(reader, attributeValue);
        break;
      case IAttributeSpecification.DW_FORM_REF8:
        parseRef8AttributeValue(reader, attributeValue);
        break;
      case IAttributeSpecification.DW_FORM_REF_UDATA:
        parseRefUdataAttributeValue(reader, attributeValue);
        break;
      case IAttributeSpecification.DW_FORM_INDIRECT:
        parseIndirectAttributeValue(reader, attributeValue);
        break;
      default:
        break;
    }
  }

  /**
   * Parses an address attribute value.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @throws IOException if an I/O error occurs
   */
  protected void parseAddrAttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue)
      throws IOException {
    final IDebugInfo debugInfo = attributeValue.getDebugInfoEntry().getDebugInfo();

    if (debugInfo.getAddressSize() == 4) {
      attributeValue.setValue(BigInteger.valueOf(reader.readUInt32()));
    } else if (debugInfo.getAddressSize() == 8) {
      attributeValue.setValue(reader.readUInt64());
    } else {
      throw new IOException("Unknown address size " + debugInfo.getAddressSize() + " in .debug_info section");
    }
  }

  /**
   * Parses a block attribute value with two bytes to specify the size.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @throws IOException if an I/O error occurs
   */
  protected void parseBlock2AttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue)
      throws IOException {
    final int size = reader.readUInt16();
    final byte[] block = new byte[size];
    reader.read(block);
    attributeValue.setValue(block);
  }

  /**
   * Parses a block attribute value with four bytes to specify the size.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @throws IOException if an I/O error occurs
   */
  protected void parseBlock4AttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue)
      throws IOException {
    final long size = reader.readUInt32();
    final byte[] block = allocateBlock(reader, attributeValue, size);
    reader.read(block);
    attributeValue.setValue(block);
  }

  /**
   * Parses a data attribute value with two bytes of data.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @throws IOException if an I/O error occurs
   */
  protected void parseData2AttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue)
      throws IOException {
    attributeValue.setValue(reader.readUInt16());
  }

  /**
   * Parses a data attribute value with four bytes of data.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @throws IOException if an I/O error occurs
   */
  protected void parseData4AttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue)
      throws IOException {
    attributeValue.setValue(reader.readUInt32());
  }

  /**
   * Parses a data attribute value with eight bytes of data.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @throws IOException if an I/O error occurs
   */
  protected void parseData8AttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue)
      throws IOException {
    attributeValue.setValue(reader.readUInt64());
  }

  /**
   * Parses a string attribute value.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @throws IOException if an I/O error occurs
   */
  protected void parseStringAttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue)
      throws IOException {
    final String string = reader.readCString();
    attributeValue.setValue(string);
  }

  /**
   * Parses a block attribute value.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @throws IOException if an I/O error occurs
   */
  protected void parseBlockAttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue)
      throws IOException {
    final int size = reader.readULeb128AsInt();
    final byte[] block = allocateBlock(reader, attributeValue, size);
    reader.read(block);
    attributeValue.setValue(block);
  }

  /**
   * Allocates the buffer for a block attribute value, which has to lie within its compilation unit.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @param size the block size read from the .debug_info section
   * @return the allocated block buffer
   * @throws IOException if the block size exceeds the remaining data of the unit
   */
  private static byte[] allocateBlock(final BinaryStreamReader reader, final IAttributeValue attributeValue,
      final long size) throws IOException {
    final long end = attributeValue.getDebugInfoEntry().getDebugInfo().getEnd();
    if ((size < 0) || (size > (end - reader.getPosition()))) {
      throw new IOException("Block size " + size + " exceeds the unit in .debug_info section");
    }
    return new byte[(int) size];
  }

  /**
   * Parses a block attribute value with one byte to specify the size.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @throws IOException if an I/O error occurs
   */
  protected void parseBlock1AttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue)
      throws IOException {
    final int size = reader.readUInt8();
    final byte[] block = new byte[size];
    reader.read(block);
    attributeValue.setValue(block);
  }

  /**
   * Parses a data attribute value with one byte of data.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @throws IOException if an I/O error occurs
   */
  protected void parseData1AttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue)
      throws IOException {
    attributeValue.setValue(reader.readUInt8());
  }

  /**
   * Parses a flag attribute value.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @throws IOException if an I/O error occurs
   */
  protected void parseFlagAttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue)
      throws IOException {
    attributeValue.setValue(reader.readUInt8());
  }

  /**
   * Parses a signed LEB128-encoded integer attribute value.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @throws IOException if an I/O error occurs
   */
  protected void parseSdataAttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue)
      throws IOException {
    attributeValue.setValue(reader.readLeb128());
  }

  /**
   * Parses a string pointer attribute value.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @throws IOException if an I/O error occurs
   */
  protected void parseStrpAttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue)
      throws IOException {
    final long fileOffset = reader.getPosition();

    final IDebugInfo debugInfo = attributeValue.getDebugInfoEntry().getDebugInfo();
    final IStringTable strtab = debugInfo.getStringTable();
    if (strtab == null) {
      throw new IOException(".debug_str section not found");
    }

    int strtabIndex;
    if ((debugInfo.getVersion() >= 3) && debugInfo.isDwarf64()) {
      final BigInteger strtabIndex64 = reader.readUInt64();
      if (strtabIndex64.compareTo(BigInteger.valueOf(Integer.MAX_VALUE)) > 0) {
        throw new IOException("DW_FORM_strp value too large: " + strtabIndex64);

      }
      strtabIndex = strtabIndex64.intValue();
    } else {
      strtabIndex = (int) reader.readUInt32();
    }

    final String string = strtab.getString(relocateStrpIndex(strtabIndex, attributeValue, fileOffset));
    if (string == null) {
      throw new IOException("String " + strtabIndex + " not found in .debug_str string table");
    }
    attributeValue.setValue(string);
  }

  /**
   * Applies a possible relocation of the string table index if provided.
   *
   * @param strtabIndex the string table index from reading the .debug_info
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @param fileOffset the file offset to apply possible relocations
   * @return the relocated string table index
   * @throws IOException if an I/O error occurs
   */
  protected int relocateStrpIndex(final int strtabIndex, final IAttributeValue attributeValue, final long fileOffset)
      throws IOException {
    final ISectionHeader debugInfoSectionHeader =
        attributeValue.getDebugInfoEntry().getDebugInfo().getDebugInfoSection().getSectionHeader();

    /*
     * Check whether the .debug_info section needs to be relocated by a relocation section and if so, determine the
     * correct string table index
     */
    final ISectionHeader relocationSectionHeader =
        debugInfoSectionHeader.getElfHeader().getSectionHeader(".rela.debug_info");
    if ((relocationSectionHeader != null) && (relocationSectionHeader.getSection() instanceof IRelocationAddendTable)) {
      /* Calculate the relative offset in the .debug_info section */
      final BigInteger relativeOffset =
          BigInteger.valueOf(fileOffset).subtract(debugInfoSectionHeader.getSectionOffset());

      final IRelocationAddendTable relocationAddendTable =
          (IRelocationAddendTable) relocationSectionHeader.getSection();
      final IRelocationAddendEntry relocationEntry = relocationAddendTable.getEntryForOffset(relativeOffset);
      if (relocationEntry != null) {
        /* Adjust the string table index according to the relocation entry */
        return (int) relocationEntry.getAddend();
      }
    }

    return strtabIndex;
  }

  /**
   * Parses an (unsigned) LEB128-encoded unsigned integer attribute value.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @throws IOException if an I/O error occurs
   */
  protected void parseUdataAttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue)
      throws IOException {
    attributeValue.setValue(reader.readULeb128());
  }

  /**
   * Parses a reference to debug information attribute value.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @throws IOException if an I/O error occurs
   */
  protected void parseRefAddrAttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue)
      throws IOException {
    final IDebugInfo debugInfo = attributeValue.getDebugInfoEntry().getDebugInfo();

    if (debugInfo.getVersion() >= 3) {
      if (debugInfo.isDwarf64()) {
        attributeValue.setValue(reader.readUInt64());
      } else {
        attributeValue.setValue(BigInteger.valueOf(reader.readUInt32()));
      }
    } else {
      parseAddrAttributeValue(reader, attributeValue);
    }
  }

  /**
   * Parses a reference to a debug information entry in the same compile unit attribute value with one byte of data.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @throws IOException if an I/O error occurs
   */
  protected void parseRef1AttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue)
      throws IOException {
    attributeValue.setValue(reader.readUInt8());
  }

  /**
   * Parses a reference to a debug information entry in the same compile unit attribute value with two bytes of data.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @throws IOException if an I/O error occurs
   */
  protected void parseRef2AttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue)
      throws IOException {
    attributeValue.setValue(reader.readUInt16());
  }

  /**
   * Parses a reference to a debug information entry in the same compile unit attribute value with four bytes of data.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @throws IOException if an I/O error occurs
   */
  protected void parseRef4AttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue)
      throws IOException {
    attributeValue.setValue(reader.readUInt32());
  }

  /**
   * Parses a reference to a debug information entry in the same compile unit attribute value with eight bytes of data.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @throws IOException if an I/O error occurs
   */
  protected void parseRef8AttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue)
      throws IOException {
    attributeValue.setValue(reader.readUInt64());
  }

  /**
   * Parses a reference to a debug information entry in the same compile unit attribute value with an (unsigned)
   * LEB128-encoded unsigned integer.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @throws IOException if an I/O error occurs
   */
  protected void parseRefUdataAttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue)
      throws IOException {
    attributeValue.setValue(reader.readULeb128());
  }

  /**
   * Parses an indirect attribute value where the form is specified in the .debug_info section.
   *
   * @param reader the binary stream reader
   * @param attributeValue the attribute value {@link IAttributeValue}
   * @throws IOException if an I/O error occurs
   */
  protected void parseIndirectAttributeValue(final BinaryStreamReader reader, final IAttributeValue attributeValue)
      throws IOException {
    final int form = reader.readULeb128AsInt();
    attributeValue.setIndirectForm(form);
    parseAttributeValue(reader, attributeValue, form);
  }

  /**
   * Creates a debug info entry.
   *
   * @param reader the binary stream reader
   * @param debugInfo the debug info
   * @param parent the parent entry container
   * @return the created {@link IDebugInfoEntry} implementation
   */
  protected IDebugInfoEntry createDebugInfoEntry(final BinaryStreamReader reader, final IDebugInfo debugInfo,
      final IDebugInfoEntryContainer parent) {
    return new DebugInfoEntry(reader, debugInfo, parent);
  }

  /**
   * Creates an attribute value.
   *
   * @param debugInfoEntry the debug info entry
   * @return the created {@link IAttributeValue} implementation
   */
  protected IAttributeValue createAttributeValue(final IDebugInfoEntry debugInfoEntry) {
    return new AttributeValue(debugInfoEntry);
  }

}
