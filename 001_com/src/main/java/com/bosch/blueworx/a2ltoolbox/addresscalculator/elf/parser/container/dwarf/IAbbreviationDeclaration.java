/*
 * Describes the layout shared by all debugging entries with the same abbreviation code. That
 * layout is their tag, whether children follow them, and the ordered attribute specifications that
 * say which attributes they carry and in which form. Each declaration belongs to an
 * IAbbreviationTable, which looks it up by code. A DebugInfoEntry keeps a reference to its
 * declaration and checks hasChildren before parsing children. The declaration must therefore be
 * attached before the entry's children are read.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

import java.util.List;

public interface IAbbreviationDeclaration {
	/**
	 * DWARF tag codes that classify what an entry describes. For example, a declaration whose tag
	 * is 0x34 describes DW_TAG_VARIABLE, and one with 0x13 describes DW_TAG_STRUCTURE_TYPE. Every
	 * code in this list is distinct, so a plain int comparison with a tag identifies the kind.
	 */
	public static final int DW_TAG_ARRAY_TYPE 				= 0x01;
	public static final int DW_TAG_CLASS_TYPE 				= 0x02;
	public static final int DW_TAG_ENTRY_POINT 				= 0x03;
	public static final int DW_TAG_ENUMERATION_TYPE 		= 0x04;
	public static final int DW_TAG_FORMAL_PARAMETER 		= 0x05;
	public static final int DW_TAG_IMPORTED_DECLARATION 	= 0x08;
	public static final int DW_TAG_LABEL 					= 0x0a;
	public static final int DW_TAG_LEXICAL_BLOCK 			= 0x0b;
	public static final int DW_TAG_MEMBER 					= 0x0d;
	public static final int DW_TAG_POINTER_TYPE 			= 0x0f;
	public static final int DW_TAG_REFERENCE_TYPE 			= 0x10;
	public static final int DW_TAG_COMPILE_UNIT 			= 0x11;
	public static final int DW_TAG_STRING_TYPE 				= 0x12;
	public static final int DW_TAG_STRUCTURE_TYPE 			= 0x13;
	public static final int DW_TAG_SUBROUTINE_TYPE 			= 0x15;
	public static final int DW_TAG_TYPEDEF 					= 0x16;
	public static final int DW_TAG_UNION_TYPE 				= 0x17;
	public static final int DW_TAG_UNSPECIFIED_PARAMETERS 	= 0x18;
	public static final int DW_TAG_VARIANT 					= 0x19;
	public static final int DW_TAG_COMMON_BLOCK 			= 0x1a;
	public static final int DW_TAG_COMMON_INCLUSION 		= 0x1b;
	public static final int DW_TAG_INHERITANCE 				= 0x1c;
	public static final int DW_TAG_INLINED_SUBROUTINE 		= 0x1d;
	public static final int DW_TAG_MODULE 					= 0x1e;
	public static final int DW_TAG_PTR_TO_MEMBER_TYPE 		= 0x1f;
	public static final int DW_TAG_SET_TYPE 				= 0x20;
	public static final int DW_TAG_SUBRANGE_TYPE 			= 0x21;
	public static final int DW_TAG_WITH_STMT 				= 0x22;
	public static final int DW_TAG_ACCESS_DECLARATION 		= 0x23;
	public static final int DW_TAG_BASE_TYPE 				= 0x24;
	public static final int DW_TAG_CATCH_BLOCK 				= 0x25;
	public static final int DW_TAG_CONST_TYPE 				= 0x26;
	public static final int DW_TAG_CONSTANT 				= 0x27;
	public static final int DW_TAG_ENUMERATOR 				= 0x28;
	public static final int DW_TAG_FILE_TYPE 				= 0x29;
	public static final int DW_TAG_FRIEND 					= 0x2a;
	public static final int DW_TAG_NAMELIST 				= 0x2b;
	public static final int DW_TAG_NAMELIST_ITEM 			= 0x2c;
	public static final int DW_TAG_PACKED_TYPE 				= 0x2d;
	public static final int DW_TAG_SUBPROGRAM 				= 0x2e;
	public static final int DW_TAG_TEMPLATE_TYPE_PARAM 		= 0x2f;
	public static final int DW_TAG_TEMPLATE_VALUE_PARAM 	= 0x30;
	public static final int DW_TAG_THROWN_TYPE 				= 0x31;
	public static final int DW_TAG_TRY_BLOCK 				= 0x32;
	public static final int DW_TAG_VARIANT_PART 			= 0x33;
	public static final int DW_TAG_VARIABLE 				= 0x34;
	public static final int DW_TAG_VOLATILE_TYPE 			= 0x35;
	public static final int DW_TAG_DWARF_PROCEDURE 			= 0x36;
	public static final int DW_TAG_RESTRICT_TYPE 			= 0x37;
	public static final int DW_TAG_INTERFACE_TYPE 			= 0x38;
	public static final int DW_TAG_NAMESPACE 				= 0x39;
	public static final int DW_TAG_IMPORTED_MODULE 			= 0x3a;
	public static final int DW_TAG_UNSPECIFIED_TYPE 		= 0x3b;
	public static final int DW_TAG_PARTIAL_UNIT 			= 0x3c;
	public static final int DW_TAG_IMPORTED_UNIT 			= 0x3d;
	public static final int DW_TAG_CONDITION 				= 0x3f;
	public static final int DW_TAG_SHARED_TYPE 				= 0x40;

	/**
	 * Values of the one-byte children flag in the DWARF encoding: 0x01 means child entries follow
	 * and 0x00 means none. The interface itself exposes the flag only as the boolean from
	 * hasChildren.
	 */
	public static final int DW_CHILDREN_NO 	= 0x00;
	public static final int DW_CHILDREN_YES	= 0x01;

	/**
	 * Back-reference to the table that holds this declaration. The code from getCode is the key
	 * that IAbbreviationTable.getDeclaration looks it up by.
	 */
	IAbbreviationTable getAbbreviationTable();

	/**
	 * @return the abbreviation code
	 */
	int getCode();

	/**
	 * @param code the abbreviation code to set
	 */
	void setCode(int code);

	/**
	 * @return the tag
	 */
	int getTag();

	/**
	 * @param tag the tag to set
	 */
	void setTag(int tag);

	/**
	 * @return the hasChildren
	 */
	boolean hasChildren();

	/**
	 * @param hasChildren the hasChildren to set
	 */
	void setHasChildren(boolean hasChildren);

	/**
	 * @return the attributeSpecifications
	 */
	List<IAttributeSpecification> getAttributeSpecifications();

	/**
	 * @param attributeSpecification the attributeSpecification to add
	 */
	void addAttributeSpecification(IAttributeSpecification attributeSpecification);

	/**
	 * @param attributeSpecification the attributeSpecification to remove
	 */
	void removeAttributeSpecification(IAttributeSpecification attributeSpecification);
}
