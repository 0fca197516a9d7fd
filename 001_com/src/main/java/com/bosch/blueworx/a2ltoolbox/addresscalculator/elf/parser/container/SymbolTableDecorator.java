/*
 * Wraps another symbol table and forwards each call to it, so a subclass can change selected
 * operations while the entries and section header stay with the wrapped table.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.io.IOException;
import java.util.List;

public abstract class SymbolTableDecorator implements ISymbolTable {
	
	/** decorated object */
	protected ISymbolTable decoratedSymbolTable;
	
	public SymbolTableDecorator(ISymbolTable decoratedSymbolTable) {
		this.decoratedSymbolTable = decoratedSymbolTable;
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTable#getSectionHeader()
	 */
	@Override
	public ISectionHeader getSectionHeader() {
		return decoratedSymbolTable.getSectionHeader();
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTable#getStringTable()
	 */
	@Override
	public IStringTable getStringTable() throws IOException {
		// Declared as IStringTable here, whereas SymbolTable narrows its return type to
		// StringTable; callers of the decorator get only the interface.
		return decoratedSymbolTable.getStringTable();
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTable#getEntryCount()
	 */
	@Override
	public int getEntryCount() {
		return decoratedSymbolTable.getEntryCount();
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTable#getEntries()
	 */
	@Override
	public List<ISymbolTableEntry> getEntries() {
		// The list comes from the wrapped table, so changes made on it directly bypass any
		// subclass override of addEntry or removeEntry.
		return decoratedSymbolTable.getEntries();
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTable#addEntry(com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntry)
	 */
	@Override
	public void addEntry(ISymbolTableEntry entry) {
		// Additions go to the wrapped table and show up in getEntryCount on both objects.
		decoratedSymbolTable.addEntry(entry);
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTable#removeEntry(com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntry)
	 */
	@Override
	public void removeEntry(ISymbolTableEntry entry) {
		decoratedSymbolTable.removeEntry(entry);
	}

}
