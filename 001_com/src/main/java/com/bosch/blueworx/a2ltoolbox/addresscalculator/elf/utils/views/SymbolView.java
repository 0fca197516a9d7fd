package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.views;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAttributeSpecification;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAttributeValue;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.LocationExpression;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.LocationExpressionException;

import java.math.BigInteger;

/**
 * A Symbol View is a simplified interface for accessing symbols.
 * 
 */
public abstract class SymbolView {

	/** @see #getDebugInfoEntry() */
	protected IDebugInfoEntry debugInfoEntry;
	
	/** runtime cache */
	private String name;

	/** runtime cache for #getLocation() */
	protected BigInteger location;
	protected BigInteger offset;
	
	/******************************************************************************************/
	
	/**
	 * @param debugInfoEntry is the underlying debug information entry
	 */
	public SymbolView(final IDebugInfoEntry debugInfoEntry) {
		this.debugInfoEntry = debugInfoEntry;
	}

	/**
	 * The debug info entry this view is based on.
	 * 
	 * @return Descriptive information for this entry as written in the input bit stream.
	 */
	public IDebugInfoEntry getDebugInfoEntry() {
		return debugInfoEntry;
	}
	
	/******************************************************************************************/

	/**
	 * Reads the DW_AT_name attribute.
	 * 
	 * @return the symbols name
	 */
	public String getName() {
		// An empty string marks a name that was already looked up, so a missing name is not looked
		// up again and null is never returned.
		if (name == null) {
			name = "";
			if (debugInfoEntry != null) {
				IAttributeValue attributeValue = debugInfoEntry.getAttributeValue(IAttributeSpecification.DW_AT_NAME);
				if (attributeValue != null && attributeValue.isString())
					name = attributeValue.asString();
			}
		}
		return name;
	}
	
	/******************************************************************************************/
	
	/**
	 * Is supposed to returns a DW_AT_location or DW_AT_frame_base, depending on the derivative.
	 * 
	 * @return a IAttribute
	 */
	protected abstract IAttributeValue getLocationValue();
	
	/**
	 * Computes the relative location starting on a base address.
	 * 
	 * @param baseAddress is the base address
	 * @return the relative location
	 */
	public BigInteger getRelativeLocation(final BigInteger baseAddress) {
		// This local shadows the cached field, so relative locations are recomputed on each call.
		BigInteger location = null;
		
		if (debugInfoEntry != null) {
			IAttributeValue locationValue = getLocationValue();
			// Only values of the block form class that hold an array are run as location expressions;
			// anything else gives null.
			if (locationValue != null && locationValue.getSpecification().getFormClass() == IAttributeSpecification.BLOCK && locationValue.isArray()) {
				LocationExpression expression = new LocationExpression(locationValue);
				// The base address is the first stack entry the expression works on.
				expression.push(baseAddress);

				try {
					location = expression.execute();
				} catch (LocationExpressionException e) {
					// location stays null if the expression cannot be evaluated
				}
			}
		}

		return location;
	}
	
	/**
	 * @return the symbols location
	 */
	public BigInteger getLocation() {
		// A failed evaluation leaves null, so it is retried on every call.
		if (location == null) {
			location = getRelativeLocation(BigInteger.ZERO);
		}
		return location;
	}

}
