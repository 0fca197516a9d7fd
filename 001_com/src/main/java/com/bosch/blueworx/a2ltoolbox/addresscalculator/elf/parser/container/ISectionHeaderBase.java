package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.math.BigInteger;

/**
 * Section header base interface 
 * 
 */
public interface ISectionHeaderBase {
  
  /* sh_type */
  
  /** 
   * Inactive
   */
  public final static long SHT_NULL = 0;
  
  /** 
   * Program data
   */
  public final static long SHT_PROGBITS = 1;
  
  /** 
   * Symbol table
   */
  public final static long SHT_SYMTAB = 2;
  
  /** 
   * String table
   */
  public final static long SHT_STRTAB = 3;
  
  /** 
   * Relocation entries with addends
   */
  public final static long SHT_RELA = 4;  
  
  /** 
   * Symbol hash table
   */
  public final static long SHT_HASH = 5;
  
  /** 
   * Dynamic shared object
   */
  public final static long SHT_DYNAMIC = 6;

  /** 
   * Special markers for image or object
   */
  public final static long SHT_NOTE = 7;

  /** 
   * Occupies no space in file
   */
  public final static long SHT_NOBITS = 8;
  
  /** 
   * Relocation entries (without addends)
   */
  public final static long SHT_REL = 9;
  
  /** 
   * Reserved
   */
  public final static long SHT_SHLIB = 10;
  
  /** 
   * Symbol table
   */
  public final static long SHT_DYNSYM = 11;
  
  /** 
   * Environment specific use
   */
  public final static long SHT_LOOS = 0x60000000;

  /** 
   * Environment specific use
   */
  public final static long SHT_HIOS = 0x6FFFFFFF;
  
  /** 
   * Processor specific use
   */
  public final static long SHT_LOPROC = 0x70000000;
  
  /** 
   * Processor specific use
   */
  public final static long SHT_HIPROC  = 0x7FFFFFFF;
  
  /** 
   * Reserved for application use
   */
  public final static long SHT_LOUSER  = 0x80000000L;
  
  /** 
   * Reserved for application use
   */
  public final static long SHT_HIUSER  = 0xFFFFFFFFL;
  
  
  /* sh_flags */
  
  /** 
   * Writable 
   */
  public final static long SHF_WRITE = 0x1;
  
  /** 
   * Occupies memory during execution
   */
  public final static long SHF_ALLOC = 0x2;
  
  /** 
   * Executable
   */
  public final static long SHF_EXECINSTR = 0x4;
  
  
  /** 
   * Environment-specific use
   */
  public final static long SHF_MASKOS = 0x0FF00000;
  
  /** 
   * Processor-specific use
   */
  public final static long SHF_MASKPROC = 0xF0000000L;
 

  /* sh_link and sh_info */
  
  /** 
   * Undefined Value
   */
  public final static int SHN_UNDEF= 0;
  
  /** 
   * Lower Bound of Reserved indices
   */
  public final static int SHN_LORESERVE = 0xFF00;
  
  /** 
   * Lower Bound of Processor Specific Indices
   */
  public final static int SHN_LOPROC = 0xFF00;
  
  /** 
   * Upper Bound of Processor Specific Indices
   */
  public final static int SHN_HIPROC = 0xFF1F;
  
  /** 
   * OS-specific interpretation
   */
  public final static int SHN_LOOS = 0xFF20;
  
  /** 
   * OS-specific interpretation
   */
  public final static int SHN_HIOS = 0xFF3F;
  
  /** 
   * Absolute Value
   */
  public final static int SHN_ABS = 0xFFF1;
  
  /** 
   * Common
   */
  public final static int SHN_COMMON = 0xFFF2;
  
  /** 
   * Upper Bound of Reserved Indices
   */
  public final static int SHN_HIRESERVE = 0xFFFF;
    
  
  /**
   * A byte offset into the section name string table, not a list position; getName in
   * ISectionHeader resolves it.
   */
  public long getNameIndex();
  
  public void setNameIndex(long value);
  
  /**
   * Compare with the SHT_ constants; LO/HI pairs bound inclusive ranges, e.g. any value from
   * 0x70000000 to 0x7FFFFFFF is processor specific. SHT_HIUSER exceeds int, hence long.
   */
  public long getType();
  
  public void setType(long value);  
  
  /**
   * A bit set tested with masks, e.g. 0x6 means SHF_ALLOC and SHF_EXECINSTR are both set while
   * SHF_WRITE is not.
   */
  public long getFlags();
  
  public void setFlags(long value);
  
  /**
   * Zero when the section does not appear in the memory image.
   */
  public BigInteger getStartAddress();
  
  public void setStartAddress(BigInteger value);
  
  public BigInteger getSectionOffset();
  
  public void setSectionOffset(BigInteger value);
  
  /**
   * For SHT_NOBITS the size occupies no bytes in the file, so offset plus size must not be used to
   * read file data.
   */
  public BigInteger getSize();
  
  public void setSize(BigInteger value);
  
  /**
   * Link and info depend on the section type; for a symbol table, link is the section index of its
   * string table.
   */
  public long getLink();
  
  public void setLink(long value);
  
  public long getInfo();
  
  public void setInfo(long value);
  
  /**
   * 0 and 1 mean no constraint; otherwise the start address is a multiple of it, e.g. 4 allows
   * 0x1000 but not 0x1002.
   */
  public BigInteger getAddressAlignment();
  
  public void setAddressAlignment(BigInteger value);
  
  /**
   * @return
   *        Returns the table entry size of an entry, if the section holds a table of fixed-size entries, for example a symbol table. 
   *        Otherwise it has the value of 0.
   */
  public BigInteger getTableEntrySize();
  
  public void setTableEntrySize(BigInteger value);
}
