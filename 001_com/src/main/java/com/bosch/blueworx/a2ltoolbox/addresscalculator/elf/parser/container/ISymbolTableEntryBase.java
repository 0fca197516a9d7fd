package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.math.BigInteger;

/**
 * Symbol table entry
 */
public interface ISymbolTableEntryBase {
  
  /**
   * No Type 
   */
  public final static int STT_NOTYPE = 0;
  
  /** 
   * Data object
   */
  public final static int STT_OBJECT = 1;

  /** 
   * Function or other executable code
   */
  public final static int STT_FUNC = 2;  
  
  /** 
   * Section
   */
  public final static int STT_SECTION = 3;
  
  /** 
   * Source File
   */
  public final static int STT_FILE = 4;
  
  /** 
   * Processor-specific 
   */
  public final static int STT_LOPROC = 13;
  
  /** 
   * Processor-specific 
   */
  public final static int STT_HIPROC = 15;
  
  
  
  /** 
   * Local scope
   */
  public final static int STB_LOCAL = 0;  
  
  /** 
   * Global scope
   */
  public final static int STB_GLOBAL = 1;  
  
  /** 
   * Weak scope
   */
  public final static int STB_WEAK = 2;
  
  /** 
   * Reserved for operation specific semantics
   */
  public final static int STB_LOOS = 10;  
  
  /** 
   * Reserved for operation specific semantics
   */
  public final static int STB_HIOS = 12;
  
  /** 
   * Reserved for processor-specific semantics
   */
  public final static int STB_LOPROC = 13;
  
  /** 
   * Reserved for processor-specific semantics
   */
  public final static int STB_HIPROC = 15;  
  
  
  
  public long getNameIndex();
  
  public void setNameIndex(long value);
  
  public BigInteger getValue();
  
  public void setValue(BigInteger value);
  
  public BigInteger getSize();
  
  public void setSize(BigInteger value);
  
  /**
   * st_info holds binding in the high four bits and type in the low four; e.g. 0x12 is STB_GLOBAL
   * (1) with STT_FUNC (2).
   */
  public int getInfo();
  
  public void setInfo(int value);

  public int getOther();
  
  public void setOther(int value);

  /**
   * Index of the related section, or a reserved SHN_ value such as SHN_UNDEF (0) for undefined
   * symbols or SHN_ABS (0xFFF1) for absolute ones.
   */
  public int getSectionHeaderIndex();
  
  public void setSectionHeaderIndex(int value);
}
