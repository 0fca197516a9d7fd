package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

/**
 * A program header
 * 
 */
public interface IProgramHeader extends IProgramHeaderBase {
  
  /**
   * @return
   *      Returns the ELF header this program header belongs to
   */
  public IElfHeader getElfHeader();
}
