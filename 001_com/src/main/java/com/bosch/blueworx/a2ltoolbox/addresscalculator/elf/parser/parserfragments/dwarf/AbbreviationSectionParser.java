/*
 * Matches a section by its name rather than its type and returns an empty container for it without
 * reading from the stream. Tables inside it are filled in by AbbreviationTableParser, which adds
 * each table it reads to the section.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments.dwarf;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.AbbreviationSection;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments.ISectionParser;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;

public class AbbreviationSectionParser implements ISectionParser {

	@Override
	public boolean canParse(ISectionHeader header) throws IOException {
		return (header.getName().equals(".debug_abbrev"));
	}

	@Override
	public Object parse(BinaryStreamReader reader, ISectionHeader header) throws IOException {
		return new AbbreviationSection(header);
	}
	
}
