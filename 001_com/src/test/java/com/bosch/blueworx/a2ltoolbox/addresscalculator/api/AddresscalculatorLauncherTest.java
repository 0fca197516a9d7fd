package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The launcher, started as a user starts it, writes the default (reduced XML) ADL
 * of the committed ELF with the shipped settings.
 */
public class AddresscalculatorLauncherTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void defaultOutputHoldsAddressesOffsetsAndBitfields() throws Exception
	{
		File adl = new File(tmp.getRoot(), "out.adl");
		LauncherRun run = LauncherRun.launcherIn(tmp.getRoot(), "--elffile=" + LauncherRun.resource("elf/sample.elf"));
		assertEquals(run.output, 0, run.exitCode);

		Map<String, Map<String, String>> elements = LauncherRun.readAdl(adl);
		// readelf -s sample.elf: counter 0x404010, config 0x404018, hidden 0x404024
		assertEquals("0x404010", elements.get("counter").get("ABSOLUTE-ADDRESS"));
		assertEquals("0x4", elements.get("config.limit").get("ROOT-OFFSET"));
		assertEquals("0x40401C", elements.get("config.limit").get("ABSOLUTE-ADDRESS"));
		assertEquals("1", elements.get("config.level").get("BIT-POSITION"));
		assertEquals("3", elements.get("config.level").get("NUMBER-OF-BITS"));
		assertEquals("0x404024", elements.get("sample_c%hidden").get("ABSOLUTE-ADDRESS"));
	}

	@Test
	public void writeErrorEndsTheRunWithAnError() throws Exception
	{
		// /dev/full takes the file open and fails every write, as a full disk does
		assumeTrue(new File("/dev/full").exists());
		LauncherRun run = LauncherRun.launcher("--elffile=" + LauncherRun.resource("elf/sample.elf"), "--adloutput=/dev/full",
				"--logfile=" + new File(tmp.getRoot(), "run.ulf"));
		assertEquals(run.output, 1, run.exitCode);
		assertTrue(run.output, run.output.contains("Error while writing to file /dev/full: Could not write all data to the file"));
	}

	@Test
	public void threeDimensionalArrayElementsKeepTheOuterOffset() throws Exception
	{
		File adl = new File(tmp.getRoot(), "out.adl");
		LauncherRun run = LauncherRun.launcherIn(tmp.getRoot(), "--elffile=" + LauncherRun.resource("elf/array3d.elf"));
		assertEquals(run.output, 0, run.exitCode);

		// readelf -s array3d.elf: cube[2][3][4] at 0x404020, so cube[1][2][3] lies 12 + 8 + 3 bytes on
		Map<String, Map<String, String>> elements = LauncherRun.readAdl(adl);
		assertEquals("0x40402B", elements.get("cube[0][2][3]").get("ABSOLUTE-ADDRESS"));
		assertEquals("0x404037", elements.get("cube[1][2][3]").get("ABSOLUTE-ADDRESS"));
	}
}
