package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

import java.util.HashMap;
import java.util.Map;

/**
 * This is an implementation of the IAbbreviationTable interface.
 */
public class AbbreviationTable
implements IAbbreviationTable
{
  private IAbbreviationSection abbreviationSection;
  
  // Small codes are kept in an array for fast lookup, larger ones in a map.
  private IAbbreviationDeclaration[] loDeclarations = new IAbbreviationDeclaration[1024];
  /**
   * Codes 0 to 1023 go to the array and larger ones to the map. For example, code 5 is slot 5 and
   * code 2000 is a map key. getDeclaration and addDeclaration must use the same split.
   */
  private Map<Integer, IAbbreviationDeclaration> hiDeclarations = new HashMap<Integer, IAbbreviationDeclaration>();
  
  /**
   * Constructor
   * 
   * @param abbreviationSection The container abbreviation section.
   */
  public AbbreviationTable(
    IAbbreviationSection abbreviationSection)
  {
    super();
    
    this.abbreviationSection = abbreviationSection;
  }

  @Override
  public IAbbreviationSection getAbbreviationSection()
  {
    return abbreviationSection;
  }

  @Override
  public IAbbreviationDeclaration getDeclaration(
    int code)
  {
    if (code < loDeclarations.length)
    {
      // Unset slots are null, so a code that was never added returns null on either path.
      return loDeclarations[code];
    }
    else
    {
      return hiDeclarations.get(code);
    }
  }

  @Override
  public void addDeclaration(
    IAbbreviationDeclaration declaration)
  {
    int code = declaration.getCode();
    
    if (code < loDeclarations.length)
    {
      // A later declaration with the same code replaces the earlier one.
      loDeclarations[code] = declaration;
    }
    else
    {
      hiDeclarations.put(code, declaration);
    }
  }

}
