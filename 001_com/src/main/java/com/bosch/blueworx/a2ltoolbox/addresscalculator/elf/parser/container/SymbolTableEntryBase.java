package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.math.BigInteger;

/**
 * This is an abstract implementation of the ISymbolTableEntryBase interface.
 */
public abstract class SymbolTableEntryBase
implements ISymbolTableEntryBase
{
  /**
   * Index of the symbol's name in the string table, as ELF defines it. This class stores it as
   * given and does not resolve it.
   */
  protected long nameIndex;
  /**
   * Value and size are BigInteger, so unsigned 64-bit fields above Long.MAX_VALUE keep their
   * magnitude.
   */
  protected BigInteger value;
  protected BigInteger size;
  /**
   * In ELF, info holds the binding in its upper four bits and the type in its lower four. For
   * example, 0x12 is binding 1 (STB_GLOBAL) and type 2 (STT_FUNC). It is stored here unsplit.
   */
  protected int info;
  protected int other;
  protected int sectionHeaderIndex;
  
  /**
   * Every value in these arrays must have a matching case in getTypeEnumString or
   * getBindingEnumString so that it has a name, so change both together.
   */
  private static int[] typeEnumValues = new int[7];
  private static int[] bindingEnumValues = new int[7];
  
  static 
  {
    typeEnumValues[0] = 0;
    typeEnumValues[1] = 1;
    typeEnumValues[2] = 2;
    typeEnumValues[3] = 3;
    typeEnumValues[4] = 4;
    typeEnumValues[5] = 13;	// STT_LOPROC
    typeEnumValues[6] = 15;	// STT_HIPROC    
    
    bindingEnumValues[0] = 0;
    bindingEnumValues[1] = 1;
    bindingEnumValues[2] = 2;
    bindingEnumValues[3] = 10;	// STB_LOOS
    bindingEnumValues[4] = 12;	// STB_HIOS
    bindingEnumValues[5] = 13;	// STB_LOPROC
    bindingEnumValues[6] = 15;	// STB_HIPROC    
  }

  /**
   * Get the name index.
   * @return The name index.
   */
  @Override
  public long getNameIndex()
  {
    return nameIndex;
  }

  /**
   * Set the name index.
   * @param index The new name index.
   */
  @Override
  public void setNameIndex(
    long index)
  {
    this.nameIndex = index;
  }
  
  /**
   * Get the value.
   * @return The value.
   */
  @Override
  public BigInteger getValue()
  {
    return value;
  }
  
  /**
   * Set the value.
   * @param value The new value.
   */
  @Override
  public void setValue(
    BigInteger value)
  {
    this.value = value;
  }
  
  /**
   * Get the size.
   * @return The size.
   */
  @Override
  public BigInteger getSize()
  {
    return size;
  }
  
  /**
   * Set the size.
   * @param size The new size.
   */
  @Override
  public void setSize(
    BigInteger size)
  {
    this.size = size;
  }
  
  /**
   * Get the info.
   * @return The info.
   */
  @Override
  public int getInfo()
  {
    return this.info;
  }
  
  /**
   * Set the info.
   * @param info The new info.
   */
  @Override
  public void setInfo(
    int info)
  {
    this.info = info;
  }
  
  /**
   * Get the other.
   * @return The other.
   */
  @Override
  public int getOther()
  {
    return other;
  }
  
  /**
   * Set the other.
   * @param other The new other.
   */
  @Override
  public void setOther(
    int other)
  {
    this.other = other;
  }
  
  /**
   * Get the section header index.
   * @return The section header index.
   */
  @Override
  public int getSectionHeaderIndex()
  {
    return sectionHeaderIndex;
  }
  
  /**
   * Set the section header index.
   * @param index The new index.
   */
  @Override
  public void setSectionHeaderIndex(
    int index)
  {
    this.sectionHeaderIndex = index;
  }
  
  /**
   * Get the symbol table entry type enum values.
   * @return An array containing the valid type enum values.
   */
  public static int[] getTypeEnumValues()
  {
    // The shared static array itself is returned, not a copy.
    return typeEnumValues;
  }
  
  /**
   * Get the symbol table entry type enum value symbolic name.
   * @param enumValue The enum value.
   * @return The enum value's symbolic name or null if the enum value is invalid.
   */
  public static String getTypeEnumString(
    int enumValue)
  {
    // Any value without a case returns null. Processor values between the bounds, such as 14, are
    // among them.
    String ret = null;
    
    switch (enumValue)
    {
      case 0:
      {
        ret = "STT_NOTYPE";
        break;
      }
      case 1:
      {
        ret = "STT_OBJECT";
        break;
      }
      case 2:
      {
        ret = "STT_FUNC";
        break;
      }
      case 3:
      {
        ret = "STT_SECTION";
        break;
      }
      case 4:
      {
        ret = "STT_FILE";
        break;
      }
      case 13:
      {
        ret = "STT_LOPROC";
        break;
      }
      case 15:
      {
        ret = "STT_HIPROC";
        break;
      }
      default:
      {
      	break;
      }
    }
    
    return ret;
  }
  
  /**
   * Get the symbol table entry binding enum values.
   * @return An array containing the valid binding enum values.
   */
  public static int[] getBindingEnumValues()
  {
    return bindingEnumValues;
  }
  
  /**
   * Get the symbol table entry binding enum value symbolic name.
   * @param enumValue The enum value.
   * @return The enum value's symbolic name or null if the enum value is invalid.
   */
  public static String getBindingEnumString(
    int enumValue)
  {
    // Only the range bounds 10, 12, 13 and 15 have names. Values between them, such as 11 or 14,
    // return null.
    String ret = null;
    
    switch (enumValue)
    {
      case 0:
      {
        ret = "STB_LOCAL";
        break;
      }
      case 1:
      {
        ret = "STB_GLOBAL";
        break;
      }
      case 2:
      {
        ret = "STB_WEAK";
        break;
      }
      case 10:
      {
        ret = "STB_LOOS";
        break;
      }
      case 12:
      {
        ret = "STB_HIOS";
        break;
      }
      case 13:
      {
        ret = "STB_LOPROC";
        break;
      }
      case 15:
      {
        ret = "STB_HIPROC";
        break;
      }      
      default:
      {
      	break;
      }
    }
    
    return ret;
  }
  
}
