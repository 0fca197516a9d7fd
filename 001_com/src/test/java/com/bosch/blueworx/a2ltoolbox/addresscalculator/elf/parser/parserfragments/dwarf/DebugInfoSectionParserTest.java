package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.parserfragments.dwarf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.LauncherRun;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.ElfFile;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.IElfHeader;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IAbbreviationSection;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.container.dwarf.IDebugInfo;
import com.garvolio.yakindu.binaryparser.core.BinaryFileReader;
import com.garvolio.yakindu.binaryparser.core.ByteArrayReader;

/**
 * A unit header in the 64-bit DWARF format, made by hand, read with the abbreviation table of the
 * committed ELF.
 */
public class DebugInfoSectionParserTest
{
	@Test
	public void reads64BitUnitHeader() throws Exception
	{
		IElfHeader elfHeader = new ElfFile(new BinaryFileReader(LauncherRun.resource("elf/sample.elf"))).getElfHeader();
		// parsing .debug_info registers the abbreviation table at offset 0
		elfHeader.getSectionHeader(".debug_info").getSection();
		IAbbreviationSection abbreviations = (IAbbreviationSection) elfHeader.getSectionHeader(".debug_abbrev").getSection();

		byte[] unit = { -1, -1, -1, -1, // 64-bit format
				11, 0, 0, 0, 0, 0, 0, 0, // unit length
				2, 0, // version
				0, 0, 0, 0, 0, 0, 0, 0, // abbreviation offset, 8 bytes
				8 }; // address size
		ByteArrayReader reader = new ByteArrayReader(unit);
		IDebugInfo debugInfo = new DebugInfoSectionParser().parseDebugInfo(reader, null, abbreviations);

		assertTrue(debugInfo.isDwarf64());
		assertEquals(11, debugInfo.getLength());
		assertEquals(2, debugInfo.getVersion());
		assertEquals(8, debugInfo.getAddressSize());
		assertEquals(unit.length, reader.getPosition());
	}
}
