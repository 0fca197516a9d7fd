/*
 * Describes one attribute slot of an abbreviation declaration: which attribute it is, given by its
 * name code, and the form in which its value is encoded. The constants are the DWARF attribute
 * name codes, a small set of form classes, and the DWARF form codes.
 * DebugInfoEntry.getAttributeValue matches a requested name against getName of each value's
 * specification, so callers pass one of the DW_AT_ constants there. For example,
 * getAttributeValue(DW_AT_TYPE) looks for name 0x49. Each specification links back to its
 * declaration through getAbbreviationDeclaration.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

public interface IAttributeSpecification {
	/**
	 * DWARF attribute name codes. Every code in this list is distinct, so each can be used
	 * directly as the lookup key for getAttributeValue.
	 */
	public static final int DW_AT_SIBLING 				= 0x01;
	public static final int DW_AT_LOCATION 				= 0x02;
	public static final int DW_AT_NAME 					= 0x03;
	public static final int DW_AT_ORDERING 				= 0x09;
	public static final int DW_AT_BYTE_SIZE 			= 0x0b;
	public static final int DW_AT_BIT_OFFSET 			= 0x0c;
	public static final int DW_AT_BIT_SIZE 				= 0x0d;
	public static final int DW_AT_STMT_LIST 			= 0x10;
	public static final int DW_AT_LOW_PC 				= 0x11;
	public static final int DW_AT_HIGH_PC 				= 0x12;
	public static final int DW_AT_LANGUAGE 				= 0x13;
	public static final int DW_AT_DISCR 				= 0x15;
	public static final int DW_AT_DISCR_VALUE 			= 0x16;
	public static final int DW_AT_VISIBILITY 			= 0x17;
	public static final int DW_AT_IMPORT 				= 0x18;
	public static final int DW_AT_STRING_LENGTH 		= 0x19;
	public static final int DW_AT_COMMON_REFERENCE 		= 0x1a;
	public static final int DW_AT_COMP_DIR 				= 0x1b;
	public static final int DW_AT_CONST_VALUE 			= 0x1c;
	public static final int DW_AT_CONTAINING_TYPE 		= 0x1d;
	public static final int DW_AT_DEFAULT_VALUE 		= 0x1e;
	public static final int DW_AT_INLINE 				= 0x20;
	public static final int DW_AT_IS_OPTIONAL 			= 0x21;
	public static final int DW_AT_LOWER_BOUND 			= 0x22;
	public static final int DW_AT_PRODUCER 				= 0x25;
	public static final int DW_AT_PROTOTYPED 			= 0x27;
	public static final int DW_AT_RETURN_ADDR 			= 0x2a;
	public static final int DW_AT_START_SCOPE 			= 0x2c;
	public static final int DW_AT_STRIDE_SIZE 			= 0x2e;
	public static final int DW_AT_UPPER_BOUND 			= 0x2f;
	public static final int DW_AT_ABSTRACT_ORIGIN 		= 0x31;
	public static final int DW_AT_ACCESSIBILITY 		= 0x32;
	public static final int DW_AT_ADDRESS_CLASS 		= 0x33;
	public static final int DW_AT_ARTIFICIAL 			= 0x34;
	public static final int DW_AT_BASE_TYPES 			= 0x35;
	public static final int DW_AT_CALLING_CONVENTION 	= 0x36;
	public static final int DW_AT_COUNT 				= 0x37;
	public static final int DW_AT_DATA_MEMBER_LOCATION 	= 0x38;
	public static final int DW_AT_DECL_COLUMN 			= 0x39;
	public static final int DW_AT_DECL_FILE 			= 0x3a;
	public static final int DW_AT_DECL_LINE 			= 0x3b;
	public static final int DW_AT_DECLARATION 			= 0x3c;
	public static final int DW_AT_DISCR_LIST 			= 0x3d;
	public static final int DW_AT_ENCODING 				= 0x3e;
	public static final int DW_AT_EXTERNAL 				= 0x3f;
	public static final int DW_AT_FRAME_BASE 			= 0x40;
	public static final int DW_AT_FRIEND 				= 0x41;
	public static final int DW_AT_IDENTIFIER_CASE 		= 0x42;
	public static final int DW_AT_MACRO_INFO 			= 0x43;
	public static final int DW_AT_NAMELIST_ITEM 		= 0x44;
	public static final int DW_AT_PRIORITY 				= 0x45;
	public static final int DW_AT_SEGMENT 				= 0x46;
	public static final int DW_AT_SPECIFICATION 		= 0x47;
	public static final int DW_AT_STATIC_LINK 			= 0x48;
	public static final int DW_AT_TYPE 					= 0x49;
	public static final int DW_AT_USE_LOCATION 			= 0x4a;
	public static final int DW_AT_VARIABLE_PARAMETER 	= 0x4b;
	public static final int DW_AT_VIRTUALITY 			= 0x4c;
	public static final int DW_AT_VTABLE_ELEM_LOCATION	= 0x4d;
	public static final int DW_AT_ALLOCATED 			= 0x4e;
	public static final int DW_AT_ASSOCIATED 			= 0x4f;
	public static final int DW_AT_DATA_LOCATION 		= 0x50;
	public static final int DW_AT_BYTE_STRIDE 			= 0x51;
	public static final int DW_AT_ENTRY_PC 				= 0x52;
	public static final int DW_AT_USE_UTF8 				= 0x53;
	public static final int DW_AT_EXTENSION 			= 0x54;
	public static final int DW_AT_RANGES 				= 0x55;
	public static final int DW_AT_TRAMPOLINE 			= 0x56;
	public static final int DW_AT_CALL_COLUMN 			= 0x57;
	public static final int DW_AT_CALL_FILE 			= 0x58;
	public static final int DW_AT_CALL_LINE 			= 0x59;
	public static final int DW_AT_DESCRIPTION 			= 0x5a;
	public static final int DW_AT_BINARY_SCALE 			= 0x5b;
	public static final int DW_AT_DECIMAL_SCALE 		= 0x5c;
	public static final int DW_AT_SMALL 				= 0x5d;
	public static final int DW_AT_DECIMAL_SIGN 			= 0x5e;
	public static final int DW_AT_DIGIT_COUNT 			= 0x5f;
	public static final int DW_AT_PICTURE_STRING 		= 0x60;
	public static final int DW_AT_MUTABLE 				= 0x61;
	public static final int DW_AT_THREADS_SCALED 		= 0x62;
	public static final int DW_AT_EXPLICIT 				= 0x63;
	public static final int DW_AT_OBJECT_POINTER 		= 0x64;
	public static final int DW_AT_ENDIANITY 			= 0x65;
	public static final int DW_AT_ELEMENTAL 			= 0x66;
	public static final int DW_AT_PURE 					= 0x67;
	public static final int DW_AT_RECURSIVE 			= 0x68;

	/**
	 * Form class codes, a numbering separate from the DW_FORM_ codes below. The two sets overlap:
	 * 0x01 is both BLOCK and DW_FORM_ADDR, and 0x05 is both STRING and DW_FORM_DATA2. A form class
	 * must therefore never be compared against a form code.
	 */
	public static final int ADDRESS   = 0x00;
	public static final int BLOCK     = 0x01;
	public static final int CONSTANT  = 0x02;
	public static final int FLAG      = 0x03;
	public static final int REFERENCE = 0x04;
	public static final int STRING    = 0x05;
	public static final int INDIRECT  = 0x06;

	/**
	 * DWARF form codes that fix how a value is stored. DATA1, DATA2, DATA4 and DATA8 take 1, 2, 4
	 * and 8 bytes, and SDATA and UDATA are variable-length LEB128 numbers. STRING is stored inline
	 * and zero-terminated, while STRP is an offset into the string section. The size of ADDR
	 * follows the unit's address size, and the size of STRP follows whether the unit uses 64-bit
	 * DWARF.
	 */
	public static final int DW_FORM_ADDR        = 0x01;
	public static final int DW_FORM_BLOCK2      = 0x03;
	public static final int DW_FORM_BLOCK4      = 0x04;
	public static final int DW_FORM_DATA2       = 0x05;
	public static final int DW_FORM_DATA4       = 0x06;
	public static final int DW_FORM_DATA8       = 0x07;
	public static final int DW_FORM_STRING      = 0x08;
	public static final int DW_FORM_BLOCK       = 0x09;
	public static final int DW_FORM_BLOCK1      = 0x0a;
	public static final int DW_FORM_DATA1       = 0x0b;
	public static final int DW_FORM_FLAG        = 0x0c;
	public static final int DW_FORM_SDATA       = 0x0d;
	public static final int DW_FORM_STRP        = 0x0e;
	public static final int DW_FORM_UDATA       = 0x0f;
	public static final int DW_FORM_REF_ADDR    = 0x10;
	/**
	 * REF1 to REF8 and REF_UDATA hold offsets relative to the start of the owning unit, so
	 * resolving one also needs that unit's offset.
	 */
	public static final int DW_FORM_REF1        = 0x11;
	public static final int DW_FORM_REF2        = 0x12;
	public static final int DW_FORM_REF4        = 0x13;
	public static final int DW_FORM_REF8        = 0x14;
	public static final int DW_FORM_REF_UDATA   = 0x15;
	/**
	 * With INDIRECT, the real form is read from the data just before the value itself.
	 * IAttributeValue keeps that form separately through getIndirectForm.
	 */
	public static final int DW_FORM_INDIRECT    = 0x16;

	/**
	 * Back-reference to the declaration this specification belongs to.
	 */
	IAbbreviationDeclaration getAbbreviationDeclaration();
	
	/**
	 * @return the attribute name
	 */
	int getName();

	/**
	 * @param name the attribute name to set
	 */
	void setName(int name);

	/**
	 * @return the form
	 */
	int getForm();

	/**
	 * @param form the form to set
	 */
	void setForm(int form);

	/**
	 * @return the formClass
	 */
	int getFormClass();
}
