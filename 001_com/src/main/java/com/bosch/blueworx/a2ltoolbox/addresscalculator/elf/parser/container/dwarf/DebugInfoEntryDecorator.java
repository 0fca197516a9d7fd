/*
 * Base class for wrappers around an IDebugInfoEntry. Each method here forwards unchanged to the
 * wrapped entry, so a subclass overrides only what it wants to alter. getEnd and setEnd from
 * IDebugInfoEntry are not forwarded here, so every concrete subclass must implement them itself.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

import java.io.IOException;
import java.util.List;

public abstract class DebugInfoEntryDecorator implements IDebugInfoEntry {
	/**
	 * Set once by the constructor. The attributes, offset and children live in this wrapped
	 * object, not in the decorator.
	 */
	protected IDebugInfoEntry decoratedDebugInfoEntry;

	public DebugInfoEntryDecorator(IDebugInfoEntry debugInfoEntry) {
		this.decoratedDebugInfoEntry = debugInfoEntry;
	}

	@Override
	public void addAttributeValue(IAttributeValue attributeValue) {
		this.decoratedDebugInfoEntry.addAttributeValue(attributeValue);
	}

	@Override
	public IAbbreviationDeclaration getAbbreviationDeclaration() {
		return this.decoratedDebugInfoEntry.getAbbreviationDeclaration();
	}

	@Override
	public IAttributeValue getAttributeValue(int name) {
		return this.decoratedDebugInfoEntry.getAttributeValue(name);
	}

	@Override
	public List<IAttributeValue> getAttributeValues() {
		return this.decoratedDebugInfoEntry.getAttributeValues();
	}

	@Override
	public IDebugInfo getDebugInfo() {
		return this.decoratedDebugInfoEntry.getDebugInfo();
	}

	@Override
	public long getOffset() {
		return this.decoratedDebugInfoEntry.getOffset();
	}

	@Override
	public IDebugInfoEntryContainer getParent() {
		return this.decoratedDebugInfoEntry.getParent();
	}

	@Override
	public void removeAttributeValue(IAttributeValue attributeValue) {
		this.decoratedDebugInfoEntry.removeAttributeValue(attributeValue);
	}

	@Override
	public void setAbbreviationDeclaration(IAbbreviationDeclaration abbreviationDeclaration) {
		this.decoratedDebugInfoEntry.setAbbreviationDeclaration(abbreviationDeclaration);
	}

	@Override
	public void setOffset(long offset) {
		this.decoratedDebugInfoEntry.setOffset(offset);
	}

	@Override
	public void addEntry(IDebugInfoEntry entry) {
		this.decoratedDebugInfoEntry.addEntry(entry);
	}

	@Override
	public List<IDebugInfoEntry> getEntries() throws IOException {
		// Children are returned as the wrapped entry holds them. When that entry is a
		// DebugInfoEntry, it parses them with itself as parent, not with the decorator.
		return this.decoratedDebugInfoEntry.getEntries();
	}
}
