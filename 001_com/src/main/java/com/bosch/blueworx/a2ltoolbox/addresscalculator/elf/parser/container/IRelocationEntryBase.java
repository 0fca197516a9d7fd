/*
 * Declares get and set access to a relocation entry's offset and info fields, both held as
 * BigInteger.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.math.BigInteger;

/**
 * Relocation table entry base interface
 * 
 */
public interface IRelocationEntryBase {

  public BigInteger getOffset();
  
  public void setOffset(BigInteger value);
  
  public BigInteger getInfo();
  
  public void setInfo(BigInteger value);
}
