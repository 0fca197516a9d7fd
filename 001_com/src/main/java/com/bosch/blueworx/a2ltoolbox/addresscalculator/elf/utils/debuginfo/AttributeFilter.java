package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.debuginfo;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAttributeValue;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry;

/**
 * Matches an entry whose value of the given attribute equals the given value, e.g. attribute 3
 * (DW_AT_name) and "main". A null value leaves the criterion open, so every entry matches.
 */
public class AttributeFilter implements IDebugInfoEntryFilter
{
	private int attribute;
	private String value;
	
	public AttributeFilter(int attribute, String value)
	{
		this.attribute = attribute;
		this.value = value;
	}
	
	@Override
	public boolean matches(IDebugInfoEntry debugInfoEntry)
	{
		if (value == null) return true;
		
		// The attribute value compares its held value, a String for DW_FORM_string and strp.
		IAttributeValue attributeValue = debugInfoEntry.getAttributeValue(attribute);
		return attributeValue != null && attributeValue.equals(value);
	}
}
