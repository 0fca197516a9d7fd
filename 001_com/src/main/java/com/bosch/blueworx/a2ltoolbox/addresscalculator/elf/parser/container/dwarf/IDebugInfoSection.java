package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;

import java.util.List;

/**
 * Header of the debug information section together with the units read from it. In
 * DebugInfoSection the units are kept in the order they were added.
 */
public interface IDebugInfoSection {
	/**
	 * @return the sectionHeader
	 */
	ISectionHeader getSectionHeader();

	/**
	 * @return the debugInfos
	 */
	List<IDebugInfo> getDebugInfos();

	/**
	 * @param debugInfo the debugInfo to add
	 */
	void addDebugInfo(IDebugInfo debugInfo);

	/**
	 * @param debugInfo the debugInfo to remove
	 */
	void removeDebugInfo(IDebugInfo debugInfo);
}
