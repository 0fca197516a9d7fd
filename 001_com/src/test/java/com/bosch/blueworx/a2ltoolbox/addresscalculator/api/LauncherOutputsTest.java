/*
 * Runs the launcher with the --full, --old and --HLO output options on the sample ELF. It also
 * runs it on inputs that lack DWARF: an ELF without debug info and an unlinked object file. Each
 * test checks the written ADL or the console output. XML results are read through readAdl, and the
 * old format is read as plain lines.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The output variants (--full, --old, --HLO) and the ELF inputs without DWARF: a stripped ELF and
 * a single object file.
 */
public class LauncherOutputsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File adl()
	{
		return new File(tmp.getRoot(), "out.adl");
	}

	@Test
	public void fullOutputHoldsCategorySizeArrayInfoAndCompUnit() throws Exception
	{
		LauncherRun run = LauncherRun.launcherIn(tmp.getRoot(), "--full", "--elffile=" + LauncherRun.resource("elf/sample.elf"));
		assertEquals(run.output, 0, run.exitCode);

		Map<String, String> buffer = LauncherRun.readAdl(adl()).get("buffer");
		// buffer holds 16 elements of 1 byte each, so SIZE is 16 × 1 = 16.
		assertEquals("ARRAY", buffer.get("CATEGORY"));
		assertEquals("16", buffer.get("SIZE"));
		assertEquals("16", buffer.get("ARRAY-NBR-ELEMENTS"));
		assertEquals("1", buffer.get("ARRAY-ELEMENT-SIZE"));
		assertEquals("sample.c", buffer.get("COMP-UNIT-NAME"));
		assertTrue(buffer.get("COMP-UNIT-DIR").endsWith("elf"));
	}

	@Test
	public void oldOutputWritesLabelTabAddressLines() throws Exception
	{
		// customer.xml adds the TRICOREBIT member config.flag at offset 0x8, bit 2
		LauncherRun run = LauncherRun.launcherIn(tmp.getRoot(), "--old", "--elffile=" + LauncherRun.resource("elf/sample.elf"),
				"--custadllist=" + LauncherRun.listFile(tmp.getRoot(), "cust.txt", LauncherRun.resource("xml/customer.xml")));
		assertEquals(run.output, 0, run.exitCode);

		// The old format is plain text, so it is read as ISO-8859-1 lines rather than through
		// readAdl.
		List<String> lines = Files.readAllLines(adl().toPath(), StandardCharsets.ISO_8859_1);
		assertTrue(lines.contains("counter\t404010"));
		// The address is written in hex without 0x, and a bit member adds its bit after a dot, so
		// 404020 with bit 2 gives 404020.2.
		assertTrue(lines.contains("config.flag\t404020.2"));
		// The label that the XML output writes as sample_c%hidden appears here without its file
		// prefix.
		assertTrue(lines.contains("hidden\t404024"));
	}

	@Test
	public void hloPrintsTheObjectsAndLeavesTheAdlEmpty() throws Exception
	{
		LauncherRun run = LauncherRun.launcherIn(tmp.getRoot(), "--HLO", "--elffile=" + LauncherRun.resource("elf/sample.elf"));
		assertEquals(run.output, 0, run.exitCode);

		// 0x404010 = 4210704
		assertTrue(run.output, run.output.contains("counter: address: 4210704"));
		// With --HLO the ADL file is left empty, and the objects appear only on the console.
		assertEquals(0, adl().length());
	}

	@Test
	public void elfWithoutDebugInfoGivesSymtabRoots() throws Exception
	{
		LauncherRun run = LauncherRun.launcherIn(tmp.getRoot(), "--elffile=" + LauncherRun.resource("elf/sample_nodebug.elf"));
		assertEquals(run.output, 0, run.exitCode);

		Map<String, Map<String, String>> elements = LauncherRun.readAdl(adl());
		assertEquals("0x404010", elements.get("counter").get("ABSOLUTE-ADDRESS"));
		assertEquals("0x404018", elements.get("config").get("ABSOLUTE-ADDRESS"));
		// Without DWARF only the .symtab roots appear, with their addresses, and no struct members
		// are written.
		assertFalse(elements.containsKey("config.limit"));
	}

	@Test
	public void singleObjectFileGivesMemberOffsetsButNoAddresses() throws Exception
	{
		LauncherRun run = LauncherRun.launcherIn(tmp.getRoot(), "--elffile=" + LauncherRun.resource("elf/sample.o"));
		assertEquals(run.output, 0, run.exitCode);

		Map<String, Map<String, String>> elements = LauncherRun.readAdl(adl());
		// An unlinked object still gives member offsets from its DWARF, but neither the member nor
		// the root gets an absolute address.
		assertEquals("0x4", elements.get("config.limit").get("ROOT-OFFSET"));
		assertNull(elements.get("config.limit").get("ABSOLUTE-ADDRESS"));
		assertNull(elements.get("config").get("ABSOLUTE-ADDRESS"));
	}
}
