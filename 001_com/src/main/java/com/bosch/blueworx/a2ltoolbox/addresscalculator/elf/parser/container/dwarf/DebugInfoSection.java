/*
 * Holds one debug-information section: its ELF section header and the IDebugInfo units added to
 * it, in insertion order.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;

import java.util.ArrayList;
import java.util.List;

public class DebugInfoSection implements IDebugInfoSection {
	private ISectionHeader sectionHeader;
	/**
	 * getDebugInfos returns this list directly, so changes callers make to the returned list
	 * change this section too.
	 */
	private List<IDebugInfo> debugInfos = new ArrayList<IDebugInfo>();

	/**
	 * The header is stored as given, and no method here replaces it.
	 */
	public DebugInfoSection(ISectionHeader sectionHeader) {
		this.sectionHeader = sectionHeader;
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoSection#getSectionHeader()
	 */
	@Override
	public ISectionHeader getSectionHeader() {
		return this.sectionHeader;
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoSection#getDebugInfos()
	 */
	@Override
	public List<IDebugInfo> getDebugInfos() {
		return this.debugInfos;
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoSection#addDebugInfo(IDebugInfo)
	 */
	@Override
	public void addDebugInfo(IDebugInfo debugInfo) {
		this.debugInfos.add(debugInfo);
	}

	/**
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoSection#removeDebugInfo(IDebugInfo)
	 */
	@Override
	public void removeDebugInfo(IDebugInfo debugInfo) {
		// Removes only the first element equal to the argument, and does nothing if no element
		// matches.
		this.debugInfos.remove(debugInfo);
	}
}
