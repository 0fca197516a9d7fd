/*
 * Base for wrappers around an IAttributeValue: every method it defines, setters included, forwards
 * to the wrapped value, so a subclass overrides only what it changes and all state stays in the
 * wrapped object. toString and equals are not forwarded, so unless a subclass defines them they
 * come from Object instead of the wrapped value's rendering and numeric comparison.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

import java.math.BigInteger;

public abstract class AttributeValueDecorator implements IAttributeValue {
	// Instance fields
	protected IAttributeValue decoratedAttributeValue;

	// Constructors
	public AttributeValueDecorator(IAttributeValue decoratedAttributeValue) {
		// Must not be null, because every forwarded call dereferences it.
		this.decoratedAttributeValue = decoratedAttributeValue;
	}

	// Properties
	public byte[] asArray() {
		return decoratedAttributeValue.asArray();
	}

	public BigInteger asBigInteger() {
		return decoratedAttributeValue.asBigInteger();
	}

	public Integer asInteger() {
		return decoratedAttributeValue.asInteger();
	}

	public Long asLong() {
		return decoratedAttributeValue.asLong();
	}

	public String asString() {
		return decoratedAttributeValue.asString();
	}

	public IDebugInfoEntry getDebugInfoEntry() {
		return decoratedAttributeValue.getDebugInfoEntry();
	}

	public int getIndirectForm() {
		return decoratedAttributeValue.getIndirectForm();
	}

	public IAttributeSpecification getSpecification() {
		return decoratedAttributeValue.getSpecification();
	}

	public boolean isArray() {
		return decoratedAttributeValue.isArray();
	}

	public boolean isBigInteger() {
		return decoratedAttributeValue.isBigInteger();
	}

	public boolean isInteger() {
		return decoratedAttributeValue.isInteger();
	}

	public boolean isLong() {
		return decoratedAttributeValue.isLong();
	}

	public boolean isString() {
		return decoratedAttributeValue.isString();
	}

	public void setIndirectForm(int indirectForm) {
		decoratedAttributeValue.setIndirectForm(indirectForm);
	}

	public void setSpecification(IAttributeSpecification specification) {
		decoratedAttributeValue.setSpecification(specification);
	}

	/**
	 * Writes go straight through, so the wrapped value, and anything else that holds it, sees the
	 * new value at once.
	 */
	public void setValue(Integer value) {
		decoratedAttributeValue.setValue(value);
	}

	public void setValue(Long value) {
		decoratedAttributeValue.setValue(value);
	}

	public void setValue(BigInteger value) {
		decoratedAttributeValue.setValue(value);
	}

	public void setValue(byte[] value) {
		decoratedAttributeValue.setValue(value);
	}

	public void setValue(String value) {
		decoratedAttributeValue.setValue(value);
	}
}
