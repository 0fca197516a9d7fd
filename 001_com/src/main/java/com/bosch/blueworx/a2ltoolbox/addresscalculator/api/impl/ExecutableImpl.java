/*
 * Executable element type that adds no fields or logic of its own; all its state and behaviour
 * come from the element base class.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IExecutable;

/**
 * class representing the interface IExecutable
 */
public class ExecutableImpl extends ElementImpl implements IExecutable
{

	public ExecutableImpl()
	{
		// Leaves the inherited defaults in place, such as symtab index -1, scope 0 and a zero
		// offset and size.
		super();
	}

}
