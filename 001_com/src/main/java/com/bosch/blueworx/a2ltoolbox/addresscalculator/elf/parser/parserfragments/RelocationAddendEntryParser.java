/*
 * Parses one relocation-with-addend entry into a container linked to its table. It reads from the
 * reader's current position and consumes exactly one table entry.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendEntry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendTable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.RelocationAddendEntry;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;

public class RelocationAddendEntryParser extends RelocationAddendEntryParserBase {

	public IRelocationAddendEntry parse(BinaryStreamReader binaryStreamReader, IRelocationAddendTable relocationAddendTable) throws IOException {

		IRelocationAddendEntry relocationAddendEntry = this.createRelocationAddendEntry(relocationAddendTable);

		// The expected length is the table section's entry size, narrowed with intValue(). Padding
		// beyond offset, info and addend is skipped, so the next call starts at the next entry.
		this.doParse(binaryStreamReader, relocationAddendEntry, relocationAddendTable.getSectionHeader().getTableEntrySize().intValue());

		return relocationAddendEntry;
	}

	protected IRelocationAddendEntry createRelocationAddendEntry(IRelocationAddendTable relocationTable) {
		return new RelocationAddendEntry(relocationTable);
	}

}
