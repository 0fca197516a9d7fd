/*
 * Reads the ELF header fields in file order into a header container and reports how many bytes
 * they took. doParse drives readValues, whose per-field readers each store one value and return
 * its width. Address-sized fields take their width from the reader's getXmode, so the reader must
 * already be set to the file's word size before parsing.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeaderBase;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;

public abstract class ElfHeaderParserBase {

	/**
	 * Returns bytes read minus expectBytesRead. If fewer bytes were read than expected, the gap is
	 * skipped so the stream lands at the end of the record. For example, expected 64 and read 48
	 * gives remaining 16, which skips 16 and returns -16. With expected 0 nothing is skipped and
	 * the return is the plain read count.
	 */
	protected final int doParse(BinaryStreamReader binaryStreamReader, IElfHeaderBase elfHeaderBase, int expectBytesRead) throws IOException {
		final int remainingBytes = expectBytesRead - this.readValues(binaryStreamReader, elfHeaderBase);
		// skip the unread rest of the expected length
		if (remainingBytes > 0) {
			binaryStreamReader.skip(remainingBytes);
		}
		return -remainingBytes;
	}

	protected int readValues(BinaryStreamReader binaryStreamReader, IElfHeaderBase elfHeaderBase) throws IOException {
		// Java evaluates the sum left to right, so the calls run in exactly this order and must
		// match the field order in the file. With getXmode 4 the total is 36 bytes. With 8 it is
		// 48: 2+2+4, three 8-byte fields, 4, and six 2-byte fields.
		return this.readType(binaryStreamReader, elfHeaderBase) + this.readMachine(binaryStreamReader, elfHeaderBase) + this.readVersion(binaryStreamReader, elfHeaderBase)
				+ this.readEntryPointAddress(binaryStreamReader, elfHeaderBase) + this.readProgramHeadersOffset(binaryStreamReader, elfHeaderBase)
				+ this.readSectionHeadersOffset(binaryStreamReader, elfHeaderBase) + this.readMachineFlags(binaryStreamReader, elfHeaderBase)
				+ this.readElfHeaderSize(binaryStreamReader, elfHeaderBase) + this.readProgramHeaderSize(binaryStreamReader, elfHeaderBase)
				+ this.readProgramHeaderCount(binaryStreamReader, elfHeaderBase) + this.readSectionHeaderSize(binaryStreamReader, elfHeaderBase)
				+ this.readSectionHeaderCount(binaryStreamReader, elfHeaderBase) + this.readSectionNameStringTableIndex(binaryStreamReader, elfHeaderBase);
	}

	protected int readType(BinaryStreamReader binaryStreamReader, IElfHeaderBase elfHeaderBase) throws IOException {
		elfHeaderBase.setType(binaryStreamReader.readUInt16());
		return 2;
	}

	protected int readMachine(BinaryStreamReader binaryStreamReader, IElfHeaderBase elfHeaderBase) throws IOException {
		elfHeaderBase.setMachine(binaryStreamReader.readUInt16());
		return 2;
	}

	protected int readVersion(BinaryStreamReader binaryStreamReader, IElfHeaderBase elfHeaderBase) throws IOException {
		elfHeaderBase.setVersion(binaryStreamReader.readUInt32());
		return 4;
	}

	protected int readEntryPointAddress(BinaryStreamReader binaryStreamReader, IElfHeaderBase elfHeaderBase) throws IOException {
		// Each X-sized field counts getXmode bytes, so its returned width follows the reader's
		// mode rather than a fixed constant.
		elfHeaderBase.setEntryPointAddress(binaryStreamReader.readUIntX());
		return binaryStreamReader.getXmode();
	}

	protected int readProgramHeadersOffset(BinaryStreamReader binaryStreamReader, IElfHeaderBase elfHeaderBase) throws IOException {
		elfHeaderBase.setProgramHeadersOffset(binaryStreamReader.readUIntX());
		return binaryStreamReader.getXmode();
	}

	protected int readSectionHeadersOffset(BinaryStreamReader binaryStreamReader, IElfHeaderBase elfHeaderBase) throws IOException {
		elfHeaderBase.setSectionHeadersOffset(binaryStreamReader.readUIntX());
		return binaryStreamReader.getXmode();
	}

	protected int readMachineFlags(BinaryStreamReader binaryStreamReader, IElfHeaderBase elfHeaderBase) throws IOException {
		elfHeaderBase.setMachineFlags(binaryStreamReader.readUInt32());
		return 4;
	}

	protected int readElfHeaderSize(BinaryStreamReader binaryStreamReader, IElfHeaderBase elfHeaderBase) throws IOException {
		elfHeaderBase.setElfHeaderSize(binaryStreamReader.readUInt16());
		return 2;
	}

	protected int readProgramHeaderSize(BinaryStreamReader binaryStreamReader, IElfHeaderBase elfHeaderBase) throws IOException {
		elfHeaderBase.setProgramHeaderSize(binaryStreamReader.readUInt16());
		return 2;
	}

	protected int readProgramHeaderCount(BinaryStreamReader binaryStreamReader, IElfHeaderBase elfHeaderBase) throws IOException {
		elfHeaderBase.setProgramHeaderCount(binaryStreamReader.readUInt16());
		return 2;
	}

	protected int readSectionHeaderSize(BinaryStreamReader binaryStreamReader, IElfHeaderBase elfHeaderBase) throws IOException {
		elfHeaderBase.setSectionHeaderSize(binaryStreamReader.readUInt16());
		return 2;
	}

	protected int readSectionHeaderCount(BinaryStreamReader binaryStreamReader, IElfHeaderBase elfHeaderBase) throws IOException {
		elfHeaderBase.setSectionHeaderCount(binaryStreamReader.readUInt16());
		return 2;
	}

	protected int readSectionNameStringTableIndex(BinaryStreamReader binaryStreamReader, IElfHeaderBase elfHeaderBase) throws IOException {
		elfHeaderBase.setSectionNameStringTableIndex(binaryStreamReader.readUInt16());
		return 2;
	}

}
