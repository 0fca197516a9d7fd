/*
 * Base class for wrappers around an IDebugInfoSection. Each of its four methods forwards unchanged
 * to the wrapped section, so subclasses override only what they change.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ISectionHeader;

import java.util.List;

public abstract class DebugInfoSectionDecorator implements IDebugInfoSection {
	/**
	 * The list from getDebugInfos is the wrapped section's own, so edits through it and through
	 * addDebugInfo reach the same data.
	 */
	protected IDebugInfoSection decoratedDebugInfoSection;

	public DebugInfoSectionDecorator(IDebugInfoSection debugInfoSection) {
		this.decoratedDebugInfoSection = debugInfoSection;
	}
	
	@Override
	public void addDebugInfo(IDebugInfo debugInfo) {
		this.decoratedDebugInfoSection.addDebugInfo(debugInfo);
	}

	@Override
	public List<IDebugInfo> getDebugInfos() {
		return this.decoratedDebugInfoSection.getDebugInfos();
	}

	@Override
	public ISectionHeader getSectionHeader() {
		return this.decoratedDebugInfoSection.getSectionHeader();
	}

	@Override
	public void removeDebugInfo(IDebugInfo debugInfo) {
		this.decoratedDebugInfoSection.removeDebugInfo(debugInfo);
	}
}
