package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

/**
 * Declarations are looked up by abbreviation code. getDeclaration returns null for an unknown
 * code, so callers must handle entries whose code has no declaration.
 */
public interface IAbbreviationTable {
	/**
	 * @return the parent abbreviation section
	 */
	IAbbreviationSection getAbbreviationSection();
	
	/**
	 * Gets the abbreviation declaration identified by the given abbreviation code.
	 * 
	 * @param code an abbreviation code
	 * @return an abbreviation declaration, or <code>null</code>, if nothing was found 
	 */
	IAbbreviationDeclaration getDeclaration(int code);
	
	/**
	 * Adds a new abbreviation declaration.
	 * 
	 * @param abbreviationDeclaration an abbreviation declaration
	 */
	void addDeclaration(IAbbreviationDeclaration abbreviationDeclaration);
}
