/*
 * Passes each IElfIdentificationBase getter and setter straight to one wrapped instance. A
 * subclass overrides only what it changes, and the rest reach the inner object. Setters write
 * through, and in a stack of wrappers a call travels inward to the object holding the fields.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container;

public abstract class ElfIdentificationDecoratorBase implements IElfIdentificationBase
{

	// Decorated IElfIdentificationBase instance
	protected IElfIdentificationBase decoratedElfIdentificationBase;
	
	
	/**
	 * Default constructor.
	 * @param decoratedElfIdentificationBase IElfIdentificationBase instance to decorate.
	 */
	public ElfIdentificationDecoratorBase(IElfIdentificationBase decoratedElfIdentificationBase) {
		// Kept as given; a null makes each accessor throw NullPointerException.
		// ElfIdentificationDecorator hands in the same object, which it also keeps under its
		// narrower type.
		this.decoratedElfIdentificationBase = decoratedElfIdentificationBase;
	}
	

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase#getElfClass()
	 */
	@Override
	public int getElfClass() {
		// ElfFile.parse reads class and encoding from the object its parser returns, not through a
		// wrapper, so an override here does not switch the reader to its 64-bit mode.
		return decoratedElfIdentificationBase.getElfClass();
	}

	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase#setElfClass(int)
	 */
	@Override
	public void setElfClass(int elfClass) {
		decoratedElfIdentificationBase.setElfClass(elfClass);
	}
	

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase#getDataEncoding()
	 */
	@Override
	public int getDataEncoding() {
		// Likewise, an override here does not set the reader's byte order. Values pass without
		// mapping, so getDataEncodingEnumString can name them.
		return decoratedElfIdentificationBase.getDataEncoding();
	}

	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase#setDataEncoding(int)
	 */
	@Override
	public void setDataEncoding(int dataEncoding) {
		decoratedElfIdentificationBase.setDataEncoding(dataEncoding);
	}
	

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase#getVersion()
	 */
	@Override
	public int getVersion() {
		return decoratedElfIdentificationBase.getVersion();
	}

	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase#setVersion(int)
	 */
	@Override
	public void setVersion(int version) {
		decoratedElfIdentificationBase.setVersion(version);
	}
	

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase#getAbiId()
	 */
	@Override
	public int getAbiId() {
		return decoratedElfIdentificationBase.getAbiId();
	}

	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase#setAbiId(int)
	 */
	@Override
	public void setAbiId(int abiId) {
		// Write-through, with no check against the listed ABI values.
		decoratedElfIdentificationBase.setAbiId(abiId);
	}
	

	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase#getAbiVersion()
	 */
	@Override
	public int getAbiVersion() {
		return decoratedElfIdentificationBase.getAbiVersion();
	}

	
	/* (non-Javadoc)
	 * @see com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfIdentificationBase#setAbiVersion(int)
	 */
	@Override
	public void setAbiVersion(int abiVersion) {
		// As with every setter here, the value is stored only in the wrapped object.
		decoratedElfIdentificationBase.setAbiVersion(abiVersion);
	}
	
}
