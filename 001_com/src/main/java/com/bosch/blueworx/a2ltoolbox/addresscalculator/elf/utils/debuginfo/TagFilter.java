package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.debuginfo;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry;

/**
 * Matches an entry whose abbreviation declaration has the given tag, e.g. 46 for
 * DW_TAG_subprogram.
 */
public class TagFilter implements IDebugInfoEntryFilter
{
	private int tag;
	
	public TagFilter(int tag)
	{
		this.tag = tag;
	}
	
	@Override
	public boolean matches(IDebugInfoEntry debugInfoEntry)
	{
		return debugInfoEntry.getAbbreviationDeclaration().getTag() == tag;
	}
}
