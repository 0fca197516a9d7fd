package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

/**
 * ELF identification base
 * 
 */
public interface IElfIdentificationBase {
  
  /** 
   * e_ident Class index. Invalid Class
   */
  public final static int ELFCLASSNONE = 0;
  
  /** 
   * e_ident Class index. 32-bit objects
   */
  public final static int ELFCLASS32 = 1;
  
  /** 
   * e_ident Class index. 64-bit objects
   */
  public final static int ELFCLASS64 = 2;
  
  /** 
   * e_ident Data encoding. Invalid data encoding
   */
  public final static int ELFDATANONE = 0;
  
  /** 
   * e_ident Data encoding. Little-endian
   */
  public final static int ELFDATA2LSB = 1;
  
  /** 
   * e_ident Data encoding. Big-endian
   */
  public final static int ELFDATA2MSB = 2;
  
  /** 
   * e_ident OS and ABI identification. System V
   */
  public final static int ELFOSABI_SYSV = 0;
  
  /** 
   * e_ident OS and ABI identification. HP-UX
   */
  public final static int ELFOSABI_HPUX = 1;
  
  /** 
   * e_ident OS and ABI identification. Standalone (embedded) application
   */
  public final static int ELFOSABI_STANDALONE = 0xff;
  
  
  /**
   * One of the ELFCLASS constants; it decides whether later header fields have 32-bit or 64-bit
   * widths.
   */
  public int getElfClass();
  
  public void setElfClass(int value);
  
  /**
   * One of the ELFDATA constants; ELFDATA2LSB means multi-byte fields are little-endian,
   * ELFDATA2MSB big-endian.
   */
  public int getDataEncoding();
  
  public void setDataEncoding(int value);
    
  /**
   * This identification version is an int, unlike the long version in the ELF header base.
   */
  public int getVersion();
  
  public void setVersion(int value);
  
  /**
   * One of the ELFOSABI constants, e.g. ELFOSABI_STANDALONE (0xff) for embedded images.
   */
  public int getAbiId();
  
  public void setAbiId(int value);
  
  public int getAbiVersion();
  
  public void setAbiVersion(int value);  
}
