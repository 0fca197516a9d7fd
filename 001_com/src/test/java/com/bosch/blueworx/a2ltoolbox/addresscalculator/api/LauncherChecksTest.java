/*
 * Runs the launcher in a child JVM with faulty or unusual arguments and checks its exit code and
 * console text. A missing file in a list is skipped with a warning, and malformed XML in a mapping
 * or customer list ends the run with a message naming that option. An unknown option or a missing
 * --logfile prints the usage. A missing object file fails the run even when an address input is
 * given, and --propspath makes the launcher read its settings from another folder.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The checks the launcher makes on its arguments and list files, and --propspath.
 */
public class LauncherChecksTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void missingListedFileIsDroppedWithAWarning() throws Exception
	{
		// The missing path comes first and the real mapping second, so the run has to go on past
		// the bad entry.
		String maps = LauncherRun.listFile(tmp.getRoot(), "maps.txt", new File(tmp.getRoot(), "missing.xml").getPath(),
				LauncherRun.resource("xml/mapping.xml"));
		LauncherRun run = LauncherRun.launcherIn(tmp.getRoot(), "--elffile=" + LauncherRun.resource("elf/sample.elf"), "--mapadllist=" + maps);
		assertEquals(run.output, 0, run.exitCode);

		assertTrue(run.output, run.output.contains("missing.xml). This file won't be processed."));
		// CNT comes from mapping.xml, which shows that the remaining file was still read.
		assertEquals("CNT", LauncherRun.readAdl(new File(tmp.getRoot(), "out.adl")).get("counter").get("MAP-LABEL-NAME"));
	}

	@Test
	public void malformedMappingOrCustomerXmlEndsTheRunNamingTheStage() throws Exception
	{
		File bad = tmp.newFile("bad.xml");
		// The unclosed elements make the XML malformed, and the same list is then given once as
		// the mapping list and once as the customer list.
		Files.write(bad.toPath(), "<ADDRESS-CALCULATOR><MEMORY-ELEMENT>".getBytes(StandardCharsets.ISO_8859_1));
		String list = LauncherRun.listFile(tmp.getRoot(), "bad.txt", bad.getPath());
		String elf = "--elffile=" + LauncherRun.resource("elf/sample.elf");

		LauncherRun mapping = LauncherRun.launcherIn(tmp.getRoot(), elf, "--mapadllist=" + list);
		assertEquals(mapping.output, 1, mapping.exitCode);
		assertTrue(mapping.output, mapping.output.contains("Error while Parsing the files within mapadllist"));

		LauncherRun customer = LauncherRun.launcherIn(tmp.getRoot(), elf, "--custadllist=" + list);
		assertEquals(customer.output, 1, customer.exitCode);
		assertTrue(customer.output, customer.output.contains("Error while Parsing the files within custadllist"));
	}

	@Test
	public void unknownOptionOrMissingLogfilePrintsTheUsage() throws Exception
	{
		String elf = "--elffile=" + LauncherRun.resource("elf/sample.elf");
		String adl = "--adloutput=" + new File(tmp.getRoot(), "out.adl");

		LauncherRun unknown = LauncherRun.launcherIn(tmp.getRoot(), elf, "--extractfile=labels.txt");
		assertEquals(unknown.output, 1, unknown.exitCode);
		assertTrue(unknown.output, unknown.output.contains("Unknown/illegal option or parameter '--extractfile=labels.txt'"));
		assertTrue(unknown.output, unknown.output.contains("USAGE:"));

		// This uses launcher rather than launcherIn, so --adloutput is given by hand and --logfile
		// is the only required argument left out.
		LauncherRun noLog = LauncherRun.launcher(elf, adl, "--full");
		assertEquals(noLog.output, 1, noLog.exitCode);
		assertTrue(noLog.output, noLog.output.contains("Error: no logfile given!"));
		assertTrue(noLog.output, noLog.output.contains("USAGE:"));
	}

	@Test
	public void missingObjectFileEndsTheRunAlsoWithAnAddressFile() throws Exception
	{
		File in = tmp.newFile("in.adl");
		Files.write(in.toPath(), "counter 00404010\n".getBytes(StandardCharsets.ISO_8859_1));
		// The address file exists and holds counter, yet the missing --elffile alone has to fail
		// the run.
		LauncherRun run = LauncherRun.launcherIn(tmp.getRoot(), "--elffile=" + new File(tmp.getRoot(), "missing.o"), "--adlinput=" + in);
		assertEquals(run.output, 1, run.exitCode);
		assertTrue(run.output, run.output.contains("Error: given object file does not exist or cannot be found."));
	}

	@Test
	public void propspathReadsTheSettingsFromThatFolder() throws Exception
	{
		// a copy of the shipped settings that prints only errors on the console
		File props = tmp.newFolder("props");
		// The path is relative to the test's working directory, which the child JVM inherits
		// because the ProcessBuilder sets no directory.
		String settings = new String(Files.readAllBytes(new File("application.properties").toPath()), StandardCharsets.ISO_8859_1);
		// If the exact text ulfLevelForConsole=INFO is absent, the copy stays unchanged and the
		// check for INFO lines below fails.
		Files.write(new File(props, "application.properties").toPath(),
				settings.replace("ulfLevelForConsole=INFO", "ulfLevelForConsole=ERROR").getBytes(StandardCharsets.ISO_8859_1));

		LauncherRun run = LauncherRun.launcherIn(tmp.getRoot(), "--propspath=" + props, "--elffile=" + LauncherRun.resource("elf/sample.elf"));
		assertEquals(run.output, 0, run.exitCode);
		assertFalse(run.output, run.output.contains("\nINFO:"));
		String log = new String(Files.readAllBytes(new File(tmp.getRoot(), "run.ulf").toPath()), StandardCharsets.ISO_8859_1);
		// The log names the full path of the copy, which shows that the copy was loaded and not
		// the shipped file.
		assertTrue(log, log.contains("Successfully loaded data from properties file " + new File(props, "application.properties")));
	}
}
