/*
 * Reads the two word-sized fields shared by relocation entries, offset then info, and skips to the
 * expected entry length.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationEntryBase;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;

public abstract class RelocationEntryParserBase {

	/**
	 * Returns bytes read minus expectBytesRead. Called with 0 from the addend subclass, it returns
	 * the plain count of 2 × getXmode, which is 8 in 4-byte mode.
	 */
	protected final int doParse(BinaryStreamReader binaryStreamReader, IRelocationEntryBase relocationEntryBase, int expectBytesRead) throws IOException {
		final int remainingBytes = expectBytesRead - this.readValues(binaryStreamReader, relocationEntryBase);
		// skip the unread rest of the expected length
		if (remainingBytes > 0) {
			binaryStreamReader.skip(remainingBytes);
		}
		return -remainingBytes;
	}

	protected int readValues(BinaryStreamReader binaryStreamReader, IRelocationEntryBase relocationEntryBase) throws IOException {
		// Both fields use getXmode as their width, so the entry size follows the reader's mode.
		// The leading 0 does not change the sum.
		return 0 + this.readOffset(binaryStreamReader, relocationEntryBase) + this.readInfo(binaryStreamReader, relocationEntryBase);
	}

	protected int readOffset(BinaryStreamReader binaryStreamReader, IRelocationEntryBase relocationEntryBase) throws IOException {
		relocationEntryBase.setOffset(binaryStreamReader.readUIntX());
		return binaryStreamReader.getXmode();
	}

	protected int readInfo(BinaryStreamReader binaryStreamReader, IRelocationEntryBase relocationEntryBase) throws IOException {
		relocationEntryBase.setInfo(binaryStreamReader.readUIntX());
		return binaryStreamReader.getXmode();
	}

}
