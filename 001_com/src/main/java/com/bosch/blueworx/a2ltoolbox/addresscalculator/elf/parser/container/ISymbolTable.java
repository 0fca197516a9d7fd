package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.io.IOException;
import java.util.List;

/**
 *  A symbol table which is associated with a section header
 * 
 */
public interface ISymbolTable {
  
  /**
   * @return
   *        Returns the section header this symbol table is associated with
   */
  public ISectionHeader getSectionHeader();
  
  /**
   * The linked string table holds the symbol names; obtaining it can throw IOException.
   */
  public IStringTable getStringTable() throws IOException;
  
  public int getEntryCount();
  
  public List<ISymbolTableEntry> getEntries();
  
  public void addEntry(ISymbolTableEntry entry);
  
  public void removeEntry(ISymbolTableEntry entry);
}
