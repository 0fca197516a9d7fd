/*
 * A concrete program header that adds a link to its owning ELF header, and optionally a binary
 * stream reader, to the plain field storage inherited from ProgramHeaderBase.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import com.garvolio.yakindu.binaryparser.core.BinaryStreamReader;

/**
 *  A program header
 * 
 */
public class ProgramHeader extends ProgramHeaderBase implements IProgramHeader {

  
  /** 
   * Binary stream reader of this program header
   */
  protected BinaryStreamReader reader;
  
  protected IElfHeader elfHeader;
  
  
  /**
   * Leaves reader null; only the two-argument constructor sets it.
   */
  public ProgramHeader(IElfHeader elfHeader) {
    this.elfHeader = elfHeader;
  }

  public ProgramHeader(BinaryStreamReader reader, IElfHeader elfHeader) {
    this.reader = reader;
    this.elfHeader = elfHeader;
  }
  
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeader#getElfHeader()
   */
  @Override
  public IElfHeader getElfHeader() {
    return this.elfHeader;
  }
  
}
