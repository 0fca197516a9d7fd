package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.io.IOException;

/**
 *  A section header
 * 
 */
public interface ISectionHeader extends ISectionHeaderBase {
  
  /**
   * @return
   *        Returns the ELF header this section header belongs to
   */
  public IElfHeader getElfHeader();
  
  
  /**
   * @return
   *      Returns the name of this section header
   */
  public String getName() throws IOException;
  
  
  /**
   *  @return
   *        Returns the section which is associated with this section header 
   */
  public Object getSection() throws IOException;
  
  /**
   * The section is typed Object, so a reader must check its runtime type or the header type before
   * casting.
   */
  public void setSection(Object value);
}
