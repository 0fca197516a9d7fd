package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.views;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAttributeSpecification;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAttributeValue;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry;

import java.math.BigInteger;

/**
 * A Function View is a simplified interface for accessing functions.
 * 
 */
public class FunctionView extends SymbolView {

	/**
	 * @see SymbolView#SymbolView(IDebugInfoEntry)
	 * 
	 * @param debugInfoEntry is the debug information
	 */
	public FunctionView(final IDebugInfoEntry debugInfoEntry) {
		super(debugInfoEntry);
	}

	/** @see SymbolView#getLocationValue() */
	@Override
	protected IAttributeValue getLocationValue() {
		return debugInfoEntry.getAttributeValue(IAttributeSpecification.DW_AT_FRAME_BASE);
	}
	
	/******************************************************************************************/

	/**
	 * @return the functions address
	 */
	public BigInteger getAddress() {
		BigInteger lowPc = null;
		IAttributeValue attributeValue = debugInfoEntry.getAttributeValue(IAttributeSpecification.DW_AT_LOW_PC);
		// Without DW_AT_low_pc the address is null, and so is the size.
		if (attributeValue != null)
			lowPc = attributeValue.asBigInteger();
		
		return lowPc;
	}

	/**
	 * @return the functions size
	 */
	public BigInteger getSize() {
		BigInteger size = null;
		
		BigInteger lowPc = getAddress();
		if (lowPc != null) {
			IAttributeValue highPcValue = debugInfoEntry.getAttributeValue(IAttributeSpecification.DW_AT_HIGH_PC);
			BigInteger highPc = highPcValue != null ? highPcValue.asBigInteger() : null;
			// Size is high pc minus low pc, e.g. 0x1040 - 0x1000 = 0x40. A high pc below the low
			// pc gives null, never a negative size.
			if ((highPc != null) && (highPc.compareTo(lowPc) >= 0)) {
				size = highPc.subtract(lowPc);
			}
		}
		
		return size;
	}

	/**
	 * Checks for a DW_AT_inline attribute.
	 * 
	 * @return if the function is marked as inline
	 */
	public boolean isInline() {
		// Presence alone decides; the attribute's value is not read.
		return debugInfoEntry.getAttributeValue(IAttributeSpecification.DW_AT_INLINE) != null;
	}

}
