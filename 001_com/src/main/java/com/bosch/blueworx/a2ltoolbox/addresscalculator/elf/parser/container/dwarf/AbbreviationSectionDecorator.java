/*
 * Wraps another IAbbreviationSection and hands each call to it, so tables added through the
 * wrapper are stored in the wrapped section and looked up there. The section header also comes
 * from the wrapped section. Subclasses override single methods and leave the rest forwarding.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;

/**
 * This is an abstract implementation of the IAbbreviationSection
 * interface.
 */
public abstract class AbbreviationSectionDecorator
implements IAbbreviationSection
{
  /**
   * Set once by the constructor and not checked for null, so a null section makes the first
   * forwarded call throw NullPointerException.
   */
  protected IAbbreviationSection decoratedAbbreviationSection;
  
  
  /**
   * Constructor
   * 
   * @param decoratedAbbreviationSection The decorated abbreviation section.
   */
  public AbbreviationSectionDecorator(
    IAbbreviationSection decoratedAbbreviationSection)
  {
    super();
    
    this.decoratedAbbreviationSection = decoratedAbbreviationSection;
  }

  @Override
  public void addAbbreviationTable(long offset, IAbbreviationTable table)
  {
    decoratedAbbreviationSection.addAbbreviationTable(offset, table);
  }

  @Override
  public IAbbreviationTable getAbbreviationTable(long offset)
  {
    return decoratedAbbreviationSection.getAbbreviationTable(offset);
  }

  @Override
  public ISectionHeader getSectionHeader()
  {
    return decoratedAbbreviationSection.getSectionHeader();
  }

}
