/*
 * Holds the default section header layout of ten fields in file order, plus the skip-to-length
 * logic in doParse. Name index, type, flags, link and info are fixed 4-byte reads. Start address,
 * offset, size, alignment and entry size take getXmode bytes, so the reader's mode must match the
 * file's class before parsing. Subclasses change a single field by overriding its reader, as the
 * flags reader is overridden.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;

public abstract class SectionHeaderParserBase {

	/**
	 * Returns bytes read minus expectBytesRead, and a positive shortfall is skipped. A declared
	 * size of 48 with 40 read skips 8 and returns -8. A smaller declared size skips nothing.
	 */
	protected final int doParse(BinaryStreamReader binaryStreamReader, ISectionHeaderBase sectionHeaderBase, int expectBytesRead) throws IOException {
		final int remainingBytes = expectBytesRead - this.readValues(binaryStreamReader, sectionHeaderBase);
		// skip the unread rest of the expected length
		if (remainingBytes > 0) {
			binaryStreamReader.skip(remainingBytes);
		}
		return -remainingBytes;
	}

	protected int readValues(BinaryStreamReader binaryStreamReader, ISectionHeaderBase sectionHeaderBase) throws IOException {
		// Left-to-right evaluation fixes the read order. With getXmode 4 every field is 4 bytes,
		// giving 10 × 4 = 40.
		return this.readNameIndex(binaryStreamReader, sectionHeaderBase) + this.readType(binaryStreamReader, sectionHeaderBase)
				+ this.readFlags(binaryStreamReader, sectionHeaderBase) + this.readStartAddress(binaryStreamReader, sectionHeaderBase)
				+ this.readSectionOffset(binaryStreamReader, sectionHeaderBase) + this.readSize(binaryStreamReader, sectionHeaderBase)
				+ this.readLink(binaryStreamReader, sectionHeaderBase) + this.readInfo(binaryStreamReader, sectionHeaderBase)
				+ this.readAddressAlignment(binaryStreamReader, sectionHeaderBase) + this.readTableEntrySize(binaryStreamReader, sectionHeaderBase);
	}

	protected int readNameIndex(BinaryStreamReader binaryStreamReader, ISectionHeaderBase sectionHeaderBase) throws IOException {
		sectionHeaderBase.setNameIndex(binaryStreamReader.readUInt32());
		return 4;
	}

	protected int readType(BinaryStreamReader binaryStreamReader, ISectionHeaderBase sectionHeaderBase) throws IOException {
		sectionHeaderBase.setType(binaryStreamReader.readUInt32());
		return 4;
	}

	protected int readFlags(BinaryStreamReader binaryStreamReader, ISectionHeaderBase sectionHeaderBase) throws IOException {
		sectionHeaderBase.setFlags(binaryStreamReader.readUInt32());
		return 4;
	}

	protected int readStartAddress(BinaryStreamReader binaryStreamReader, ISectionHeaderBase sectionHeaderBase) throws IOException {
		sectionHeaderBase.setStartAddress(binaryStreamReader.readUIntX());
		return binaryStreamReader.getXmode();
	}

	protected int readSectionOffset(BinaryStreamReader binaryStreamReader, ISectionHeaderBase sectionHeaderBase) throws IOException {
		sectionHeaderBase.setSectionOffset(binaryStreamReader.readUIntX());
		return binaryStreamReader.getXmode();
	}

	protected int readSize(BinaryStreamReader binaryStreamReader, ISectionHeaderBase sectionHeaderBase) throws IOException {
		sectionHeaderBase.setSize(binaryStreamReader.readUIntX());
		return binaryStreamReader.getXmode();
	}

	protected int readLink(BinaryStreamReader binaryStreamReader, ISectionHeaderBase sectionHeaderBase) throws IOException {
		sectionHeaderBase.setLink(binaryStreamReader.readUInt32());
		return 4;
	}

	protected int readInfo(BinaryStreamReader binaryStreamReader, ISectionHeaderBase sectionHeaderBase) throws IOException {
		sectionHeaderBase.setInfo(binaryStreamReader.readUInt32());
		return 4;
	}

	protected int readAddressAlignment(BinaryStreamReader binaryStreamReader, ISectionHeaderBase sectionHeaderBase) throws IOException {
		sectionHeaderBase.setAddressAlignment(binaryStreamReader.readUIntX());
		return binaryStreamReader.getXmode();
	}

	protected int readTableEntrySize(BinaryStreamReader binaryStreamReader, ISectionHeaderBase sectionHeaderBase) throws IOException {
		// The table entry size, read last, is the value the relocation table parser divides the
		// section size by to get its entry count.
		sectionHeaderBase.setTableEntrySize(binaryStreamReader.readUIntX());
		return binaryStreamReader.getXmode();
	}

}
