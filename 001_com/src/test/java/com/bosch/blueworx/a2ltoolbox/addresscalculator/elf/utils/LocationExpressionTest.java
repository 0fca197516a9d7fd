package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;

import org.junit.BeforeClass;
import org.junit.Test;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.LauncherRun;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ElfFile;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.AttributeValue;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAttributeSpecification;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfoEntry;
import com.garvolio.yakindu.binaryparser.core.BinaryFileReader;

/**
 * Location expressions built by hand as byte blocks, evaluated in the unit of the committed ELF.
 */
public class LocationExpressionTest
{
	private static IDebugInfoEntry counter;

	@BeforeClass
	public static void findEntry() throws Exception
	{
		ElfUtils utils = new ElfUtils();
		utils.setElfFile(new ElfFile(new BinaryFileReader(LauncherRun.resource("elf/sample.elf"))));
		counter = utils.getVariableDebugInfoEntry(null, null, null, "counter");
	}

	private static long execute(int... block) throws Exception
	{
		byte[] bytes = new byte[block.length];
		for (int i = 0; i < block.length; i++) bytes[i] = (byte) block[i];
		// a DW_AT_location block of the counter entry, with other bytes
		AttributeValue value = new AttributeValue(counter);
		value.setSpecification(counter.getAttributeValue(IAttributeSpecification.DW_AT_LOCATION).getSpecification());
		value.setValue(bytes);
		return new LocationExpression(value).execute().longValue();
	}

	@Test
	public void binaryOperatorsComputeSecondFromTopOpTop() throws Exception
	{
		// DW_OP_lit<n> is 0x30 + n
		assertEquals(2, execute(0x35, 0x33, 0x1c)); // 5 - 3 (DW_OP_minus)
		assertEquals(4, execute(0x3c, 0x33, 0x1b)); // 12 / 3 (DW_OP_div)
		assertEquals(1, execute(0x37, 0x33, 0x1d)); // 7 mod 3 (DW_OP_mod)
		assertEquals(16, execute(0x31, 0x34, 0x24)); // 1 << 4 (DW_OP_shl)
		assertEquals(2, execute(0x38, 0x32, 0x25)); // 8 >> 2 (DW_OP_shr)
		// DW_OP_const1s -16, shifted as an unsigned value of the unit's 8 address bytes
		assertEquals(0x0FFFFFFFFFFFFFFFL, execute(0x09, 0xf0, 0x34, 0x25));
	}

	@Test
	public void branchesJumpBackWithNegativeOffsets() throws Exception
	{
		assertEquals(3, execute(
				0x2f, 7, 0, // 0: skip +7 to 10
				0x33, // 3: lit3
				0x2f, 7, 0, // 4: skip +7 to the end (14)
				0x2f, 0xf9, 0xff, // 7: skip -7 back to 3
				0x31, // 10: lit1
				0x28, 0xf9, 0xff)); // 11: bra -7 back to 7, as 1 is not zero
	}
}
