/*
 * Wraps another program header base and passes every getter and setter straight to it, holding no
 * field values of its own. A setter call therefore changes the wrapped object, and every other
 * reference to that object sees the new value. A getter returns whatever the wrapped object holds
 * at that moment. Subclasses can override single accessors to alter or compute a value while the
 * rest keep passing through. Decorators can be stacked, because the wrapped object may itself be a
 * decorator.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

import java.math.BigInteger;

/**
 * Program header decorator base
 */
public abstract class ProgramHeaderDecoratorBase implements IProgramHeaderBase {

  
  /**
   * Decorated program header base
   */
  protected IProgramHeaderBase decoratedProgramHeaderBase;

  
  /**
   * There is no null check here. A null argument is stored, and the first accessor call then
   * throws NullPointerException.
   */
  public ProgramHeaderDecoratorBase(IProgramHeaderBase decoratedProgramHeaderBase) {
    this.decoratedProgramHeaderBase = decoratedProgramHeaderBase;
  }

  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#getType() 
   */
  @Override
  public long getType() {
    // Reads through on every call instead of caching, so changes made directly on the wrapped
    // header show up here at once.
    return this.decoratedProgramHeaderBase.getType();
  }
  
 
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#setType(long) 
   */
  @Override
  public void setType(long value) {
    // Writes through to the wrapped header, because this decorator keeps no copy of the value.
    this.decoratedProgramHeaderBase.setType(value);
  }


  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#getSegmentOffset() 
   */
  @Override
  public BigInteger getSegmentOffset() {
    return this.decoratedProgramHeaderBase.getSegmentOffset();
  }

  
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#setSegmentOffset(BigInteger) 
   */
  @Override
  public void setSegmentOffset(BigInteger value) {
    this.decoratedProgramHeaderBase.setSegmentOffset(value);
  }
  

  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#getVirtualStartAddress() 
   */
  @Override
  public BigInteger getVirtualStartAddress() {
    // Returns the wrapped header's BigInteger reference as is. BigInteger values are immutable, so
    // the shared value cannot be altered through this decorator.
    return this.decoratedProgramHeaderBase.getVirtualStartAddress();
  }
  
  
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#setVirtualStartAddress(BigInteger) 
   */
  @Override
  public void setVirtualStartAddress(BigInteger value) {
    this.decoratedProgramHeaderBase.setVirtualStartAddress(value);
  }
  

  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#getPhysicalStartAddress() 
   */
  @Override
  public BigInteger getPhysicalStartAddress() {
    return this.decoratedProgramHeaderBase.getPhysicalStartAddress();
  }
  
  
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#setPhysicalStartAddress(BigInteger) 
   */
  @Override
  public void setPhysicalStartAddress(BigInteger value) {
    this.decoratedProgramHeaderBase.setPhysicalStartAddress(value);
  }


  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#getFileSize() 
   */
  @Override
  public BigInteger getFileSize() {
    return this.decoratedProgramHeaderBase.getFileSize();
  }


  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#setFileSize(BigInteger) 
   */
  @Override
  public void setFileSize(BigInteger value) {
    this.decoratedProgramHeaderBase.setFileSize(value);
  }
  

  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#getMemorySize() 
   */
  @Override
  public BigInteger getMemorySize() {
    return this.decoratedProgramHeaderBase.getMemorySize();
  }


  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#setMemorySize(BigInteger) 
   */
  @Override
  public void setMemorySize(BigInteger value) {
    this.decoratedProgramHeaderBase.setMemorySize(value);
  }


  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#getFlags() 
   */
  @Override
  public long getFlags() {
    // Flags pass through as a raw long; any bit tests against flag masks happen in the caller.
    return this.decoratedProgramHeaderBase.getFlags();
  }


  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#setFlags(long) 
   */
  @Override
  public void setFlags(long value) {
    this.decoratedProgramHeaderBase.setFlags(value);
  }
  
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#getAlignment() 
   */ 
  @Override
  public BigInteger getAlignment() {
    return this.decoratedProgramHeaderBase.getAlignment();
  }


  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeaderBase#setAlignment(BigInteger) 
   */
  @Override
  public void setAlignment(BigInteger value) {
    this.decoratedProgramHeaderBase.setAlignment(value);
  }
}
