package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * --adlinput next to --elffile: the labels of an input ADL (XML or old format) that the ELF does
 * not give are written beside the ELF's elements, at the input's address.
 */
public class AdlInputLauncherTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void labelsOnlyInTheInputAdlAreAddedToTheElfOutput() throws Exception
	{
		File xml = write("in.adl", "<?xml version='1.0'?>\n<ADDRESS-CALCULATOR version='1.0'>\n"
				+ "<MEMORY-ELEMENT><LABEL-NAME>counter</LABEL-NAME><ABSOLUTE-ADDRESS>0x404010</ABSOLUTE-ADDRESS></MEMORY-ELEMENT>\n"
				+ "<MEMORY-ELEMENT><LABEL-NAME>sample_c%extra</LABEL-NAME><ABSOLUTE-ADDRESS>0x405000</ABSOLUTE-ADDRESS></MEMORY-ELEMENT>\n"
				+ "</ADDRESS-CALCULATOR>\n");
		// config.level comes with the ELF's config; the old format drops file prefixes, so two file
		// statics "hidden" are ambiguous and skipped
		File old = write("in_old.adl", "config.level\t404020\nlegacy\t405010\nhidden\t404024\nhidden\t405020\n");
		File adl = new File(tmp.getRoot(), "out.adl");
		LauncherRun run = LauncherRun.launcherIn(tmp.getRoot(), "--elffile=" + LauncherRun.resource("elf/sample.elf"),
				"--adlinput=" + xml, "--adlinput=" + old);
		assertEquals(run.output, 0, run.exitCode);

		Map<String, Map<String, String>> elements = LauncherRun.readAdl(adl);
		assertEquals("0x404010", elements.get("counter").get("ABSOLUTE-ADDRESS"));
		assertFalse("counter twice", elements.containsKey("counter|null"));
		assertEquals("0x404020", elements.get("config.level").get("ABSOLUTE-ADDRESS"));
		assertEquals("0x404024", elements.get("sample_c%hidden").get("ABSOLUTE-ADDRESS"));
		assertEquals("0x405000", elements.get("sample_c%extra").get("ABSOLUTE-ADDRESS"));
		assertEquals("0x405010", elements.get("legacy").get("ABSOLUTE-ADDRESS"));
		assertEquals(32, elements.size());
	}

	private File write(String name, String content) throws Exception
	{
		File file = new File(tmp.getRoot(), name);
		Files.writeString(file.toPath(), content);
		return file;
	}
}
