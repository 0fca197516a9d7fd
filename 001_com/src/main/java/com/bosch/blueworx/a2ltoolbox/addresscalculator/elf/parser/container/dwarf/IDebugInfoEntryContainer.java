/*
 * Shared by units and entries that own child debugging entries; children are read through
 * getEntries and appended through addEntry.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

import java.io.IOException;
import java.util.List;

public interface IDebugInfoEntryContainer {
	List<IDebugInfoEntry> getEntries() throws IOException;
	
	void addEntry(IDebugInfoEntry entry);
}
