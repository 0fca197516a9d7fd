/*
 * Handles sections whose type is 2. It reads fixed-size records one after another from the
 * reader's current position and adds each one to a new table, leaving the reader after the last
 * record. Subclasses can supply another table or entry parser through the two factory methods.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTable;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.SymbolTable;
import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

import java.io.IOException;

public class SymbolTableParser implements ISectionParser {

	@Override
	public boolean canParse(ISectionHeader header) {
		// SHT_SYMTAB
		return header.getType()==2L;
	}

	@Override
	public Object parse(BinaryStreamReader reader, ISectionHeader header) throws IOException {
		ISymbolTable result = createSymbolTable(header);
		// Integer division drops any remainder. For example, a size of 100 with an entry size of
		// 16 gives 6 entries, and the last 4 bytes are not read. An entry size of zero makes
		// BigInteger division throw ArithmeticException.
		int count = header.getSize().divide(header.getTableEntrySize()).intValue();
		
		SymbolTableEntryParser symbolTableEntryParser = createSymbolTableEntryParser();
		
		for(int i=0;i<count;i++) {
			result.addEntry(symbolTableEntryParser.parse(reader, result));
		}
		
		return result;
	}

	protected ISymbolTable createSymbolTable(ISectionHeader sectionHeader) {
		return new SymbolTable(sectionHeader);
	}
	
	protected SymbolTableEntryParser createSymbolTableEntryParser() {
		return new SymbolTableEntryParser();
	}
	
}
