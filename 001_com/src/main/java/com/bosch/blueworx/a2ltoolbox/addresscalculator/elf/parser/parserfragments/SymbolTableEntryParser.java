/*
 * Builds one symbol table entry bound to its table and reads its fields through doParse, which
 * then skips any padding up to the table's declared entry size. When the reader is in 8-byte mode
 * the fields come in a different order from the base class.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntryBase;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.SymbolTableEntry;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;

public class SymbolTableEntryParser extends SymbolTableEntryParserBase {

	public ISymbolTableEntry parse(BinaryStreamReader reader, ISymbolTable symbolTable)
			throws IOException {
		ISymbolTableEntry result = createSymbolTableEntry(symbolTable);
		// The entry size comes from the owning table's section header; the overrun count that
		// doParse returns is not used here.
		doParse(reader, result, symbolTable.getSectionHeader().getTableEntrySize().intValue());
		return result;
	}

	protected ISymbolTableEntry createSymbolTableEntry(ISymbolTable parent) {
		return new SymbolTableEntry(parent);
	}
	
	@Override
	protected int readValues(BinaryStreamReader reader, ISymbolTableEntryBase target) throws IOException {
		// 64-bit entries use a different field order
		if(reader.getXmode()==8) {
			// In this order the widths are 4+1+1+2+8+8, which is 24 bytes.
			return readNameIndex(reader, target)+readInfo(reader, target)+readOther(reader, target)+readSectionHeaderIndex(reader, target)+readValue(reader, target)+readSize(reader, target);
		}
		
		return super.readValues(reader, target);
	}
	
	
}
