/*
 * Answers the symbol-table-entry queries it implements by forwarding them to one wrapped entry.
 * The raw field accessors are handled by SymbolTableEntryDecoratorBase, and binding, name, owning
 * table and type are forwarded here, so subclasses override only the answers they change.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.io.IOException;

/**
 * This is an abstract implementation of the ISymbolTableEntry interface.
 */
public abstract class SymbolTableEntryDecorator
extends SymbolTableEntryDecoratorBase
implements ISymbolTableEntry
{
  protected ISymbolTableEntry decoratedSymbolTableEntry;

  /**
   * Constructor
   * 
   * @param decoratedSymbolTableEntry The decorated symbol table entry.
   */
  public SymbolTableEntryDecorator(
    ISymbolTableEntry decoratedSymbolTableEntry)
  {
    // The same entry goes to the base class and into the field below, so both fields refer to one
    // object.
    super(decoratedSymbolTableEntry);
    
    this.decoratedSymbolTableEntry = decoratedSymbolTableEntry;
  }

  @Override
  public int getBinding()
  {
    return decoratedSymbolTableEntry.getBinding();
  }

  @Override
  public String getName() throws IOException
  {
    return decoratedSymbolTableEntry.getName();
  }
  
  @Override
  public ISymbolTable getSymbolTable()
  {
    return decoratedSymbolTableEntry.getSymbolTable();
  }
  
  @Override
  public int getType()
  {
    return decoratedSymbolTableEntry.getType();
  }
  
}
