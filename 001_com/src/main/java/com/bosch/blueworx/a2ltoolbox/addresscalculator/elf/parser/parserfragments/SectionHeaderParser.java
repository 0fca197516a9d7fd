/*
 * Parses one ELF section header, padded to the section header size from the ELF header. In 64-bit
 * mode the flags field is widened to 8 bytes.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeaderBase;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.SectionHeader;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;

public class SectionHeaderParser extends SectionHeaderParserBase {

	public ISectionHeader parse(BinaryStreamReader binaryStreamReader, IElfHeader elfHeader) throws IOException {

		final ISectionHeader sectionHeader = this.createSectionHeader(binaryStreamReader, elfHeader);

		// Skipping to getSectionHeaderSize keeps consecutive calls aligned to entries. In 64-bit
		// mode the fields total 4+4+8+8+8+8+4+4+8+8 = 64 bytes. In 4-byte mode they total 40.
		this.doParse(binaryStreamReader, sectionHeader, elfHeader.getSectionHeaderSize());

		return sectionHeader;
	}

	protected ISectionHeader createSectionHeader(BinaryStreamReader binaryStreamReader, IElfHeader elfHeader) {
		return new SectionHeader(binaryStreamReader, elfHeader);
	}

	@Override
	protected int readFlags(BinaryStreamReader binaryStreamReader, ISectionHeaderBase sectionHeaderBase) throws IOException {
		// 64-bit section headers store the flags as 8 bytes
		if (binaryStreamReader.getXmode() == 8) {
			// The 8-byte value is passed to setFlags as a long, and 8 is reported as its width so
			// that doParse counts it correctly.
			sectionHeaderBase.setFlags(binaryStreamReader.readUInt64().longValue());
			return 8;
		} else {
			return super.readFlags(binaryStreamReader, sectionHeaderBase);
		}
	}

}
