package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

import java.math.BigInteger;

/**
 * One attribute value of an entry, held as one of Integer, Long, BigInteger, byte array or String.
 * Each as method returns null for a value of another type, so check the matching is method first.
 * getIndirectForm only carries meaning when the specification's form is DW_FORM_INDIRECT; it then
 * holds the form actually used.
 */
public interface IAttributeValue {
	/**
	 * @return the debugInfoEntry
	 */
	IDebugInfoEntry getDebugInfoEntry();

	/**
	 * @return the specification
	 */
	IAttributeSpecification getSpecification();

	/**
	 * @param specification the specification to set
	 */
	void setSpecification(IAttributeSpecification specification);

	/**
	 * @return the indirectForm
	 */
	int getIndirectForm();

	/**
	 * @param indirectForm the indirectForm to set
	 */
	void setIndirectForm(int indirectForm);

	/**
	 * Sets the value of this attribute.
	 * 
	 * @param value the value of this attribute
	 */
	void setValue(Integer value);

	/**
	 * Sets the value of this attribute.
	 * 
	 * @param value the value of this attribute
	 */
	void setValue(Long value);

	/**
	 * Sets the value of this attribute.
	 * 
	 * @param value the value of this attribute
	 */
	void setValue(BigInteger value);

	/**
	 * Sets the value of this attribute.
	 * 
	 * @param value the value of this attribute
	 */
	void setValue(byte[] value);

	/**
	 * Sets the value of this attribute.
	 * 
	 * @param value the value of this attribute
	 */
	void setValue(String value);

	/**
	 * Returns whether the value is an integer.
	 * 
	 * @return <code>true</code>, if the value is an integer, otherwise <code>false</code>
	 */
	boolean isInteger();

	/**
	 * Returns the value as an integer.
	 * 
	 * @return the value as an integer, or <code>null</code> if this value is of another type
	 */
	Integer asInteger();

	/**
	 * Returns whether the value is a long.
	 * 
	 * @return <code>true</code>, if the value is a long, otherwise <code>false</code>
	 */
	boolean isLong();

	/**
	 * Returns the value as a long.
	 * 
	 * @return the value as a long, or <code>null</code> if this value is of another type
	 */
	Long asLong();

	/**
	 * Returns whether the value is a big integer.
	 * 
	 * @return <code>true</code>, if the value is a big integer, otherwise <code>false</code>
	 */
	boolean isBigInteger();

	/**
	 * Returns the value as a big integer.
	 * 
	 * @return the value as a big integer, or <code>null</code> if this value is of another type
	 */
	BigInteger asBigInteger();

	/**
	 * Returns whether the value is an array.
	 * 
	 * @return <code>true</code>, if the value is an array, otherwise <code>false</code>
	 */
	boolean isArray();

	/**
	 * Returns the value as an array.
	 * 
	 * @return the value as an array, or <code>null</code> if this value is of another type
	 */
	byte[] asArray();

	/**
	 * Returns whether the value is a character string.
	 * 
	 * @return <code>true</code>, if the value is a character string, otherwise <code>false</code>
	 */
	boolean isString();

	/**
	 * Returns the value as a character string.
	 * 
	 * @return the value as a character string, or <code>null</code> if this value is of another type
	 */
	String asString();
}
