/*
 * Stores the fields of a program header as plain mutable values and maps segment type codes to
 * their PT_ names. Each getter returns the field exactly as last set, with no checks. The
 * BigInteger fields start null and the long fields start at zero until a setter runs. The static
 * table lists the eleven type constants in declared order, from PT_NULL to PT_HIPROC, and
 * getTypeEnumString turns any one of those exact codes back into its name.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.math.BigInteger;

/**
 * Program header base
 */
public abstract class ProgramHeaderBase implements IProgramHeaderBase {

  
  /**
   * Segment type
   */
  protected long type;
  
  /**
   *  Segment offset
   */
  protected BigInteger segmentOffset;
  
  /**
   * Virtual start address
   */
  protected BigInteger virtualStartAddress;
  
  /**
   * Physical start address
   */
  protected BigInteger physicalStartAddress;
  
  /**
   * File size
   */
  protected BigInteger fileSize;
  
  /**
   * Memory size
   */
  protected BigInteger memorySize;
  
  /**
   * Flags
   */
  protected long flags;
  
  /**
   * Alignment
   */
  protected BigInteger alignment;
  
  
  /**
   * Holds the eleven PT_ constants. Its length must match the number of assignments in the static
   * block below, so adding a type means growing both.
   */
  private static long[] typeEnumValues = new long[11];
  
  static {
    // Index order follows the numeric order of the constants: indices 0 to 6 hold the codes 0 to
    // 6, and indices 7 to 10 hold the four range bounds from 0x60000000 to 0x7FFFFFFF.
    typeEnumValues[0] = IProgramHeaderBase.PT_NULL;
    typeEnumValues[1] = IProgramHeaderBase.PT_LOAD;
    typeEnumValues[2] = IProgramHeaderBase.PT_DYNAMIC;
    typeEnumValues[3] = IProgramHeaderBase.PT_INTERP;
    typeEnumValues[4] = IProgramHeaderBase.PT_NOTE;
    typeEnumValues[5] = IProgramHeaderBase.PT_SHLIB;
    typeEnumValues[6] = IProgramHeaderBase.PT_PHDR;
    typeEnumValues[7] = IProgramHeaderBase.PT_LOOS;
    typeEnumValues[8] = IProgramHeaderBase.PT_HIOS;
    typeEnumValues[9] = IProgramHeaderBase.PT_LOPROC;
    typeEnumValues[10] = IProgramHeaderBase.PT_HIPROC;
  }
  
  
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#getType() 
   */
  @Override
  public long getType() {
    return this.type;
  }
  
 
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#setType(long) 
   */
  @Override
  public void setType(long value) {
    // Any long is accepted, including codes that getTypeEnumString cannot name.
    this.type = value;
  }


  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#getSegmentOffset() 
   */
  @Override
  public BigInteger getSegmentOffset() {
    return this.segmentOffset;
  }

  
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#setSegmentOffset(BigInteger) 
   */
  @Override
  public void setSegmentOffset(BigInteger value) {
    this.segmentOffset = value;
  }
  

  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#getVirtualStartAddress() 
   */
  @Override
  public BigInteger getVirtualStartAddress() {
    return this.virtualStartAddress;
  }
  
  
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#setVirtualStartAddress(BigInteger) 
   */
  @Override
  public void setVirtualStartAddress(BigInteger value) {
    this.virtualStartAddress = value;
  }
  

  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#getPhysicalStartAddress() 
   */
  @Override
  public BigInteger getPhysicalStartAddress() {
    return this.physicalStartAddress;
  }
  
  
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#setPhysicalStartAddress(BigInteger) 
   */
  @Override
  public void setPhysicalStartAddress(BigInteger value) {
    this.physicalStartAddress = value;
  }


  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#getFileSize() 
   */
  @Override
  public BigInteger getFileSize() {
    return this.fileSize;
  }


  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#setFileSize(BigInteger) 
   */
  @Override
  public void setFileSize(BigInteger value) {
    this.fileSize = value;
  }
  

  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#getMemorySize() 
   */
  @Override
  public BigInteger getMemorySize() {
    return this.memorySize;
  }


  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#setMemorySize(BigInteger) 
   */
  @Override
  public void setMemorySize(BigInteger value) {
    this.memorySize = value;
  }


  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#getFlags() 
   */
  @Override
  public long getFlags() {
    return this.flags;
  }


  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#setFlags(long) 
   */
  @Override
  public void setFlags(long value) {
    this.flags = value;
  }
  
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#getAlignment() 
   */ 
  @Override
  public BigInteger getAlignment() {
    return this.alignment;
  }


  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#setAlignment(BigInteger) 
   */
  @Override
  public void setAlignment(BigInteger value) {
    this.alignment = value;
  }
  
  /**
   * Returns the shared static array itself, not a copy, so a caller writing into it changes the
   * table for every later caller.
   */
  public static long[] getTypeEnumValues() {
    return typeEnumValues;
  }
  
  
  /**
   * Matches by exact equality only. A code inside a reserved range but not at its bound, such as
   * 0x60000001, gets null, as does any other unlisted value. A code of 0 gives "PT_NULL" and a
   * code of 1 gives "PT_LOAD".
   */
  public static String getTypeEnumString(long typeValue) {
    String name = null;
    
    if (typeValue == IProgramHeaderBase.PT_NULL ) {
      name = "PT_NULL";
      
    } else if (typeValue == IProgramHeaderBase.PT_LOAD) {
      name = "PT_LOAD";
      
    } else if (typeValue == IProgramHeaderBase.PT_DYNAMIC) {
      name = "PT_DYNAMIC";
      
    } else if (typeValue == IProgramHeaderBase.PT_INTERP ) {
      name = "PT_INTERP";
      
    } else if (typeValue == IProgramHeaderBase.PT_NOTE) {
      name = "PT_NOTE";
      
    } else if (typeValue == IProgramHeaderBase.PT_SHLIB) {
      name = "PT_SHLIB";
      
    } else if (typeValue == IProgramHeaderBase.PT_PHDR ) {
      name = "PT_PHDR";
      
    } else if (typeValue == IProgramHeaderBase.PT_LOOS) {
      name = "PT_LOOS";
      
    } else if (typeValue == IProgramHeaderBase.PT_HIOS) {
      name = "PT_HIOS";
      
    } else if (typeValue == IProgramHeaderBase.PT_LOPROC ) {
      name = "PT_LOPROC";
      
    } else if (typeValue == IProgramHeaderBase.PT_HIPROC) {
      name = "PT_HIPROC";
    }
    
    // Still null when no branch matched, so a caller printing or comparing the result has to allow
    // for null.
    return name;
  }
}
