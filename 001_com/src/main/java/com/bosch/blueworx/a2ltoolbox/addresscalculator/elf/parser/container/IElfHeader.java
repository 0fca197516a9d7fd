package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.io.IOException;
import java.util.List;

/**
 *  An ELF header
 * 
 */
public interface IElfHeader extends IElfHeaderBase {
  
  /**
   *  @return
   *        Returns the ELF file this ELF header belongs to
   */
  public IElfFile getElfFile();

  /**
   * Declared to throw IOException, so callers must handle read failures when the program header
   * list is requested.
   */
  public List<IProgramHeader> getProgramHeaders() throws IOException;
  
  public void addProgramHeader(IProgramHeader programHeader);
  
  public void removeProgramHeader(IProgramHeader programHeader);
  
  /**
   * Also declared to throw IOException, like the program header list.
   */
  public List<ISectionHeader> getSectionHeaders() throws IOException;
  
  public void addSectionHeader(ISectionHeader sectionHeader);
  
  public void removeSectionHeader(ISectionHeader sectionHeader);
  
  /**
   * Looks up a section header by name; ELF section names live in the section name string table, so
   * this can throw IOException.
   */
  public ISectionHeader getSectionHeader(String name) throws IOException;
  
  /**
   * Returns the String Table in the section with the given index
   * 
   * @param sectionIndex of the String Table
   */
  public StringTable getStringTable(int sectionIndex) throws IOException;
  
  /**
   * The string table whose section is selected by getSectionNameStringTableIndex.
   */
  public StringTable getSectionNameStringTable() throws IOException;
}
