/*
 * Parses one ELF program header entry. The field order is chosen by the reader's word size, and
 * the read is padded out to the entry size declared in the ELF header, so repeated calls walk a
 * packed table.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ProgramHeader;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;

public class ProgramHeaderParser extends ProgramHeaderParserBase {

	public IProgramHeader parse(BinaryStreamReader binaryStreamReader, IElfHeader elfHeader) throws IOException {

		final IProgramHeader programHeader = this.createProgramHeader(binaryStreamReader, elfHeader);

		// getProgramHeaderSize is the per-entry size from the ELF header. Bytes past the fields
		// read are skipped so consecutive calls stay aligned to entries. For example, in 4-byte
		// mode the fields take 32 bytes, so a declared size of 32 skips nothing and 40 skips 8.
		this.doParse(binaryStreamReader, programHeader, elfHeader.getProgramHeaderSize());

		return programHeader;
	}

	protected IProgramHeader createProgramHeader(BinaryStreamReader binaryStreamReader, IElfHeader elfHeader) {
		return new ProgramHeader(binaryStreamReader, elfHeader);
	}

	@Override
	protected int readValues(BinaryStreamReader binaryStreamReader, IProgramHeaderBase programHeaderBase) throws IOException {
		// 64-bit program headers place the flags right after the type
		if (binaryStreamReader.getXmode() == 8) {
			// In 64-bit mode the widths are 4+4 plus six 8-byte fields, which is 56 bytes. That is
			// the same total as the base order, only with flags moved.
			return this.readType(binaryStreamReader, programHeaderBase) + this.readFlags(binaryStreamReader, programHeaderBase)
					+ this.readSegmentOffset(binaryStreamReader, programHeaderBase) + this.readVirtualStartAddress(binaryStreamReader, programHeaderBase)
					+ this.readPhysicalStartAddress(binaryStreamReader, programHeaderBase) + this.readFileSize(binaryStreamReader, programHeaderBase)
					+ this.readMemorySize(binaryStreamReader, programHeaderBase) + this.readAlignment(binaryStreamReader, programHeaderBase);
		} else {
			// Any mode other than 8 uses the base order, where flags come after the memory size.
			return super.readValues(binaryStreamReader, programHeaderBase);
		}
	}

}
