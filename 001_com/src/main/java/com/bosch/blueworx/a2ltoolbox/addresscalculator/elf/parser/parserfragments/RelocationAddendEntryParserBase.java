/*
 * Extends the relocation entry layout with a signed, word-sized addend that is read after the base
 * fields.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendEntryBase;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;

public abstract class RelocationAddendEntryParserBase extends RelocationEntryParserBase {

	protected final int doParse(BinaryStreamReader binaryStreamReader, IRelocationAddendEntryBase relocationEntryBase, int expectBytesRead) throws IOException {
		// the base entry fields are read first, then the addend
		final int remainingBytes = expectBytesRead - super.doParse(binaryStreamReader, relocationEntryBase, 0) - this.readValues(binaryStreamReader, relocationEntryBase);
		if (remainingBytes > 0) {
			binaryStreamReader.skip(remainingBytes);
		}
		return -remainingBytes;
	}

	protected int readValues(BinaryStreamReader binaryStreamReader, IRelocationAddendEntryBase relocationAddendEntryBase) throws IOException {
		return 0 + this.readAddend(binaryStreamReader, relocationAddendEntryBase);
	}

	protected int readAddend(BinaryStreamReader binaryStreamReader, IRelocationAddendEntryBase relocationAddendEntryBase) throws IOException {
		// The addend is read with readIntX, the signed counterpart of the unsigned word-sized
		// reads used for offset and info.
		relocationAddendEntryBase.setAddend(binaryStreamReader.readIntX());
		return binaryStreamReader.getXmode();
	}

}
