package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISymbolTableEntry;

/**
 * Filter for symbols in a symbol table
 * <p>
 * Used to filter symbol table entries read by an elf parser implementation
 * </p>
 *
 * @see ElfUtils#filterSymbolTableEntriesMatchingAll
 * @see ElfUtils#filterSymbolTableEntriesMatchingAny
 *
 */
public interface ISymbolTableEntryFilter 
{
	/**
	 * This is called once per entry and filter. The filters in ElfUtils return false for a null
	 * entry.
	 */
	public boolean matches (ISymbolTableEntry entry);
}
