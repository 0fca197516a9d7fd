package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.math.BigInteger;

/**
 * ELF header base
 * 
 */
public interface IElfHeaderBase {
  
  // constants for e_type
  
  /**
   * No file type 
   */
  public final static int ET_NONE = 0;
  
  /** 
   * Relocatable file
   */
  public final static int ET_REL = 1;
  
  /**
   * Executable file
   */
  public final static int ET_EXEC = 2;
  
  /**
   * Shared object file
   */
  public final static int ET_DYN = 3;
  
  /**
   * Core file
   */
  public final static int ET_CORE = 4;
  
  /**
   * Operating system specific
   */
  public final static int ET_LOOS = 0xFE00;
  
  /**
   * Operating system specific
   */
  public final static int ET_HIOS = 0xFEFF;
  
  /**
   * Processor specific
   */
  public final static int ET_LOPROC = 0xFF00;
  
  /**
   * Processor specific
   */
  public final static int ET_HIPROC = 0xFFFF;
  
  
  // constants for e_machine
  
  /**
   * Unknown machine
   */
  public final static int EM_NONE = 0;
  
  /**
   * AT&T WE 32100
   */
  public final static int EM_M32 = 1;
  
  /**
   * SPARC
   */
  public final static int EM_SPARC = 2;
  
  /**
   * Intel 80386
   */
  public final static int EM_386 = 3;  
  
  /**
   * Motorola 68000
   */
  public final static int EM_68K = 4;
  
  /**
   * Motorola 88000
   */
  public final static int EM_88K = 5;
      
  /**
   * Intel i860
   */
  public final static int EM_860 = 7;
  
  /**
   * MIPS RS3000 Big-Endian
   */
  public final static int EM_MIPS = 8;
  
  
  /**
   * TriCore
   */
  public final static int EM_TRICORE = 44;
  
  
  // constants for e_version
  
  /**
   * Invalid version
   */
  public final static long EV_NONE = 0;
  
  /**
   * Current version
   */
  public final static long EV_CURRENT = 1;
  
  
  
  /**
   * Holds e_type; compare with the ET_ constants. ET_LOOS to ET_HIOS and ET_LOPROC to ET_HIPROC
   * bound inclusive ranges, not single values.
   */
  public int getType();
  
  public void setType(int value);  
  
  /**
   * Holds e_machine, for example EM_TRICORE (44).
   */
  public int getMachine();

  public void setMachine(int value);  
  
  /**
   * e_version is an unsigned 32-bit field, hence long; EV_CURRENT is 1 and EV_NONE (0) is invalid.
   */
  public long getVersion();
  
  public void setVersion(long value);
  
  /**
   * Addresses and offsets are BigInteger so that both ELFCLASS32 and ELFCLASS64 values, up to
   * unsigned 64 bits, fit without sign loss.
   */
  public BigInteger getEntryPointAddress();
  
  public void setEntryPointAddress(BigInteger value);
  
  public BigInteger getProgramHeadersOffset();
  
  public void setProgramHeadersOffset(BigInteger value);
  
  public BigInteger getSectionHeadersOffset();
  
  public void setSectionHeadersOffset(BigInteger value);
  
  public long getMachineFlags();
  
  public void setMachineFlags(long value);
  
  /**
   * @return
   *        Returns the size of this ELF header in bytes
   */
  public int getElfHeaderSize();
  
  public void setElfHeaderSize(int value);
  
  /**
   * @return
   *        Returns the size of a program header in bytes
   */
  public int getProgramHeaderSize();
  
  public void setProgramHeaderSize(int value);
  
  /**
   * Number of program header entries; the table spans count times getProgramHeaderSize bytes, e.g.
   * 3 entries of 32 bytes take 96 bytes from getProgramHeadersOffset.
   */
  public int getProgramHeaderCount();
  
  public void setProgramHeaderCount(int value);
  
  /**
   * @return
   *        Returns the size of a section header in bytes 
   */
  public int getSectionHeaderSize();
  
  public void setSectionHeaderSize(int value);
  
  /**
   * Number of section header entries; e.g. 10 headers of 40 bytes take 400 bytes starting at
   * getSectionHeadersOffset.
   */
  public int getSectionHeaderCount();
  
  public void setSectionHeaderCount(int value);
  
  /**
   * Index into the section header table of the section holding section names; SHN_UNDEF (0) means
   * the file has none.
   */
  public int getSectionNameStringTableIndex();
  
  public void setSectionNameStringTableIndex(int value);
}
