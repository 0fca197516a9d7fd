/*
 * Wraps another IAbbreviationTable and forwards adding declarations, looking them up and the
 * owning-section query to it unchanged. All declarations are kept in the wrapped table, so
 * subclasses override only the calls whose behaviour they change.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

/**
 * This is an abstract implementation of the IAbbreviationTable
 * interface.
 */
public abstract class AbbreviationTableDecorator
implements IAbbreviationTable
{
  protected IAbbreviationTable decoratedAbbreviationTable;

  /**
   * Constructor
   * 
   * @param decoratedAbbreviationTable The decorated abbreviation table.
   */
  public AbbreviationTableDecorator(
    IAbbreviationTable decoratedAbbreviationTable)
  {
    super();
    
    this.decoratedAbbreviationTable = decoratedAbbreviationTable;
  }

  @Override
  public void addDeclaration(IAbbreviationDeclaration declaration)
  {
    decoratedAbbreviationTable.addDeclaration(declaration);
  }

  @Override
  public IAbbreviationSection getAbbreviationSection()
  {
    return decoratedAbbreviationTable.getAbbreviationSection();
  }

  @Override
  public IAbbreviationDeclaration getDeclaration(int code)
  {
    // When the wrapped object is an AbbreviationTable, a code that was never added returns null.
    return decoratedAbbreviationTable.getDeclaration(code);
  }

}
