/*
 * Forwards every specification call to a wrapped IAttributeSpecification, so a subclass overrides
 * only what it changes; setters forward too, keeping name and form in the wrapped object.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

public abstract class AttributeSpecificationDecorator implements
	IAttributeSpecification {
	// Instance fields
	protected IAttributeSpecification decoratedAttributeSpecification;

	// Constructors
	public AttributeSpecificationDecorator(
		IAttributeSpecification decoratedAttributeSpecification
	) {
		this.decoratedAttributeSpecification = decoratedAttributeSpecification;
	}

	// Properties
	public IAbbreviationDeclaration getAbbreviationDeclaration() {
		return decoratedAttributeSpecification.getAbbreviationDeclaration();
	}

	public int getForm() {
		return decoratedAttributeSpecification.getForm();
	}

	/**
	 * Forwarded rather than derived from this.getForm(), so a subclass that overrides getForm does
	 * not change the class returned here.
	 */
	public int getFormClass() {
		return decoratedAttributeSpecification.getFormClass();
	}

	public int getName() {
		return decoratedAttributeSpecification.getName();
	}

	public void setForm(int form) {
		decoratedAttributeSpecification.setForm(form);
	}

	public void setName(int name) {
		decoratedAttributeSpecification.setName(name);
	}
}
