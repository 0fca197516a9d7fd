/*
 * Holds the default program header layout. doParse reads the fields via readValues and then skips
 * up to the expected entry length. Each reader stores one field and returns its width: 4 for fixed
 * 32-bit fields and getXmode for address-sized ones. Because the width travels with each reader, a
 * subclass can reorder fields just by overriding readValues, and the byte total stays correct.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;

public abstract class ProgramHeaderParserBase {

	/**
	 * Returns bytes read minus expectBytesRead, and a positive shortfall is skipped. An entry size
	 * of 40 with 32 bytes read skips 8 and returns -8. A smaller size skips nothing and leaves the
	 * stream right after the fields.
	 */
	protected final int doParse(BinaryStreamReader binaryStreamReader, IProgramHeaderBase programHeaderBase, int expectBytesRead) throws IOException {
		final int remainingBytes = expectBytesRead - this.readValues(binaryStreamReader, programHeaderBase);
		// skip the unread rest of the expected length
		if (remainingBytes > 0) {
			binaryStreamReader.skip(remainingBytes);
		}
		return -remainingBytes;
	}

	protected int readValues(BinaryStreamReader binaryStreamReader, IProgramHeaderBase programHeaderBase) throws IOException {
		// Operands are evaluated left to right, so this is the file order with flags in seventh
		// place. With getXmode 4 the total is 4 + 5×4 + 4 + 4 = 32 bytes.
		return this.readType(binaryStreamReader, programHeaderBase) + this.readSegmentOffset(binaryStreamReader, programHeaderBase)
				+ this.readVirtualStartAddress(binaryStreamReader, programHeaderBase) + this.readPhysicalStartAddress(binaryStreamReader, programHeaderBase)
				+ this.readFileSize(binaryStreamReader, programHeaderBase) + this.readMemorySize(binaryStreamReader, programHeaderBase)
				+ this.readFlags(binaryStreamReader, programHeaderBase) + this.readAlignment(binaryStreamReader, programHeaderBase);
	}

	protected int readType(BinaryStreamReader binaryStreamReader, IProgramHeaderBase programHeaderBase) throws IOException {
		programHeaderBase.setType(binaryStreamReader.readUInt32());
		return 4;
	}

	protected int readSegmentOffset(BinaryStreamReader binaryStreamReader, IProgramHeaderBase programHeaderBase) throws IOException {
		programHeaderBase.setSegmentOffset(binaryStreamReader.readUIntX());
		return binaryStreamReader.getXmode();
	}

	protected int readVirtualStartAddress(BinaryStreamReader binaryStreamReader, IProgramHeaderBase programHeaderBase) throws IOException {
		programHeaderBase.setVirtualStartAddress(binaryStreamReader.readUIntX());
		return binaryStreamReader.getXmode();
	}

	protected int readPhysicalStartAddress(BinaryStreamReader binaryStreamReader, IProgramHeaderBase programHeaderBase) throws IOException {
		programHeaderBase.setPhysicalStartAddress(binaryStreamReader.readUIntX());
		return binaryStreamReader.getXmode();
	}

	protected int readFileSize(BinaryStreamReader binaryStreamReader, IProgramHeaderBase programHeaderBase) throws IOException {
		programHeaderBase.setFileSize(binaryStreamReader.readUIntX());
		return binaryStreamReader.getXmode();
	}

	protected int readMemorySize(BinaryStreamReader binaryStreamReader, IProgramHeaderBase programHeaderBase) throws IOException {
		programHeaderBase.setMemorySize(binaryStreamReader.readUIntX());
		return binaryStreamReader.getXmode();
	}

	protected int readFlags(BinaryStreamReader binaryStreamReader, IProgramHeaderBase programHeaderBase) throws IOException {
		programHeaderBase.setFlags(binaryStreamReader.readUInt32());
		return 4;
	}

	/**
	 * Alignment is the last field in both orders, so its width closes the count that doParse
	 * compares against the entry size.
	 */
	protected int readAlignment(BinaryStreamReader binaryStreamReader, IProgramHeaderBase programHeaderBase) throws IOException {
		programHeaderBase.setAlignment(binaryStreamReader.readUIntX());
		return binaryStreamReader.getXmode();
	}

}
