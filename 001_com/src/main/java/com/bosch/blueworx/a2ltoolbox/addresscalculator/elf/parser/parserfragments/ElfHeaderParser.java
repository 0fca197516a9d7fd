/*
 * Parses the fixed fields of an ELF file header, starting at the reader's current position, into a
 * new header container tied to the given file and reader. Passing zero as the expected length
 * means doParse skips nothing. The stream is left right after the last field read, and the
 * returned container holds every value.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ElfHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfFile;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeader;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;

public class ElfHeaderParser extends ElfHeaderParserBase {

	public IElfHeader parse(BinaryStreamReader binaryStreamReader, IElfFile elfFile) throws IOException {

		final IElfHeader elfHeader = this.createElfHeader(binaryStreamReader, elfFile);

		this.doParse(binaryStreamReader, elfHeader, 0);

		return elfHeader;
	}

	protected IElfHeader createElfHeader(BinaryStreamReader binaryStreamReader, IElfFile elfFile) {
		return new ElfHeader(binaryStreamReader, elfFile);
	}

	/**
	 * Factory hooks return a new program header parser and a new section header parser, so a
	 * subclass can supply its own.
	 */
	protected ProgramHeaderParser createProgramHeaderParser() {
		return new ProgramHeaderParser();
	}

	protected SectionHeaderParser createSectionHeaderParser() {
		return new SectionHeaderParser();
	}

}
