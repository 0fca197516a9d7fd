/*
 * Describes one attribute entry of an abbreviation declaration as a pair of numeric DWARF codes:
 * the attribute name and the form its value is encoded in. The owning declaration is fixed by the
 * constructor, and name and form are filled in later through setters. The static tables turn those
 * codes into printable DW_AT_ and DW_FORM_ names and sort each form into one of seven classes,
 * which the instance getFormClass reports for the current form. A code missing from a table gives
 * -1 for the class or null for a name, so callers must expect those results for unknown input.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

public class AttributeSpecification implements IAttributeSpecification {
	// Instance fields
	private IAbbreviationDeclaration abbreviationDeclaration;
	/**
	 * DW_AT_ code, 0 until setName runs; 0 has no case in getNameEnumString, so an unset name
	 * looks up as null.
	 */
	private int name;
	/**
	 * DW_FORM_ code, 0 until setForm runs, so getFormClass returns -1 for a specification whose
	 * form was never set.
	 */
	private int form;

	// Constructors
	public AttributeSpecification(
		IAbbreviationDeclaration abbreviationDeclaration
	) {
		// There is no setter for the owning declaration, so a specification stays tied to the
		// declaration it was created for.
		this.abbreviationDeclaration = abbreviationDeclaration;
	}

	// Properties
	public IAbbreviationDeclaration getAbbreviationDeclaration() {
		return abbreviationDeclaration;
	}

	public int getName() {
		return name;
	}

	public void setName(int name) {
		this.name = name;
	}

	public int getForm() {
		return form;
	}

	public void setForm(int form) {
		this.form = form;
	}

	public int getFormClass() {
		// Derived from the current form on each call, so a later setForm changes the result; for
		// example form 0x13 gives 4, REFERENCE.
		return getFormClass(form);
	}

	// Utility methods
	// Form classes: 0 ADDRESS, 1 BLOCK, 2 CONSTANT, 3 FLAG, 4 REFERENCE, 5 STRING, 6 INDIRECT
	public static int getFormClass(int form) {
		// Starts at -1 so that any form code without a case below, including 0, comes back as
		// having no class.
		int formClass = -1;
		switch (form) {
			// Only the address form maps to class 0, which AttributeValue.toString prints as hex.
			case 0x01:
				formClass = 0;
				break;
			// Codes 0x03, 0x04, 0x09 and 0x0a all land in class 1, BLOCK, whose bytes
			// AttributeValue may run as a location expression.
			case 0x03:
				formClass = 1;
				break;
			case 0x04:
				formClass = 1;
				break;
			// Fixed-size data forms 0x05 to 0x07 are constants, and 0x0b, 0x0d and 0x0f below join
			// the same class 2.
			case 0x05:
				formClass = 2;
				break;
			case 0x06:
				formClass = 2;
				break;
			case 0x07:
				formClass = 2;
				break;
			// The inline string form 0x08 and the string-table offset form 0x0e both give class 5,
			// so the class alone does not tell where the text is stored.
			case 0x08:
				formClass = 5;
				break;
			case 0x09:
				formClass = 1;
				break;
			case 0x0a:
				formClass = 1;
				break;
			case 0x0b:
				formClass = 2;
				break;
			// The flag form is the only member of class 3.
			case 0x0c:
				formClass = 3;
				break;
			case 0x0d:
				formClass = 2;
				break;
			case 0x0e:
				formClass = 5;
				break;
			case 0x0f:
				formClass = 2;
				break;
			// Codes 0x10 through 0x15 form one contiguous run of reference forms, all class 4.
			case 0x10:
				formClass = 4;
				break;
			case 0x11:
				formClass = 4;
				break;
			case 0x12:
				formClass = 4;
				break;
			case 0x13:
				formClass = 4;
				break;
			case 0x14:
				formClass = 4;
				break;
			case 0x15:
				formClass = 4;
				break;
			// The indirect form gets its own class 6 because the specification alone does not fix
			// how such a value is encoded.
			case 0x16:
				formClass = 6;
				break;
		}
		// An unknown form just yields -1 here; nothing in this lookup throws.
		return formClass;
	}
	
	/**
	 * Maps a DW_AT_ code to its symbolic name for display; codes without a case, such as 0x04 or
	 * anything above 0x68, return null.
	 */
	public static String getNameEnumString(int name) {
		String nameEnumString = null;
		switch (name) {
			case 0x01:
				nameEnumString = "DW_AT_sibling";
				break;
			case 0x02:
				nameEnumString = "DW_AT_location";
				break;
			case 0x03:
				nameEnumString = "DW_AT_name";
				break;
			case 0x09:
				nameEnumString = "DW_AT_ordering";
				break;
			case 0x0b:
				nameEnumString = "DW_AT_byte_size";
				break;
			case 0x0c:
				nameEnumString = "DW_AT_bit_offset";
				break;
			case 0x0d:
				nameEnumString = "DW_AT_bit_size";
				break;
			case 0x10:
				nameEnumString = "DW_AT_stmt_list";
				break;
			case 0x11:
				nameEnumString = "DW_AT_low_pc";
				break;
			case 0x12:
				nameEnumString = "DW_AT_high_pc";
				break;
			case 0x13:
				nameEnumString = "DW_AT_language";
				break;
			case 0x15:
				nameEnumString = "DW_AT_discr";
				break;
			case 0x16:
				nameEnumString = "DW_AT_discr_value";
				break;
			case 0x17:
				nameEnumString = "DW_AT_visibility";
				break;
			case 0x18:
				nameEnumString = "DW_AT_import";
				break;
			case 0x19:
				nameEnumString = "DW_AT_string_length";
				break;
			case 0x1a:
				nameEnumString = "DW_AT_common_reference";
				break;
			case 0x1b:
				nameEnumString = "DW_AT_comp_dir";
				break;
			case 0x1c:
				nameEnumString = "DW_AT_const_value";
				break;
			case 0x1d:
				nameEnumString = "DW_AT_containing_type";
				break;
			case 0x1e:
				nameEnumString = "DW_AT_default_value";
				break;
			case 0x20:
				nameEnumString = "DW_AT_inline";
				break;
			case 0x21:
				nameEnumString = "DW_AT_is_optional";
				break;
			case 0x22:
				nameEnumString = "DW_AT_lower_bound";
				break;
			case 0x25:
				nameEnumString = "DW_AT_producer";
				break;
			case 0x27:
				nameEnumString = "DW_AT_prototyped";
				break;
			case 0x2a:
				nameEnumString = "DW_AT_return_addr";
				break;
			case 0x2c:
				nameEnumString = "DW_AT_start_scope";
				break;
			case 0x2e:
				nameEnumString = "DW_AT_stride_size";
				break;
			case 0x2f:
				nameEnumString = "DW_AT_upper_bound";
				break;
			case 0x31:
				nameEnumString = "DW_AT_abstract_origin";
				break;
			case 0x32:
				nameEnumString = "DW_AT_accessibility";
				break;
			case 0x33:
				nameEnumString = "DW_AT_address_class";
				break;
			case 0x34:
				nameEnumString = "DW_AT_artificial";
				break;
			case 0x35:
				nameEnumString = "DW_AT_base_types";
				break;
			case 0x36:
				nameEnumString = "DW_AT_calling_convention";
				break;
			case 0x37:
				nameEnumString = "DW_AT_count";
				break;
			case 0x38:
				nameEnumString = "DW_AT_data_member_location";
				break;
			case 0x39:
				nameEnumString = "DW_AT_decl_column";
				break;
			case 0x3a:
				nameEnumString = "DW_AT_decl_file";
				break;
			case 0x3b:
				nameEnumString = "DW_AT_decl_line";
				break;
			case 0x3c:
				nameEnumString = "DW_AT_declaration";
				break;
			case 0x3d:
				nameEnumString = "DW_AT_discr_list";
				break;
			case 0x3e:
				nameEnumString = "DW_AT_encoding";
				break;
			case 0x3f:
				nameEnumString = "DW_AT_external";
				break;
			case 0x40:
				nameEnumString = "DW_AT_frame_base";
				break;
			case 0x41:
				nameEnumString = "DW_AT_friend";
				break;
			case 0x42:
				nameEnumString = "DW_AT_identifier_case";
				break;
			case 0x43:
				nameEnumString = "DW_AT_macro_info";
				break;
			case 0x44:
				nameEnumString = "DW_AT_namelist_item";
				break;
			case 0x45:
				nameEnumString = "DW_AT_priority";
				break;
			case 0x46:
				nameEnumString = "DW_AT_segment";
				break;
			case 0x47:
				nameEnumString = "DW_AT_specification";
				break;
			case 0x48:
				nameEnumString = "DW_AT_static_link";
				break;
			case 0x49:
				nameEnumString = "DW_AT_type";
				break;
			case 0x4a:
				nameEnumString = "DW_AT_use_location";
				break;
			case 0x4b:
				nameEnumString = "DW_AT_variable_parameter";
				break;
			case 0x4c:
				nameEnumString = "DW_AT_virtuality";
				break;
			case 0x4d:
				nameEnumString = "DW_AT_vtable_elem_location";
				break;
			case 0x4e:
				nameEnumString = "DW_AT_allocated";
				break;
			case 0x4f:
				nameEnumString = "DW_AT_associated";
				break;
			case 0x50:
				nameEnumString = "DW_AT_data_location";
				break;
			case 0x51:
				nameEnumString = "DW_AT_byte_stride";
				break;
			case 0x52:
				nameEnumString = "DW_AT_entry_pc";
				break;
			case 0x53:
				nameEnumString = "DW_AT_use_UTF8";
				break;
			case 0x54:
				nameEnumString = "DW_AT_extension";
				break;
			case 0x55:
				nameEnumString = "DW_AT_ranges";
				break;
			case 0x56:
				nameEnumString = "DW_AT_trampoline";
				break;
			case 0x57:
				nameEnumString = "DW_AT_call_column";
				break;
			case 0x58:
				nameEnumString = "DW_AT_call_file";
				break;
			case 0x59:
				nameEnumString = "DW_AT_call_line";
				break;
			case 0x5a:
				nameEnumString = "DW_AT_description";
				break;
			case 0x5b:
				nameEnumString = "DW_AT_binary_scale";
				break;
			case 0x5c:
				nameEnumString = "DW_AT_decimal_scale";
				break;
			case 0x5d:
				nameEnumString = "DW_AT_small";
				break;
			case 0x5e:
				nameEnumString = "DW_AT_decimal_sign";
				break;
			case 0x5f:
				nameEnumString = "DW_AT_digit_count";
				break;
			case 0x60:
				nameEnumString = "DW_AT_picture_string";
				break;
			case 0x61:
				nameEnumString = "DW_AT_mutable";
				break;
			case 0x62:
				nameEnumString = "DW_AT_threads_scaled";
				break;
			case 0x63:
				nameEnumString = "DW_AT_explicit";
				break;
			case 0x64:
				nameEnumString = "DW_AT_object_pointer";
				break;
			case 0x65:
				nameEnumString = "DW_AT_endianity";
				break;
			case 0x66:
				nameEnumString = "DW_AT_elemental";
				break;
			case 0x67:
				nameEnumString = "DW_AT_pure";
				break;
			case 0x68:
				nameEnumString = "DW_AT_recursive";
				break;
		}
		return nameEnumString;
	}

	/**
	 * Labels the class numbers that getFormClass produces: 0 to 6 get a name, and any other value,
	 * including the -1 result for an unknown form, returns null. For example
	 * getFormClassEnumString(getFormClass(0x0c)) yields FLAG.
	 */
	public static String getFormClassEnumString(int formClass) {
		String formClassEnumString = null;
		switch (formClass) {
			case 0:
				formClassEnumString = "ADDRESS";
				break;
			case 1:
				formClassEnumString = "BLOCK";
				break;
			case 2:
				formClassEnumString = "CONSTANT";
				break;
			case 3:
				formClassEnumString = "FLAG";
				break;
			case 4:
				formClassEnumString = "REFERENCE";
				break;
			case 5:
				formClassEnumString = "STRING";
				break;
			case 6:
				formClassEnumString = "INDIRECT";
				break;
		}
		return formClassEnumString;
	}

	/**
	 * Covers the same form codes as getFormClass, so a form that gets a non-null name here always
	 * has a class of 0 or above, and every other form gets null here and -1 there.
	 */
	public static String getFormEnumString(int form) {
		String formEnumString = null;
		switch (form) {
			case 0x01:
				formEnumString = "DW_FORM_addr";
				break;
			case 0x03:
				formEnumString = "DW_FORM_block2";
				break;
			case 0x04:
				formEnumString = "DW_FORM_block4";
				break;
			case 0x05:
				formEnumString = "DW_FORM_data2";
				break;
			case 0x06:
				formEnumString = "DW_FORM_data4";
				break;
			case 0x07:
				formEnumString = "DW_FORM_data8";
				break;
			case 0x08:
				formEnumString = "DW_FORM_string";
				break;
			case 0x09:
				formEnumString = "DW_FORM_block";
				break;
			case 0x0a:
				formEnumString = "DW_FORM_block1";
				break;
			case 0x0b:
				formEnumString = "DW_FORM_data1";
				break;
			case 0x0c:
				formEnumString = "DW_FORM_flag";
				break;
			case 0x0d:
				formEnumString = "DW_FORM_sdata";
				break;
			case 0x0e:
				formEnumString = "DW_FORM_strp";
				break;
			case 0x0f:
				formEnumString = "DW_FORM_udata";
				break;
			case 0x10:
				formEnumString = "DW_FORM_ref_addr";
				break;
			case 0x11:
				formEnumString = "DW_FORM_ref1";
				break;
			case 0x12:
				formEnumString = "DW_FORM_ref2";
				break;
			case 0x13:
				formEnumString = "DW_FORM_ref4";
				break;
			case 0x14:
				formEnumString = "DW_FORM_ref8";
				break;
			case 0x15:
				formEnumString = "DW_FORM_ref_udata";
				break;
			case 0x16:
				formEnumString = "DW_FORM_indirect";
				break;
		}
		return formEnumString;
	}
}
