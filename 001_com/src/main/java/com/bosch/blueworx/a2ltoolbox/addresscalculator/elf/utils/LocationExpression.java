package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAttributeValue;
import com.garvolio.yakindu.binaryparser.core.ByteArrayReader;

import java.io.IOException;
import java.math.BigInteger;
import java.util.Stack;

/**
 * Evaluates a DWARF location expression held in a block attribute, using a stack of BigInteger
 * values so 64-bit unsigned addresses keep their value.
 */
public class LocationExpression
{
	private static final int DW_OP_ADDR = 0x03; // address
	private static final int DW_OP_CONST1U = 0x08; // 1-byte unsigned constant
	private static final int DW_OP_CONST1S = 0x09; // 1-byte signed constant
	private static final int DW_OP_CONST2U = 0x0a; // 2-byte unsigned constant
	private static final int DW_OP_CONST2S = 0x0b; // 2-byte signed constant
	private static final int DW_OP_CONST4U = 0x0c; // 4-byte unsigned constant
	private static final int DW_OP_CONST4S = 0x0d; // 4-byte signed constant
	private static final int DW_OP_CONSTU = 0x10; // ULEB128 constant
	private static final int DW_OP_CONSTS = 0x11; // SLEB128 constant
	private static final int DW_OP_DUP = 0x12; // Duplicate stack entry
	private static final int DW_OP_DROP = 0x13; // Drop stack entry
	private static final int DW_OP_OVER = 0x14; // Duplicate second entry
	private static final int DW_OP_PICK = 0x15; // ubyte stack index
	private static final int DW_OP_SWAP = 0x16; // Swap top two entries
	private static final int DW_OP_ROT = 0x17; // Rotate stack
	private static final int DW_OP_ABS = 0x19; // absolute value
	private static final int DW_OP_AND = 0x1a; // AND operation
	private static final int DW_OP_DIV = 0x1b; // binary-divide operation
	private static final int DW_OP_MINUS = 0x1c; // stack-subtract operation
	private static final int DW_OP_MOD = 0x1d; // modulo operation
	private static final int DW_OP_MUL = 0x1e; // multiply operation
	private static final int DW_OP_NEG = 0x1f; // unary-minus operation
	private static final int DW_OP_NOT = 0x20; // bitwise not
	private static final int DW_OP_OR = 0x21; // bitwise OR
	private static final int DW_OP_PLUS = 0x22; // addition operation
	private static final int DW_OP_PLUS_UCONST = 0x23; // unsigned-constant add
	private static final int DW_OP_SHL = 0x24; // shift left
	private static final int DW_OP_SHR = 0x25; // shift right with zero fill
	private static final int DW_OP_SHRA = 0x26; // shift right with sign
												// extension
	private static final int DW_OP_XOR = 0x27; // bitwise exclusive-OR
	private static final int DW_OP_SKIP = 0x2f; // unconditional skip
	private static final int DW_OP_BRA = 0x28; // branch
	private static final int DW_OP_EQ = 0x29; // equality
	private static final int DW_OP_GE = 0x2a; // greater than or equal
	private static final int DW_OP_GT = 0x2b; // greater than
	private static final int DW_OP_LE = 0x2c; // lower than or equal
	private static final int DW_OP_LT = 0x2d; // lower than
	private static final int DW_OP_NE = 0x2e; // not equal
	private static final int DW_OP_LIT0 = 0x30; // Literal 0
	// DW_OP_lit1 (0x31), ..., DW_OP_lit30 (0x4e)

	private static final int DW_OP_LIT31 = 0x4f; // Literal 31

	// DW_OP_reg0 (0x50), ..., DW_OP_reg31 (0x6f)
	// DW_OP_breg0 (0x70), ..., DW_OP_breg31 (0x8f)

	private static final int DW_OP_NOP = 0x96; // no-op
	// DW_OP_push_object_address (0x97)
	// DW_OP_call2 (0x98)
	// DW_OP_call4 (0x99)
	// DW_OP_call_ref (0x9a)
	// DW_OP_form_tls_address (0x9b); thread local storage operation
	// DW_OP_call_frame_cfa (0x9c)
	// DW_OP_bit_piece (0x9d)
	// DW_OP_implicit_value (0x9e)
	// DW_OP_stack_value (0x9f)

	private IAttributeValue value;
	/**
	 * Never cleared by execute. Values pushed beforehand act as initial operands, and a second
	 * execute starts on whatever the first one left.
	 */
	private Stack<BigInteger> stack = new Stack<BigInteger>();

