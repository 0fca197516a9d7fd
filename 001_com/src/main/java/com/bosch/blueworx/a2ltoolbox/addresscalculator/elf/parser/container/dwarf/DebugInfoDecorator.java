/*
 * Wraps an IDebugInfo and forwards every method it defines, letting subclasses override single
 * calls while the unit's header fields, abbreviation table and entry list stay in the wrapped
 * object.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

import java.io.IOException;
import java.util.List;

public abstract class DebugInfoDecorator implements IDebugInfo {
	// Instance fields
	protected IDebugInfo decoratedDebugInfo;

	// Constructors
	public DebugInfoDecorator(IDebugInfo decoratedDebugInfo) {
		// Must be non-null, since every forwarded method dereferences it.
		this.decoratedDebugInfo = decoratedDebugInfo;
	}

	// Properties
	public IDebugInfoEntry findEntry(long offset) throws IOException {
		// The lookup runs in the wrapped object, so any lazy parsing it triggers, and any
		// IOException that parsing throws, comes from there unchanged.
		return decoratedDebugInfo.findEntry(offset);
	}

	public IAbbreviationTable getAbbreviationTable() {
		return decoratedDebugInfo.getAbbreviationTable();
	}

	public long getAbbreviationTableOffset() {
		return decoratedDebugInfo.getAbbreviationTableOffset();
	}

	public int getAddressSize() {
		return decoratedDebugInfo.getAddressSize();
	}

	public IDebugInfoSection getDebugInfoSection() {
		return decoratedDebugInfo.getDebugInfoSection();
	}

	public long getLength() {
		return decoratedDebugInfo.getLength();
	}

	public int getVersion() {
		return decoratedDebugInfo.getVersion();
	}

	public boolean isDwarf64() {
		return decoratedDebugInfo.isDwarf64();
	}

	public void setAbbreviationTable(IAbbreviationTable abbreviationTable) {
		decoratedDebugInfo.setAbbreviationTable(abbreviationTable);
	}

	public void setAbbreviationTableOffset(long abbreviationTableOffset) {
		decoratedDebugInfo.setAbbreviationTableOffset(abbreviationTableOffset);
	}

	public void setAddressSize(int addressSize) {
		decoratedDebugInfo.setAddressSize(addressSize);
	}

	public void setDwarf64(boolean dwarf64) {
		decoratedDebugInfo.setDwarf64(dwarf64);
	}

	public void setLength(long length) {
		decoratedDebugInfo.setLength(length);
	}

	public void setVersion(int version) {
		decoratedDebugInfo.setVersion(version);
	}

	public void addEntry(IDebugInfoEntry entry) {
		decoratedDebugInfo.addEntry(entry);
	}

	/**
	 * Entries added through addEntry and those returned here both come from the same wrapped
	 * object, so the decorator keeps no list of its own.
	 */
	public List<IDebugInfoEntry> getEntries() throws IOException {
		return decoratedDebugInfo.getEntries();
	}
}
