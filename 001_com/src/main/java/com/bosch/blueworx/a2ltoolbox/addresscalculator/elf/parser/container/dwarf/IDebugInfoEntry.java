package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

import java.util.List;

/**
 * A node in a unit's entry tree; as a container it also holds its own children.
 */
public interface IDebugInfoEntry extends IDebugInfoEntryContainer {
	IDebugInfo getDebugInfo();

	/**
	 * In DebugInfoEntry, getEnd is where child parsing starts, so it must point just past the
	 * entry's own attributes, not past its subtree.
	 */
	IDebugInfoEntryContainer getParent();

	/**
	 * @return the abbreviationDeclaration
	 */
	IAbbreviationDeclaration getAbbreviationDeclaration();

	/**
	 * @param abbreviationDeclaration the abbreviationDeclaration to set
	 */
	void setAbbreviationDeclaration(IAbbreviationDeclaration abbreviationDeclaration);

	/**
	 * @return the attributeValues
	 */
	List<IAttributeValue> getAttributeValues();

	/**
	 * Returns the value of the attribute specified by its name.
	 * 
	 * @param name an attribute name
	 * @return the value of the attribute specified by its name, or <code>null</code> if no attribute value was found for the given name
	 */
	IAttributeValue getAttributeValue(int name);

	/**
	 * @param attributeValue the attributeValue to add
	 */
	void addAttributeValue(IAttributeValue attributeValue);

	/**
	 * @param attributeValue the attributeValue to remove
	 */
	void removeAttributeValue(IAttributeValue attributeValue);

	/**
	 * @return the offset
	 */
	long getOffset();

	/**
	 * @param offset the offset to set
	 */
	void setOffset(long offset);

	/**
	 * @return the end
	 */
	long getEnd();

	/**
	 * @param end the end to set
	 */
	void setEnd(long end);
}
