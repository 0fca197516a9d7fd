/*
 * Collects the entries of a symbol section in insertion order and finds the string table holding
 * their names through the section header's link field.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SymbolTable implements ISymbolTable {
	
	/** section this symbol table belongs to */
	private ISectionHeader sectionHeader;
	/** entries belonging to symbol table */
	private List<ISymbolTableEntry> entries = new ArrayList<ISymbolTableEntry>();
	
	public SymbolTable(ISectionHeader sectionHeader) {
		this.sectionHeader = sectionHeader;
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTable#getSectionHeader()
	 */
	@Override
	public ISectionHeader getSectionHeader() {
		return sectionHeader;
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTable#getStringTable()
	 */
	@Override
	public StringTable getStringTable() throws IOException {
		// Resolved on every call rather than stored: the section's link value, cast to int, is the
		// index of the string section passed to the ELF header.
		return sectionHeader.getElfHeader().getStringTable((int)sectionHeader.getLink());
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTable#getEntryCount()
	 */
	@Override
	public int getEntryCount() {
		return entries.size();
	}
	
	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTable#getEntries()
	 */
	@Override
	public List<ISymbolTableEntry> getEntries() {
		// Returns the backing list itself, so adding or removing through it changes getEntryCount
		// as well.
		return entries;
	}
	
	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTable#addEntry(com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntry)
	 */
	@Override
	public void addEntry(ISymbolTableEntry entry) {
		entries.add(entry);
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTable#removeEntry(com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntry)
	 */
	@Override
	public void removeEntry(ISymbolTableEntry entry) {
		// Removes only the first element equal to the argument and does nothing if none matches;
		// addEntry accepts duplicates.
		entries.remove(entry);
	}

}
