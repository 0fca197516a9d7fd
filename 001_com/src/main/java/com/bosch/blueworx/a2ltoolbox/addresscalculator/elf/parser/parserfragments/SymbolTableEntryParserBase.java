/*
 * Reads the fields of a symbol table entry one at a time. Each field reader stores its value on
 * the target and returns the number of bytes it consumed, and doParse compares their total with
 * the declared entry size. The value and size fields are as wide as the reader's address mode.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntryBase;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;

public abstract class SymbolTableEntryParserBase {

	protected final int doParse(BinaryStreamReader reader, ISymbolTableEntryBase target, int tableEntrySize)
			throws IOException {
		int bytesRead = readValues(reader, target);
		// Example in 4-byte mode with the base order: 4+4+4+1+1+2 = 16 bytes. An entry size of 20
		// skips 4 bytes and returns -4. An entry size below the bytes read skips nothing and
		// returns the positive overrun.
		int delta = tableEntrySize-bytesRead;
		if(delta>0) {
			reader.skip(delta);
		}
		return -delta;
	}

	/**
	 * Default field order is name index, value, size, info, other, then section header index.
	 */
	protected int readValues(BinaryStreamReader reader, ISymbolTableEntryBase target) throws IOException {
		return readNameIndex(reader, target)+readValue(reader, target)+readSize(reader, target)+readInfo(reader, target)+readOther(reader, target)+readSectionHeaderIndex(reader, target);
	}
	
	protected int readNameIndex(BinaryStreamReader reader, ISymbolTableEntryBase target) throws IOException {
		target.setNameIndex(reader.readUInt32());
		return 4;
	}
	
	protected int readValue(BinaryStreamReader reader, ISymbolTableEntryBase target) throws IOException {
		target.setValue(reader.readUIntX());
		// The returned count is the reader's mode, taken as the width that readUIntX just
		// consumed.
		return reader.getXmode();
	}
	
	protected int readSize(BinaryStreamReader reader, ISymbolTableEntryBase target) throws IOException {
		target.setSize(reader.readUIntX());
		return reader.getXmode();
	}
	
	protected int readInfo(BinaryStreamReader reader, ISymbolTableEntryBase target) throws IOException {
		target.setInfo(reader.readUInt8());
		return 1;
	}
	
	protected int readOther(BinaryStreamReader reader, ISymbolTableEntryBase target) throws IOException {
		target.setOther(reader.readUInt8());
		return 1;
	}
	
	protected int readSectionHeaderIndex(BinaryStreamReader reader, ISymbolTableEntryBase target) throws IOException {
		target.setSectionHeaderIndex(reader.readUInt16());
		return 2;
	}
	
}
