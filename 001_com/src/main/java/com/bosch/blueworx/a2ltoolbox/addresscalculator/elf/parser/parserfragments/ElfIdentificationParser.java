/*
 * Builds an identification container for the given file and fills it from the reader's current
 * position, which is expected to be the very start of the ELF file. The expected length of zero
 * means doParse adds no skip after the fixed-size fields.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ElfIdentification;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfFile;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentification;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;

public class ElfIdentificationParser extends ElfIdentificationParserBase {

	public IElfIdentification parse(BinaryStreamReader binaryStreamReader, IElfFile elfFile) throws IOException {

		final IElfIdentification elfIdentification = this.createElfIdentification(elfFile);

		this.doParse(binaryStreamReader, elfIdentification, 0);

		return elfIdentification;
	}

	protected IElfIdentification createElfIdentification(IElfFile elfFile) {
		return new ElfIdentification(elfFile);
	}

}
