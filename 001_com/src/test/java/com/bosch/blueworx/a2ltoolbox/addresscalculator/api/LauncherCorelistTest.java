/*
 * Runs the launcher with a core list whose single entry is corelist.xml. It checks that addresses
 * inside the list's range are moved while other addresses stay, and that elements without any
 * address abort the run.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The corelist stage: corelist.xml maps 0x404010..0x404017 to 0x80000000.
 */
public class LauncherCorelistTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String corelist() throws Exception
	{
		return "--corelist=" + LauncherRun.listFile(tmp.getRoot(), "cores.txt", LauncherRun.resource("xml/corelist.xml"));
	}

	@Test
	public void addressesInsideTheRangeAreShifted() throws Exception
	{
		LauncherRun run = LauncherRun.launcherIn(tmp.getRoot(), "--elffile=" + LauncherRun.resource("elf/sample.elf"), corelist());
		assertEquals(run.output, 0, run.exitCode);

		Map<String, Map<String, String>> elements = LauncherRun.readAdl(new File(tmp.getRoot(), "out.adl"));
		// counter at 0x404010 lies in the range and moves to the range's target 0x80000000. config
		// at 0x404018 is one byte past 0x404017, so it keeps its address.
		assertEquals("0x80000000", elements.get("counter").get("ABSOLUTE-ADDRESS"));
		assertEquals("0x404018", elements.get("config").get("ABSOLUTE-ADDRESS"));
	}

	@Test
	public void elementsWithoutAddressAbortTheRunAndAreListed() throws Exception
	{
		// the roots of an object file have no address
		LauncherRun run = LauncherRun.launcherIn(tmp.getRoot(), "--elffile=" + LauncherRun.resource("elf/sample.o"), corelist());
		assertEquals(run.output, 1, run.exitCode);
		// Both the error text and the name counter have to appear on the console.
		assertTrue(run.output, run.output.contains("could neither be found in ELF file and .o files nor in customer*.adl files"));
		assertTrue(run.output, run.output.contains("counter"));
	}
}
