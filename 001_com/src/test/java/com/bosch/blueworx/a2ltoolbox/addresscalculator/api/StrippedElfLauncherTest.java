package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The launcher on an ELF without .symtab and .debug_info: it logs the missing symbol table and
 * writes an ADL without elements.
 */
public class StrippedElfLauncherTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void writesAnEmptyAdlAndLogsTheMissingSymbolTable() throws Exception
	{
		File adl = new File(tmp.getRoot(), "out.adl");
		File ulf = new File(tmp.getRoot(), "run.ulf");
		LauncherRun run = LauncherRun.launcherIn(tmp.getRoot(), "--elffile=" + LauncherRun.resource("elf/sample_stripped.elf"));
		assertEquals(run.output, 0, run.exitCode);

		assertEquals(0, LauncherRun.readAdl(adl).size());
		assertTrue(new String(Files.readAllBytes(ulf.toPath()), "ISO-8859-1").contains("getSymbolTable(): no .symtab section found"));
	}
}
