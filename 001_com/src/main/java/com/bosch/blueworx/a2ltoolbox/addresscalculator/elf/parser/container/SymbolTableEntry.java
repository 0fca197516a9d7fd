package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.io.IOException;

public class SymbolTableEntry extends SymbolTableEntryBase implements ISymbolTableEntry {
	
	/** symbol table entry belongs to */
	private ISymbolTable symbolTable;
	/** name of symbol */
	private String name;

	/**
	 * @param symbolTable the symbol table the entry belongs to
	 */
	public SymbolTableEntry(ISymbolTable symbolTable) {
		this.symbolTable = symbolTable;
	}
	
	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntry#getSymbolTable()
	 */
	@Override
	public ISymbolTable getSymbolTable() {
		return symbolTable;
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntry#getName()
	 */
	@Override
	public String getName() throws IOException {
		if (name == null) {
			IStringTable stringTable = symbolTable.getStringTable();
			
			if (stringTable != null) {
				// The string table comes from the owning symbol table, so an entry whose table has
				// no string table gets an empty name.
				name = stringTable.getString((int)getNameIndex());
			}
			
			// An empty result is not cached, so the lookup is tried again on the next call.
			return name != null ? name : ""; //$NON-NLS-1$
		}
		
		return name;
	}

	/**
	 * type is stored in the low four bits of info
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntry#getType()
	 */
	@Override
	public int getType() {
		// Example: info 0x12 gives type 2.
		return getInfo() & 0xf;
	}
	
	/**
	 * binding is stored in the upper bits of info
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntry#getBinding()
	 */
	@Override
	public int getBinding() {
		// Example: info 0x12 gives binding 1.
		return getInfo() >> 4;
	}
}
