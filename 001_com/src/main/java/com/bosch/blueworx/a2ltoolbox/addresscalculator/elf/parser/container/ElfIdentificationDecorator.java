package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

/**
 * Abstract base class for ELF identification decorations to enhance functionality. Decorations can be stacked.
 */
public abstract class ElfIdentificationDecorator extends ElfIdentificationDecoratorBase implements IElfIdentification
{
	// Decorated IElfIdentification instance
	protected IElfIdentification decoratedElfIdentification;
	
	
	/**
	 * Default constructor.
	 * @param decoratedElfIdentification IElfIdentification instance to decorate.
	 */
	public ElfIdentificationDecorator(IElfIdentification decoratedElfIdentification) {
		// The same object goes to the base, so identification getters and setters reach it too;
		// both references always point to one instance.
		super(decoratedElfIdentification);
		this.decoratedElfIdentification = decoratedElfIdentification;
	}
	
	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentification#getElfFile()
	 */
	@Override
	public IElfFile getElfFile() {
		// Returns the wrapped identification's file, not a decorated file.
		return decoratedElfIdentification.getElfFile();
	}
	
}