	public LocationExpression(IAttributeValue value)
	{
		this.value = value;
	}

	/**
	 * The fixed-size constant opcodes push through here, keeping the sign the reader returned.
	 */
	public void push(long number)
	{
		stack.push(BigInteger.valueOf(number));
	}
	
	public void push(BigInteger bi)
	{
		stack.push(bi);
	}
	
	/**
	 * Like peek, this throws EmptyStackException when the stack is empty.
	 */
	public BigInteger pop()
	{
		return stack.pop();
	}
	
	public BigInteger peek()
	{
		return stack.peek();
	}

	/**
	 * @return The current top item from stack.
	 */
	public BigInteger execute() throws LocationExpressionException
	{
		// form class 1 = block
		if (this.value.getSpecification().getFormClass() != 1) throw new LocationExpressionException("Form class of attribute value must be 'block'");
		// Only 4- and 8-byte addresses are allowed. Checking this first guarantees that
		// DW_OP_ADDR's inner switch always hits one of its cases.
		int addressSize = this.value.getDebugInfoEntry().getDebugInfo().getAddressSize();
		if ((addressSize != 4) && (addressSize != 8)) throw new LocationExpressionException("Cannot handle address size other than 4 or 8 bytes");

		// An empty block runs no opcodes. The final peek then throws EmptyStackException unless
		// something was pushed before execute.
		ByteArrayReader reader = new ByteArrayReader(this.value.asArray());
		// Multi-byte operands are read in the ELF file's byte order. Any encoding other than 1
		// selects the reader's other mode.
		try
		{
			// ELF data encoding 1 is ELFDATA2LSB
			reader.setDataEncoding(this.value.getDebugInfoEntry().getDebugInfo().getDebugInfoSection().getSectionHeader().getElfHeader().getElfFile().getElfIdentification().getDataEncoding() == 1
					? 0 : 1);
		}
		catch (IOException e)
		{
			// Should not happen.
		}

		try
		{
			while (reader.getPosition() < reader.getLength())
			{
				// Each pass consumes one opcode byte and then its operands. An operand that runs
				// past the block end raises IOException, which is reported as
				// LocationExpressionException.
				int opcode = reader.readUInt8();
				// Binary operators pop the top first and compute second-from-top OP top.
				BigInteger top;
				switch(opcode)
				{
					case DW_OP_DUP:
						stack.push(stack.peek());
						break;
					
					case DW_OP_DROP:
						stack.pop();
						break;
					
					case DW_OP_OVER:
						// Copies the second entry. With fewer than two entries, get throws
						// ArrayIndexOutOfBoundsException.
						stack.push(stack.get(stack.size() - 2));
						break;
					
					case DW_OP_PICK:
						// The operand counts down from the top, so 0 copies the top. With 5
						// entries and operand 2, this copies get(2), the third from the top.
						int index = stack.size() - 1 - reader.readUInt8();
						stack.push(stack.get(index));
						break; 
					
					case DW_OP_SWAP:
					{
						BigInteger b1, b2;
						b1 = stack.pop();
						b2 = stack.pop();
						stack.push(b1);
						stack.push(b2);
						break;
					}

					// Top moves to third, second to top, third to second. Example: [1,2,3] with 3
					// on top becomes [3,1,2].
					case DW_OP_ROT:
					{
						BigInteger b1, b2, b3;
						b1 = stack.pop();
						b2 = stack.pop();
						b3 = stack.pop();
						stack.push(b1);
						stack.push(b3);
						stack.push(b2);
						break;
					}

					case DW_OP_DIV:
						top = stack.pop();
						stack.push(stack.pop().divide(top));
						break;
					
					case DW_OP_MINUS:
						top = stack.pop();
						stack.push(stack.pop().subtract(top));
						break;
	
					case DW_OP_MOD:
						top = stack.pop();
						stack.push(stack.pop().mod(top));
						break;
					
					case DW_OP_MUL:
						stack.push(stack.pop().multiply(stack.pop()));
						break;

					case DW_OP_NEG:
						stack.push(stack.pop().negate());
						break;
					
					case DW_OP_NOT:
						stack.push(stack.pop().not());
						break;
					
					case DW_OP_OR:
						stack.push(stack.pop().or(stack.pop()));
						break;
					
					case DW_OP_PLUS:
						stack.push(stack.pop().add(stack.pop()));
						break;
					
					// Adds a ULEB128 operand to the top entry without popping a second entry.
					case DW_OP_PLUS_UCONST:
						stack.push(stack.pop().add(reader.readULeb128()));
						break;
					
					case DW_OP_SHL:
						top = stack.pop();
						stack.push(stack.pop().shiftLeft(top.intValue()));
						break;
					
					case DW_OP_SHR:
					{
						top = stack.pop();
						BigInteger operand = stack.pop();
						if (operand.signum() < 0) operand = operand.and(BigInteger.ONE.shiftLeft(addressSize * 8).subtract(BigInteger.ONE));
						stack.push(operand.shiftRight(top.intValue()));
						break;
					}
					
					case DW_OP_SHRA:
						top = stack.pop();
						stack.push(stack.pop().shiftRight(top.intValue()));
						break;
					
					case DW_OP_XOR:
						stack.push(stack.pop().xor(stack.pop()));
						break;
					
					// The signed 2-byte target is always read, even when the branch is not taken, so
					// the reader stays on the next opcode. A taken branch moves forward or back from
					// just after the operand.
					case DW_OP_BRA:
					{
						BigInteger operand = stack.pop();
						int target = reader.readInt16();
	
						if (!operand.equals(BigInteger.ZERO)) reader.skip(target);
						break;
					}
					
					case DW_OP_SKIP:
						int target = reader.readInt16();
						reader.skip(target);
						break;

					case DW_OP_EQ:
						stack.push(stack.pop().equals(stack.pop()) ? BigInteger.ONE : BigInteger.ZERO);
						break;
						
					// The first pop is the top. top <= second means second >= top, and the result
					// is pushed as 1 or 0. The three comparisons below follow the same order.
					case DW_OP_GE:
						stack.push(stack.pop().compareTo(stack.pop()) <= 0 ? BigInteger.ONE : BigInteger.ZERO);
						break;
										
					case DW_OP_GT:
						stack.push(stack.pop().compareTo(stack.pop()) < 0 ? BigInteger.ONE : BigInteger.ZERO);
						break;

					case DW_OP_LE:
						stack.push(stack.pop().compareTo(stack.pop()) >= 0 ? BigInteger.ONE : BigInteger.ZERO);
						break;
										
					case DW_OP_LT:
						stack.push(stack.pop().compareTo(stack.pop()) > 0 ? BigInteger.ONE : BigInteger.ZERO);
						break;
	
					case DW_OP_NE:
						stack.push(stack.pop().equals(stack.pop()) ? BigInteger.ZERO : BigInteger.ONE);
						break;

					case DW_OP_ABS:
						stack.push(stack.pop().abs());
						break;

					case DW_OP_AND:
						stack.push(stack.pop().and(stack.pop()));
						break;

					// Signed LEB128 constant, read directly into a BigInteger.
					case DW_OP_CONSTS:
						stack.push(reader.readLeb128());
						break;
										
					case DW_OP_CONST1U:
						push(reader.readUInt8());
						break;
					case DW_OP_CONST1S:
						push(reader.readInt8());
						break;
					case DW_OP_CONST2U:
						push(reader.readUInt16());
						break;
					case DW_OP_CONST2S:
						push(reader.readInt16());
						break;
					case DW_OP_CONST4U:
						push(reader.readUInt32());
						break;
					case DW_OP_CONST4S:
						push(reader.readInt32());
						break;
					// The operand width follows the unit's address size. The 8-byte value is
					// pushed as returned, with no long conversion.
					case DW_OP_ADDR:
					{
						switch (addressSize)
						{
							case 4:
								push(reader.readUInt32());
								break;
							case 8:
								stack.push(reader.readUInt64());
								break;
						}
						break;
					}
					// Unsigned LEB128 constant, read directly into a BigInteger.
					case DW_OP_CONSTU:
						stack.push(reader.readULeb128());
						break;
										
					case DW_OP_NOP:
						break;

					// Opcodes 0x30..0x4f push 0..31, so 0x35 pushes 5. Everything else, including
					// the register opcodes 0x50..0x8f, throws.
					default:
						if ((opcode >= DW_OP_LIT0) && (opcode <= DW_OP_LIT31))
						{
							push(BigInteger.valueOf(opcode - DW_OP_LIT0));
						}
						else
						{
							throw new LocationExpressionException("Unimplemented location expression operator: 0x" + Integer.toHexString(opcode));
						}
				}
			}
		}
		catch (IOException e)
		{
			// The message does not carry the underlying IOException.
			throw new LocationExpressionException("Error parsing location expression");
		}

		// Returns the top without popping it. Any deeper entries stay on the stack.
		return stack.peek();
	}
}
