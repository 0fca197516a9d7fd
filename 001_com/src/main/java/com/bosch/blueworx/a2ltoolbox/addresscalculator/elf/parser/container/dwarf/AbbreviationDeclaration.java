/*
 * Holds one DWARF abbreviation declaration: its code, its tag, a flag for whether it has children
 * and the ordered attribute specifications, plus a link to the table that owns it. The constructor
 * takes only the owning table, so the other values are filled afterwards through the setters and
 * addAttributeSpecification. Until then, code and tag are 0 and hasChildren is false. The static
 * getTagEnumString turns a tag number into its DW_TAG_ symbolic name and returns null for numbers
 * it does not list.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

import java.util.ArrayList;
import java.util.List;

/**
 * This is an implementation of the IAbbreviationDeclaration interface.
 */
public class AbbreviationDeclaration
implements IAbbreviationDeclaration
{
  /**
   * The owning table, given at construction; there is no setter, so a declaration stays tied to
   * that table.
   */
  private IAbbreviationTable abbreviationTable;
  /**
   * Zero until setCode is called; AbbreviationTable files the declaration under this value when it
   * is added.
   */
  private int code;
  /**
   * DWARF tag number of the kind decoded by getTagEnumString; the default of 0 has no case there
   * and maps to null.
   */
  private int tag;
  private boolean hasChildren;
  /**
   * Kept in insertion order, which matters because DWARF stores a debugging entry's attribute
   * values in the same order as its abbreviation's attribute specifications.
   */
  private List<IAttributeSpecification> attributeSpecifications =
    new ArrayList<IAttributeSpecification>();
  
  /**
   * Constructor
   * 
   * @param abbreviationTable The container abbreviation table.
   */
  public AbbreviationDeclaration(
    IAbbreviationTable abbreviationTable)
  {
    super();
    
    this.abbreviationTable = abbreviationTable;
  }

  @Override
  public IAbbreviationTable getAbbreviationTable()
  {
    return abbreviationTable;
  }

  @Override
  public int getCode()
  {
    return code;
  }

  @Override
  public void setCode(
    int code)
  {
    this.code = code;
  }

  @Override
  public int getTag()
  {
    return tag;
  }

  @Override
  public void setTag(
    int tag)
  {
    this.tag = tag;
  }

  @Override
  public boolean hasChildren()
  {
    return hasChildren;
  }

  @Override
  public void setHasChildren(
    boolean hasChildren)
  {
    this.hasChildren = hasChildren;
  }

  @Override
  public List<IAttributeSpecification> getAttributeSpecifications()
  {
    // Returns the live list, not a copy, so a caller that adds to or removes from it changes this
    // declaration directly.
    return attributeSpecifications;
  }

  @Override
  public void addAttributeSpecification(
    IAttributeSpecification attributeSpecification)
  {
    // Nothing rejects duplicates, so adding the same specification twice gives two entries in the
    // list.
    attributeSpecifications.add(attributeSpecification);
  }

  @Override
  public void removeAttributeSpecification(
    IAttributeSpecification attributeSpecification)
  {
    // List.remove(Object) drops only the first matching entry and does nothing when none matches;
    // matching uses the specification's equals method.
    attributeSpecifications.remove(attributeSpecification);
  }
  
  /**
   * Get the tag enum string value symbolic name.
   * @param enumValue The enum value.
   * @return The enum string value symbolic name or null if the enum value is invalid.
   */
  public static String getTagEnumString(
    int enumValue)
  {
    // Cases are DWARF tag numbers; for example, 0x34 gives "DW_TAG_variable" and 0x13 gives
    // "DW_TAG_structure_type". Numbers with no case, such as 0x06, 0x07, 0x09, 0x0c, 0x0e, 0x14
    // and 0x3e, fall through to the default.
    switch (enumValue)
    {
      case 0x01:
      {
        return "DW_TAG_array_type";
      }
      case 0x02:
      {
        return "DW_TAG_class_type";
      }
      case 0x03:
      {
        return "DW_TAG_entry_point";
      }
      case 0x04:
      {
        return "DW_TAG_enumeration_type";
      }
      case 0x05:
      {
        return "DW_TAG_formal_parameter";
      }
      case 0x08:
      {
        return "DW_TAG_imported_declaration";
      }
      case 0x0a:
      {
        return "DW_TAG_label";
      }
      case 0x0b:
      {
        return "DW_TAG_lexical_block";
      }
      case 0x0d:
      {
        return "DW_TAG_member";
      }
      case 0x0f:
      {
        return "DW_TAG_pointer_type";
      }
      case 0x10:
      {
        return "DW_TAG_reference_type";
      }
      case 0x11:
      {
        return "DW_TAG_compile_unit";
      }
      case 0x12:
      {
        return "DW_TAG_string_type";
      }
      case 0x13:
      {
        return "DW_TAG_structure_type";
      }
      case 0x15:
      {
        return "DW_TAG_subroutine_type";
      }
      case 0x16:
      {
        return "DW_TAG_typedef";
      }
      case 0x17:
      {
        return "DW_TAG_union_type";
      }
      case 0x18:
      {
        return "DW_TAG_unspecified_parameters";
      }
      case 0x19:
      {
        return "DW_TAG_variant";
      }

      case 0x1a:
      {
        return "DW_TAG_common_block";
      }
      case 0x1b:
      {
        return "DW_TAG_common_inclusion";
      }
      case 0x1c:
      {
        return "DW_TAG_inheritance";
      }
      case 0x1d:
      {
        return "DW_TAG_inlined_subroutine";
      }
      case 0x1e:
      {
        return "DW_TAG_module";
      }
      case 0x1f:
      {
        return "DW_TAG_ptr_to_member_type";
      }
      case 0x20:
      {
        return "DW_TAG_set_type";
      }
      case 0x21:
      {
        return "DW_TAG_subrange_type";
      }
      case 0x22:
      {
        return "DW_TAG_with_stmt";
      }
      case 0x23:
      {
        return "DW_TAG_access_declaration";
      }
      case 0x24:
      {
        return "DW_TAG_base_type";
      }
      case 0x25:
      {
        return "DW_TAG_catch_block";
      }
      case 0x26:
      {
        return "DW_TAG_const_type";
      }
      case 0x27:
      {
        return "DW_TAG_constant";
      }
      case 0x28:
      {
        return "DW_TAG_enumerator";
      }
      case 0x29:
      {
        return "DW_TAG_file_type";
      }
      case 0x2a:
      {
        return "DW_TAG_friend";
      }
      case 0x2b:
      {
        return "DW_TAG_namelist";
      }
      case 0x2c:
      {
        return "DW_TAG_namelist_item";
      }
      case 0x2d:
      {
        return "DW_TAG_packed_type";
      }
      case 0x2e:
      {
        return "DW_TAG_subprogram";
      }
      case 0x2f:
      {
        return "DW_TAG_template_type_param";
      }
      case 0x30:
      {
        return "DW_TAG_template_value_param";
      }
      case 0x31:
      {
        return "DW_TAG_thrown_type";
      }
      case 0x32:
      {
        return "DW_TAG_try_block";
      }
      case 0x33:
      {
        return "DW_TAG_variant_part";
      }
      case 0x34:
      {
        return "DW_TAG_variable";
      }
      case 0x35:
      {
        return "DW_TAG_volatile_type";
      }
      case 0x36:
      {
        return "DW_TAG_dwarf_procedure";
      }
      case 0x37:
      {
        return "DW_TAG_restrict_type";
      }
      case 0x38:
      {
        return "DW_TAG_interface_type";
      }
      case 0x39:
      {
        return "DW_TAG_namespace";
      }
      case 0x3a:
      {
        return "DW_TAG_imported_module";
      }
      case 0x3b:
      {
        return "DW_TAG_unspecified_type";
      }
      case 0x3c:
      {
        return "DW_TAG_partial_unit";
      }
      case 0x3d:
      {
        return "DW_TAG_imported_unit";
      }
      case 0x3f:
      {
        return "DW_TAG_condition";
      }
      case 0x40:
      {
        return "DW_TAG_shared_type";
      }
      // Any value without a case, including 0, negatives and anything above 0x40, returns null, so
      // callers must check for null before using the name.
      default:
      {
        return null;
      }
    }
  }
  
}
