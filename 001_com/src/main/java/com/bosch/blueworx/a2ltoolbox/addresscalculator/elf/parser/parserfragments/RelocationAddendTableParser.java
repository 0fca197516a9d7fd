/*
 * Handles sections whose header type is 4, reading them as a table of relocation-with-addend
 * entries from the reader's current position. No seek is done here, so the caller must place the
 * stream at the section data before calling parse.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendTable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.RelocationAddendTable;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;

public class RelocationAddendTableParser implements ISectionParser {

	@Override
	public boolean canParse(ISectionHeader sectionHeader) throws IOException {
		return sectionHeader.getType() == 4L;
	}

	@Override
	public Object parse(BinaryStreamReader binaryStreamReader, ISectionHeader sectionHeader) throws IOException {

		IRelocationAddendTable relocationAddendTable = this.createRelocationAddendTable(sectionHeader);

		// Integer division of section size by entry size. 48 bytes with 12-byte entries gives 4. A
		// size of 50 still gives 4, and the last 2 bytes are not read.
		final int entryCount = sectionHeader.getSize().divide(sectionHeader.getTableEntrySize()).intValue();

		// One entry parser is reused for every entry because it holds no state between calls.
		final RelocationAddendEntryParser relocationAddendEntryParser = this.createRelocationAddendEntryParser();

		for (int i = 0; i < entryCount; ++i) {
			relocationAddendTable.addEntry(relocationAddendEntryParser.parse(binaryStreamReader, relocationAddendTable));
		}

		return relocationAddendTable;
	}

	protected IRelocationAddendTable createRelocationAddendTable(ISectionHeader sectionHeader) {
		return new RelocationAddendTable(sectionHeader);
	}

	protected RelocationAddendEntryParser createRelocationAddendEntryParser() {
		return new RelocationAddendEntryParser();
	}

}
