package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;

/**
 * Maps offsets within the abbreviation section to parsed tables. In DWARF, several units may point
 * at the same offset and so share one table.
 */
public interface IAbbreviationSection {
	ISectionHeader getSectionHeader();

	/**
	 * Gets the abbreviation table located at the offset.
	 * 
	 * @param offset offset
	 * @return its corresponding abbreviation table
	 */
	IAbbreviationTable getAbbreviationTable(long offset);
	
	/**
	 * Adds a new abbreviation table to this abbreviation section.
	 * 
	 * @param offset offset
	 * @param abbreviationTable its corresponding abbreviation table
	 */
	void addAbbreviationTable(long offset, IAbbreviationTable abbreviationTable);
}
