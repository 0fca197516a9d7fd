package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

public interface IStringTable  extends Iterable<IStringTable.IEntry> {
  
  public interface IEntry {
    
    public int getIndex();
    
    public String getString();
  }

  
  public ISectionHeader getSectionHeader();
  
  /**  
   * Sets the raw data for this string table
   */
  public void setData(byte data[]);
  
  /**
   * The argument is a byte offset into the data passed to setData, as ELF name indices are.
   */
  public String getString(int offset);
}
