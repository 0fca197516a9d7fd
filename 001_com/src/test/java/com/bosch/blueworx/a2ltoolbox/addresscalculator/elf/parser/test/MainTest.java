package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.parser.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.LauncherRun;

/**
 * The dump tool, run as a user runs it: it prints names and lookups and writes "<elf>.dump"
 * beside the ELF, so the ELF is copied into a temporary folder first.
 */
public class MainTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private List<String> printed;
	private String dump;

	private void runOn(String elfName) throws Exception
	{
		File elf = new File(tmp.getRoot(), elfName);
		Files.copy(new File(LauncherRun.resource("elf/" + elfName)).toPath(), elf.toPath());
		LauncherRun run = LauncherRun.run(Main.class, elf.getPath());
		assertEquals(run.output, 0, run.exitCode);
		printed = new ArrayList<String>();
		for (String line : run.output.split("\n")) {
			if (!line.startsWith("Elapsed time: ")) {
				printed.add(line);
			}
		}
		dump = new String(Files.readAllBytes(new File(elf.getPath() + ".dump").toPath()), "ISO-8859-1");
	}

	@Test
	public void printsDwarfNamesAndDumpsTheElf() throws Exception
	{
		runOn("sample.elf");
		// first section (SHT_NULL, no name), the functions, the crawl for main or s, main's static
		assertEquals(Arrays.asList("", "main", "s", "main", "StaticVar_u8"), printed);

		// readelf -h, readelf -s and readelf --debug-dump=info of sample.elf
		assertTrue(dump.contains("entryPointAddress (e_entry): 0x401020\n"));
		assertTrue(dump.contains("sectionHeaderCount (e_shnum): 34\n"));
		assertTrue(dump.matches("(?s).*\nname: counter\nnameIndex \\(st_name\\): 0x\\w+\nvalue \\(st_value\\): 0x404010\n.*"));
		assertTrue(dump.contains("    DW_TAG_variable (Offset: 254)\n    > DW_AT_name:                  single\n"));
		assertTrue(dump.contains("        > DW_AT_upper_bound:           15\n"));
	}

	@Test
	public void withoutDebugInfoOnlyTheDumpIsWritten() throws Exception
	{
		runOn("sample_nodebug.elf");
		assertEquals(Arrays.asList(""), printed);
		assertTrue(dump.matches("(?s).*\nname: counter\nnameIndex \\(st_name\\): 0x\\w+\nvalue \\(st_value\\): 0x404010\n.*"));
		assertFalse(dump.contains("Debug Info"));
	}
}
