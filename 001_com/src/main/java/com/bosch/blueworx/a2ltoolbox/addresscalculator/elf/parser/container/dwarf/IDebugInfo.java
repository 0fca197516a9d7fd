package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IStringTable;

import java.io.IOException;

/**
 * One unit of the debug information section, holding its header fields and its top-level entries.
 * In 32-bit DWARF the length field is 4 bytes and does not count itself, so a unit at offset 0x100
 * with length 0x50 ends at 0x154. In 64-bit DWARF the length is preceded by a 4-byte escape and
 * takes 8 bytes, so the same unit ends at 0x15C. With a DWARF 2 to 4 header, the first entry
 * starts 11 bytes after the unit offset in 32-bit form and 23 bytes after it in 64-bit form.
 * getAddressSize sets the width of DW_FORM_ADDR values, and getStringTable resolves DW_FORM_STRP
 * offsets.
 */
public interface IDebugInfo extends IDebugInfoEntryContainer {
	/**
	 * Gets the parent debug information section.
	 * 
	 * @return the parent debug information section
	 */
	IDebugInfoSection getDebugInfoSection();
	
	/**
	 * Checks whether the debug information was encoded in 64bit.
	 * 
	 * @return <code>true</code>, when the debug information was encoded in 64bit, otherwise <code>false</code>
	 */
	boolean isDwarf64();

	/**
	 * Sets whether the debug information was encoded in 64bit.
	 * 
	 * @param dwarf64 <code>true</code>, when the debug information was encoded in 64bit, otherwise <code>false</code>
	 */
	void setDwarf64(boolean dwarf64);

	/**
	 * Gets the offset of this debug information.
	 * 
	 * @return the offset of this debug information
	 */
	long getOffset();

	/**
	 * Sets the offset of this debug information.
	 * 
	 * @param offset a positive offset or <code>0</code> referring to the first byte of the debug information section
	 */
	void setOffset(long offset);

	/**
	 * Gets the offset of the first debug information entry.
	 * 
	 * @return the offset of the first debug information entry
	 */
	long getFirstEntryOffset();

	/**
	 * Sets the offset of the first debug information entry.
	 * 
	 * @param firstEntryOffset a positive offset or <code>0</code> referring to the first byte of the provided debug information section
	 */
	void setFirstEntryOffset(long firstEntryOffset);

	/**
	 * Gets the length of this debug information.
	 * 
	 * @return the length of this debug information
	 */
	long getLength();

	/**
	 * Sets the length of this debug information.
	 * 
	 * @param length a positive integer
	 */
	void setLength(long length);

	/**
	 * @return the end
	 */
	long getEnd();

	/**
	 * @param end the end to set
	 */
	void setEnd(long end);

	/**
	 * Gets the DWARF version.
	 * 
	 * @return the DWARF version
	 */
	int getVersion();

	/**
	 * Sets the DWARF version.
	 * 
	 * @param version a DWARF version
	 */
	void setVersion(int version);

	/**
	 * Gets the offset of the abbreviation table.
	 * 
	 * @return the offset of the abbreviation table
	 */
	long getAbbreviationTableOffset();

	/**
	 * Sets the offset of the abbreviation table.
	 * 
	 * @param abbreviationTableOffset a positive offset or <code>0</code> referring to the first byte of the abbreviation section
	 */
	void setAbbreviationTableOffset(long abbreviationTableOffset);

	/**
	 * Gets the target address size.
	 * 
	 * @return the target address size, in bytes
	 */
	int getAddressSize();

	/**
	 * Sets the target address size.
	 * 
	 * @param addressSize the target address size, in bytes
	 */
	void setAddressSize(int addressSize);

	/**
	 * Gets the abbreviation table associated with this debug information.
	 * 
	 * @return the abbreviation table associated with this debug information
	 */
	IAbbreviationTable getAbbreviationTable();

	/**
	 * @param abbreviationTable the abbreviationTable to set
	 */
	void setAbbreviationTable(IAbbreviationTable abbreviationTable);

	/**
	 * @return the string table
	 * @throws IOException if the string table could not be accessed
	 */
	IStringTable getStringTable() throws IOException;
	
	/**
	 * Finds the debug information entry at the given offset.
	 * 
	 * @param offset an offset
	 * @return a debug information entry
	 * @throws IOException if an I/O error occurs
	 */
	IDebugInfoEntry findEntry(long offset) throws IOException;
}
