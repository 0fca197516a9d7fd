/*
 * Holds one decoded attribute value of a debug info entry together with the specification that
 * says how it was encoded. The raw value is stored through one of the typed setValue overloads,
 * and callers check its runtime type with an is method before converting it with the matching as
 * method. toString uses the specification's name and form class to choose a rendering: block-form
 * locations are evaluated, addresses and other locations print as hex, and everything else prints
 * as plain text.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils.LocationExpression;

import java.math.BigInteger;

public class AttributeValue implements IAttributeValue {
	// Instance fields
	private IDebugInfoEntry debugInfoEntry;
	private IAttributeSpecification specification;
	private int indirectForm;
	/**
	 * Only Integer, Long, BigInteger, byte[] or String can be stored, since those are the only
	 * setter types; it stays null until a setter runs.
	 */
	private Object value;

	// Constructors
	public AttributeValue(IDebugInfoEntry debugInfoEntry) {
		this.debugInfoEntry = debugInfoEntry;
	}

	// Properties
	public IDebugInfoEntry getDebugInfoEntry() {
		return debugInfoEntry;
	}

	public IAttributeSpecification getSpecification() {
		return specification;
	}

	public void setSpecification(IAttributeSpecification specification) {
		this.specification = specification;
	}

	public int getIndirectForm() {
		return indirectForm;
	}

	public void setIndirectForm(int indirectForm) {
		this.indirectForm = indirectForm;
	}

	public void setValue(Integer value) {
		this.value = value;
	}

	public void setValue(Long value) {
		this.value = value;
	}

	public void setValue(BigInteger value) {
		this.value = value;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isInteger() {
		return value instanceof Integer;
	}

	public Integer asInteger() {
		// Parses the decimal text, so a Long or BigInteger converts only if it fits in an int;
		// 3000000000L throws NumberFormatException.
		return Integer.valueOf(value.toString());
	}

	public boolean isLong() {
		return value instanceof Integer || value instanceof Long;
	}

	public Long asLong() {
		if (value instanceof Integer) {
			return Long.valueOf(((Integer) value).longValue());
		} else {
			// A BigInteger above Long.MAX_VALUE cannot be parsed here and throws
			// NumberFormatException.
			return Long.valueOf(value.toString());
		}
	}

	public boolean isBigInteger() {
		return value instanceof Integer || value instanceof Long
			|| value instanceof BigInteger;
	}

	public BigInteger asBigInteger() {
		if (value instanceof Integer) {
			return BigInteger.valueOf(((Integer) value).intValue());
		} else if (value instanceof Long) {
			return BigInteger.valueOf(((Long) value).longValue());
		} else {
			// A byte[] or String value throws ClassCastException at this cast.
			return (BigInteger) value;
		}
	}

	public boolean isArray() {
		return value instanceof byte[];
	}

	public byte[] asArray() {
		return (byte[]) value;
	}

	public boolean isString() {
		return value instanceof String;
	}

	public String asString() {
		return (String) value;
	}

	/**
	 * Reads specification on every call, so setSpecification must have run before the value is
	 * printed.
	 */
	public String toString() {
		// 0x02 is DW_AT_location, 0x38 is DW_AT_data_member_location
		if (
			specification.getName() == 0x02
				|| specification.getName() == 0x38
		) {
			// Form class 1 is BLOCK
			if (
				specification.getFormClass() == 1
			) {
				// Any failure during evaluation becomes a marker string, so printing a malformed
				// location does not throw.
				try {
					// Create a new location expression operating on this attribute value
					LocationExpression locationExpression = new LocationExpression(this);

					// Start the evaluation from a base value of zero
					locationExpression.push(0L);

					// Execute the location expression
					BigInteger result = locationExpression.execute();
					return "0x" + result.toString(16);
				} catch (Exception e) {
					// Continue without throwing an exception
					return "<Location Expression Error: " + e.getMessage() + ">";
				}
			} else {
				return toHexString();
			}
		} else {
			// Form class 0 is ADDRESS
			if (specification.getFormClass() == 0) {
				return toHexString();
			} else {
				// Probably an enumeration type, like DW_TAG_base_type/DW_AT_encoding
				// or a String (that also can have the DW_FORM_string (0x08) form)
				return value.toString();
			}
		}
	}

	private String toHexString() {
		if (value instanceof Integer) {
			return "0x" + Integer.toHexString(((Integer) value).intValue());
		} else if (value instanceof Long) {
			return "0x" + Long.toHexString(((Long) value).longValue());
		} else if (value instanceof BigInteger) {
			// longValue keeps only the low 64 bits, so a BigInteger of 2^64 + 5 prints as 0x5, and
			// negatives show in two's complement, -1 as 0xffffffffffffffff.
			return "0x" + Long.toHexString(((BigInteger) value).longValue());
		} else {
			return value.toString();
		}
	}

	public boolean equals(Object o) {
		// After the identity check, o is compared with the stored raw value, not with another
		// AttributeValue's value.
		if (super.equals(o)) {
			return true;
		} else {
			// Numbers compare by magnitude across Integer, Long and BigInteger, so a stored
			// Integer 5 equals Long 5L and BigInteger.valueOf(5).
			if (value instanceof Integer) {
				if (o instanceof Integer) {
					return value.equals(o);
				} else if (o instanceof Long) {
					return ((Integer) value).longValue() == ((Long) o)
						.longValue();
				} else if (o instanceof BigInteger) {
					return BigInteger.valueOf(((Integer) value).longValue())
						.equals(o);
				} else {
					return false;
				}
			} else if (value instanceof Long) {
				if (o instanceof Integer) {
					return ((Long) value).longValue() == ((Integer) o).longValue();
				} else if (o instanceof Long) {
					return value.equals(o);
				} else if (o instanceof BigInteger) {
					return BigInteger.valueOf(((Long) value).longValue()).equals(
						o
					);
				} else {
					return false;
				}
			} else if (value instanceof BigInteger) {
				if (o instanceof Integer) {
					return value.equals(BigInteger.valueOf(((Integer) o)
						.longValue()));
				} else if (o instanceof Long) {
					return value.equals(BigInteger.valueOf(((Long) o)
						.longValue()));
				} else if (o instanceof BigInteger) {
					return value.equals(o);
				} else {
					return false;
				}
			} else {
				return value.equals(o);
			}
		}
	}
}
