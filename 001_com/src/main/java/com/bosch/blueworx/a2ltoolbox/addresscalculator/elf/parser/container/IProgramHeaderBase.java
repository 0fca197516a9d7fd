/*
 * Declares read and write access to the fields of one ELF program header: segment type, file
 * offset, virtual and physical start addresses, file and memory sizes, flags and alignment. The
 * PT_ constants are the known segment type codes. PT_LOOS through PT_HIPROC are the bounds of
 * reserved ranges rather than single types. Offsets, addresses, sizes and alignment are
 * BigInteger, which is wide enough for 32-bit or 64-bit values, while type and flags fit in a
 * long.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.math.BigInteger;

/**
 * Program header base
 */
public interface IProgramHeaderBase {
  
  /* p_type */
  
  /** 
   * Not used 
   */
  public final static long PT_NULL = 0;
  
  /** 
   * Loadable segment
   */
  public final static long PT_LOAD = 1;
  
  /** 
   * Dynamic linking information
   */
  public final static long PT_DYNAMIC = 2;
  
  /** 
   * Interpreter
   */
  public final static long PT_INTERP = 3;
  
  /** 
   * Note sections
   */
  public final static long PT_NOTE = 4;
  
  /** 
   * Reserved
   */
  public final static long PT_SHLIB = 5;
  
  /** 
   * Program header table itself
   */
  public final static long PT_PHDR = 6;
  
  /** 
   * Reserved
   */
  public final static long PT_LOOS = 0x60000000;
  
  /** 
   * Reserved
   */
  public final static long PT_HIOS = 0x6FFFFFFF;
  
  /** 
   * Reserved
   */
  public final static long PT_LOPROC = 0x70000000;
  
  /** 
   * Reserved
   */
  public final static long PT_HIPROC  = 0x7FFFFFFF;
  
  /**
   * Held as a long and compared against the PT_ constants, which are longs too.
   */
  public long getType();
  
  public void setType(long value);
  
  /**
   * The segment offset is the byte position of the segment's data in the file. File size and
   * memory size below measure that same segment in the file and once loaded.
   */
  public BigInteger getSegmentOffset();
  
  public void setSegmentOffset(BigInteger value);
  
  public BigInteger getVirtualStartAddress();
  
  public void setVirtualStartAddress(BigInteger value);
  
  public BigInteger getPhysicalStartAddress();
  
  public void setPhysicalStartAddress(BigInteger value);
  
  public BigInteger getFileSize();
  
  public void setFileSize(BigInteger value);
  
  public BigInteger getMemorySize();
  
  public void setMemorySize(BigInteger value);
  
  public long getFlags();
  
  public void setFlags(long value);
  
  public BigInteger getAlignment();
  
  public void setAlignment(BigInteger value);
}
