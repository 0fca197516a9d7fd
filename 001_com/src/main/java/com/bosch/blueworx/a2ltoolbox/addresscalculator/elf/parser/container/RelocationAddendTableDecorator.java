/*
 * Wraps another relocation-addend table and passes every call of the interface straight to it, so
 * a subclass can change chosen operations while the rest keep the wrapped table's behaviour. The
 * wrapped table owns all entries and the section header, and the decorator stores nothing of its
 * own.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.math.BigInteger;
import java.util.List;

public abstract class RelocationAddendTableDecorator implements IRelocationAddendTable {

	/**
	 * Set once at construction and private, so subclasses reach the wrapped table only through
	 * these forwarding methods.
	 */
	private IRelocationAddendTable decoratedRelocationAddendTable;

	public RelocationAddendTableDecorator(IRelocationAddendTable decoratedRelocationAddendTable) {
		this.decoratedRelocationAddendTable = decoratedRelocationAddendTable;
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendTable#addEntry(com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendEntry)
	 */
	@Override
	public void addEntry(IRelocationAddendEntry entry) {
		// Entries added here land in the wrapped table, so getEntries and getEntryForOffset on
		// either object see them.
		decoratedRelocationAddendTable.addEntry(entry);
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendTable#getEntries()
	 */
	@Override
	public List<IRelocationAddendEntry> getEntries() {
		return decoratedRelocationAddendTable.getEntries();
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendTable#getEntryForOffset(java.math.BigInteger)
	 */
	@Override
	public IRelocationAddendEntry getEntryForOffset(BigInteger offset) {
		return decoratedRelocationAddendTable.getEntryForOffset(offset);
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IRelocationAddendTable#getSectionHeader()
	 */
	@Override
	public ISectionHeader getSectionHeader() {
		return decoratedRelocationAddendTable.getSectionHeader();
	}

}
