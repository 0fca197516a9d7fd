/*
 * Contract for parsers of one section kind. canParse decides from the section header alone whether
 * parse applies, and parse returns the built section object read from the stream.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;

public interface ISectionParser {

	boolean canParse(ISectionHeader sectionHeader) throws IOException;

	Object parse(BinaryStreamReader binaryStreamReader, ISectionHeader sectionHeader) throws IOException;

}
