package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

/**
 *  An ELF identification
 * 
 */
public interface IElfIdentification extends IElfIdentificationBase {
  
  /**
   *  @return
   *        Returns the ELF file this ELF identification belongs to
   */
  public IElfFile getElfFile();
}
