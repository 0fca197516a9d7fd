package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.io.IOException;

/**
 * A symbol table entry of a symbol table
 * 
 */
public interface ISymbolTableEntry extends ISymbolTableEntryBase {
  
  /**
   * @return
   *      Returns the symbol table this entry belongs to
   */
  public ISymbolTable getSymbolTable();

  public String getName() throws IOException;
  
  /**
   * Type and binding are both packed into getInfo; compare them with the STT_ and STB_ constants.
   */
  public int getType();
  
  public int getBinding();
}
