/*
 * Combines debug info entry filters into a linked chain, where each link holds one filter, an
 * optional negation of that filter alone, and an operator joining it to the next link. Evaluation
 * recurses down the chain, so it groups to the right: a.and(b).or(c) tests a AND (b OR c).
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.debuginfo;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry;

public class DebugInfoEntryFilterChain implements IDebugInfoEntryFilter
{
	protected static final int AND = 1;
	protected static final int XOR = 2;
	protected static final int OR = 3;

	private IDebugInfoEntryFilter filter;
	private boolean not;
	private IDebugInfoEntryFilter nextFilter;
	private int operator;
	
	public DebugInfoEntryFilterChain(IDebugInfoEntryFilter filter)
	{
		this.filter = filter;
	}
	
	@Override
	public boolean matches(IDebugInfoEntry debugInfoEntry)
	{
		boolean result = not ? !filter.matches(debugInfoEntry) : filter.matches(debugInfoEntry);
		
		if (nextFilter == null) return result;
		
		// Both sides are always evaluated; there is no short-circuit.
		boolean result2 = nextFilter.matches(debugInfoEntry);

		switch (operator)
		{
			case AND: 
				return result && result2;
			case XOR:
				return (result && !result2) || (!result && result2);
			case OR: 
				return result || result2;
		}
		
		return false;
	}
	
	public DebugInfoEntryFilterChain not()
	{
		this.not = true;
		
		return this;
	}
	
	/**
	 * Returns the new link, not this one, so further calls extend the chain; calling this twice on
	 * one link replaces its successor.
	 */
	protected DebugInfoEntryFilterChain operation(int operator, IDebugInfoEntryFilter filter)
	{
		DebugInfoEntryFilterChain chain = new DebugInfoEntryFilterChain(filter);
		
		this.nextFilter = chain;
		this.operator = operator;
		
		return chain;
	}

	public DebugInfoEntryFilterChain and(IDebugInfoEntryFilter filter)
	{
		return operation(AND, filter);
	}
	
	public DebugInfoEntryFilterChain xor(IDebugInfoEntryFilter filter)
	{
		return operation(XOR, filter);
	}
	
	public DebugInfoEntryFilterChain or(IDebugInfoEntryFilter filter)
	{
		return operation(OR, filter);
	}
}
