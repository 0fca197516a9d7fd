/*
 * An abstract decorator that forwards getElfHeader to the wrapped program header. The field
 * accessors inherited from ProgramHeaderDecoratorBase forward everything else, so subclasses
 * override only what they change.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

/**
 *  A program header decorator 
 * 
 */
public abstract class ProgramHeaderDecorator extends ProgramHeaderDecoratorBase implements IProgramHeader {

  
  protected IProgramHeader decoratedProgramHeader;

  
  /**
   * The same object is kept twice: once as the base type by super, and once here as the full
   * interface.
   */
  public ProgramHeaderDecorator(IProgramHeader decoratedProgramHeader) {   
    super(decoratedProgramHeader);
    
    this.decoratedProgramHeader = decoratedProgramHeader;
  }

  
  /**
   * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IProgramHeader#getElfHeader()
   */
  @Override
  public IElfHeader getElfHeader() {
    return this.decoratedProgramHeader.getElfHeader();
  }
}
