/*
 * Wraps another IAbbreviationDeclaration and forwards each method to it unchanged, so every read
 * and write acts on the wrapped declaration. The only state held here is the reference to that
 * declaration. Subclasses override the methods whose behaviour they change and inherit the rest as
 * plain forwarding.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

import java.util.List;

/**
 * This is an abstract implementation of the IAbbreviationDeclaration
 * interface.
 */
public abstract class AbbreviationDeclarationDecorator
implements IAbbreviationDeclaration
{
  /**
   * Set once by the constructor and not checked for null, so a null declaration makes the first
   * forwarded call throw NullPointerException.
   */
  protected IAbbreviationDeclaration decoratedAbbreviationDeclaration;

  
  /**
   * Constructor
   * 
   * @param decoratedAbbreviationDeclaration The decorated abbreviation declaration.
   */
  public AbbreviationDeclarationDecorator(
    IAbbreviationDeclaration decoratedAbbreviationDeclaration)
  {
    super();
    
    this.decoratedAbbreviationDeclaration = decoratedAbbreviationDeclaration;
  }

  @Override
  public void addAttributeSpecification(IAttributeSpecification attributeSpecification)
  {
    decoratedAbbreviationDeclaration.addAttributeSpecification(attributeSpecification);
  }

  @Override
  public IAbbreviationTable getAbbreviationTable()
  {
    return decoratedAbbreviationDeclaration.getAbbreviationTable();
  }

  @Override
  public List<IAttributeSpecification> getAttributeSpecifications()
  {
    // Returns whatever list the wrapped declaration gives; for AbbreviationDeclaration that is its
    // live list, so edits made through it do not pass through any subclass override of
    // addAttributeSpecification or removeAttributeSpecification.
    return decoratedAbbreviationDeclaration.getAttributeSpecifications();
  }

  @Override
  public int getCode()
  {
    return decoratedAbbreviationDeclaration.getCode();
  }

  @Override
  public int getTag()
  {
    return decoratedAbbreviationDeclaration.getTag();
  }

  @Override
  public boolean hasChildren()
  {
    return decoratedAbbreviationDeclaration.hasChildren();
  }

  @Override
  public void removeAttributeSpecification(IAttributeSpecification attributeSpecification)
  {
    decoratedAbbreviationDeclaration.removeAttributeSpecification(attributeSpecification);
  }

  @Override
  public void setCode(int code)
  {
    decoratedAbbreviationDeclaration.setCode(code);
  }

  @Override
  public void setHasChildren(boolean hasChildren)
  {
    decoratedAbbreviationDeclaration.setHasChildren(hasChildren);
  }

  @Override
  public void setTag(int tag)
  {
    decoratedAbbreviationDeclaration.setTag(tag);
  }

}
