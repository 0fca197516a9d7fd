/*
 * Runs the launcher with object files listed through --objlist in two ways. Next to objlist.elf,
 * the objects give the ELF's symbols their struct types and members. Without an ELF, in export
 * mode with a mapping list, elements come from the objects alone. The tests also check a root that
 * two object files define with different types: with the ELF it keeps its symbol address but gets
 * no members, and in export mode it is dropped with a log message.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * --objlist with an ELF, and EXPORT mode (object files and mapping ADLs, no ELF). objlist.elf knows
 * pair (0x404010), dup (0x404018) and after (0x40401C) only from .symtab; types.o gives pair and dup
 * their struct types, dup.o defines dup once more with another type.
 */
public class LauncherObjectsTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Resolves each object name under the objlist resource folder and writes the paths one per
	 * line, in the given order, to objs.txt.
	 */
	private String objlist(String... objects) throws Exception
	{
		String[] paths = new String[objects.length];
		for (int i = 0; i < objects.length; i++) {
			paths[i] = LauncherRun.resource("objlist/" + objects[i]);
		}
		return "--objlist=" + LauncherRun.listFile(tmp.getRoot(), "objs.txt", paths);
	}

	private String mapadllist() throws Exception
	{
		return "--mapadllist=" + LauncherRun.listFile(tmp.getRoot(), "maps.txt", LauncherRun.resource("xml/mapping_objlist.xml"));
	}

	private Map<String, Map<String, String>> adl() throws Exception
	{
		return LauncherRun.readAdl(new File(tmp.getRoot(), "out.adl"));
	}

	@Test
	public void objlistGivesElfSymbolsTheirTypeAndMembers() throws Exception
	{
		// --full is passed so that the CATEGORY field is written.
		LauncherRun run = LauncherRun.launcherIn(tmp.getRoot(), "--full",
				"--elffile=" + LauncherRun.resource("objlist/objlist.elf"), objlist("types.o"));
		assertEquals(run.output, 0, run.exitCode);

		Map<String, Map<String, String>> elements = adl();
		assertEquals("STRUCTURE", elements.get("pair").get("CATEGORY"));
		assertEquals("0x4", elements.get("pair.b").get("ROOT-OFFSET"));
		// pair at 0x404010 plus pair.b's offset 0x4 gives 0x404014.
		assertEquals("0x404014", elements.get("pair.b").get("ABSOLUTE-ADDRESS"));
	}

	@Test
	public void exportModeTakesElementsFromObjectsAndMapLabelsFromMapping() throws Exception
	{
		// No --elffile is given, so this is export mode: elements come from the objects and map
		// labels from mapping_objlist.xml.
		LauncherRun run = LauncherRun.launcherIn(tmp.getRoot(), objlist("types.o"), mapadllist());
		assertEquals(run.output, 0, run.exitCode);

		Map<String, String> pairB = adl().get("pair.b");
		assertEquals("PAIR_B", pairB.get("MAP-LABEL-NAME"));
		assertEquals("0x4", pairB.get("ROOT-OFFSET"));
		// Without an ELF no element gets an address, but the offset still comes from types.o.
		assertNull(pairB.get("ABSOLUTE-ADDRESS"));
	}

	@Test
	public void rootNonUniqueAcrossObjectFilesIsNotMergedIntoTheElf() throws Exception
	{
		LauncherRun run = LauncherRun.launcherIn(tmp.getRoot(),
				"--elffile=" + LauncherRun.resource("objlist/objlist.elf"), objlist("types.o", "dup.o"));
		assertEquals(run.output, 0, run.exitCode);

		Map<String, Map<String, String>> elements = adl();
		// dup.y of types.o would land on after's address 0x40401C
		assertFalse(elements.containsKey("dup.x"));
		assertFalse(elements.containsKey("dup.y"));
		// dup keeps its address from .symtab and pair is merged as before; only dup's members are
		// left out.
		assertEquals("0x404018", elements.get("dup").get("ABSOLUTE-ADDRESS"));
		assertEquals("0x404014", elements.get("pair.b").get("ABSOLUTE-ADDRESS"));
	}

	@Test
	public void rootNonUniqueAcrossObjectFilesIsDroppedAndLoggedInExportMode() throws Exception
	{
		LauncherRun run = LauncherRun.launcherIn(tmp.getRoot(), objlist("types.o", "dup.o"), mapadllist());
		assertEquals(run.output, 0, run.exitCode);

		// In export mode dup and both of its members are removed, and the console names the root.
		assertTrue(run.output, run.output.contains("Root Element 'dup' and all its sub Elements are not unique"));
		Map<String, Map<String, String>> elements = adl();
		assertFalse(elements.containsKey("dup"));
		assertFalse(elements.containsKey("dup.x"));
		assertFalse(elements.containsKey("dup.y"));
		assertEquals("PAIR_B", elements.get("pair.b").get("MAP-LABEL-NAME"));
	}
}
