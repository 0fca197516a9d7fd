/*
 * Passes each getter and setter for a symbol-table entry's raw fields (name index, value, size,
 * info, other and section header index) straight to a wrapped ISymbolTableEntryBase, and keeps no
 * field values of its own. Setters therefore change the wrapped object, so every wrapper around
 * that entry sees the new value. Being abstract, it is used through subclasses, which can override
 * single accessors and leave the rest forwarded.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.math.BigInteger;

/**
 * This is an abstract implementation of the ISymbolTableEntryBase interface.
 */
public abstract class SymbolTableEntryDecoratorBase
implements ISymbolTableEntryBase
{
  /**
   * Set once by the constructor and not checked for null, so a null entry makes the first accessor
   * call throw NullPointerException.
   */
  protected ISymbolTableEntryBase decoratedSymbolTableEntryBase;

  /**
   * Constructor
   * 
   * @param decoratedSymbolTableEntryBase The decorated symbol table entry.
   */
  public SymbolTableEntryDecoratorBase(
    ISymbolTableEntryBase decoratedSymbolTableEntryBase)
  {
    super();
    
    this.decoratedSymbolTableEntryBase = decoratedSymbolTableEntryBase;
  }

  @Override
  public long getNameIndex()
  {
    return decoratedSymbolTableEntryBase.getNameIndex();
  }

  @Override
  public void setNameIndex(
    long index)
  {
    // Writes through to the wrapped entry, so a later getNameIndex here or on the wrapped object
    // returns the new index.
    this.decoratedSymbolTableEntryBase.setNameIndex(index);
  }

  @Override
  public BigInteger getValue()
  {
    return this.decoratedSymbolTableEntryBase.getValue();
  }

  @Override
  public void setValue(
    BigInteger value)
  {
    this.decoratedSymbolTableEntryBase.setValue(value);
  }

  @Override
  public BigInteger getSize()
  {
    return this.decoratedSymbolTableEntryBase.getSize();
  }

  @Override
  public void setSize(
    BigInteger size)
  {
    this.decoratedSymbolTableEntryBase.setSize(size);
  }

  @Override
  public int getInfo()
  {
    return decoratedSymbolTableEntryBase.getInfo();
  }

  @Override
  public void setInfo(
    int info)
  {
    this.decoratedSymbolTableEntryBase.setInfo(info);
  }

  @Override
  public int getOther()
  {
    return this.decoratedSymbolTableEntryBase.getOther();
  }

  @Override
  public void setOther(
    int other)
  {
    this.decoratedSymbolTableEntryBase.setOther(other);
  }

  @Override
  public int getSectionHeaderIndex()
  {
    return this.decoratedSymbolTableEntryBase.getSectionHeaderIndex();
  }

  @Override
  public void setSectionHeaderIndex(
    int index)
  {
    this.decoratedSymbolTableEntryBase.setSectionHeaderIndex(index);
  }
  
}
