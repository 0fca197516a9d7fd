/*
 * Runs the launcher on sample.elf to write an ADL file, as XML or with --old in the old text
 * format, then parses it with a new merger and checks lookups by label. Other tests write small
 * files by hand into the temporary folder to check failures: a missing file, truncated XML, a
 * repeated label and a bad hex address. launch fails the test with the launcher's output when the
 * exit code is not zero.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.merger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.InvalidKeyException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.SAXException;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.LauncherRun;

/**
 * The merger API that other programs call: it reads the XML and the old text ADL files that the
 * launcher writes from the committed ELF, and answers lookups by label.
 */
public class AddresscalculatorForA2lMergerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsXmlAndOldAdlWrittenByTheLauncher() throws Exception
	{
		// A struct member is looked up as "config.level"; its absolute address 0x404020 is the
		// struct's 0x404018 plus offset 8, and bit position and bit count place the bitfield
		// within that data.
		IAddresscalculatorForA2lMerger xml = parse(launch("out.adl", false));
		Element level = xml.getDataElement("config.level");
		assertEquals(BigInteger.valueOf(0x404020), level.getAbsAddress());
		assertEquals(BigInteger.valueOf(0x8), level.getOffset());
		assertEquals(Short.valueOf((short) 1), level.getBitPosition());
		assertEquals(Short.valueOf((short) 3), level.getNumberOfBits());
		// a file static is found by its label without the file prefix
		assertEquals("sample_c%hidden", xml.getDataElement("hidden").getLabelName());
		assertEquals(30, xml.getAllDataElements().size());

		// The old text format yields the same 30 elements; the file static is at 0x404024.
		IAddresscalculatorForA2lMerger old = parse(launch("old.adl", true));
		assertEquals(BigInteger.valueOf(0x404024), old.getDataElement("hidden").getAbsAddress());
		assertEquals(30, old.getAllDataElements().size());
	}

	@Test
	public void missingFileGivesIOException()
	{
		assertThrows(IOException.class, () -> parse(new File(tmp.getRoot(), "missing.adl")));
	}

	@Test
	public void malformedXmlGivesSAXException()
	{
		// The document breaks off after an opening element, so the XML parser fails.
		assertThrows(SAXException.class, () -> parse(write("<?xml version='1.0'?>\n<ADDRESS-CALCULATOR>\n<MEMORY-ELEMENT>\n")));
	}

	@Test
	public void duplicateLabelInOldFileIsDroppedFromLookup() throws Exception
	{
		// two file statics of the same name lose their prefix in the old format
		IAddresscalculatorForA2lMerger old = parse(write("hidden\t404024\ncounter\t404010\nhidden\t405000\n"));
		// "hidden" appears twice with different addresses; lookup by that label throws, and the
		// count of 1 shows both copies are left out, leaving only counter.
		assertThrows(InvalidKeyException.class, () -> old.getDataElement("hidden"));
		assertEquals(1, old.getAllDataElements().size());
	}

	@Test
	public void badHexAddressInOldFileGivesIOExceptionWithItsMessage()
	{
		// "G" is not a hex digit; the failure surfaces as IOException whose message carries the
		// offending text.
		IOException e = assertThrows(IOException.class, () -> parse(write("counter\t40G010\n")));
		assertTrue(e.getMessage(), e.getMessage().contains("40G010"));
	}

	private File launch(String name, boolean old) throws Exception
	{
		File adl = new File(tmp.getRoot(), name);
		// The log file goes beside the output, named with ".ulf" appended.
		String elf = "--elffile=" + LauncherRun.resource("elf/sample.elf"), out = "--adloutput=" + adl, log = "--logfile=" + adl + ".ulf";
		LauncherRun run = old ? LauncherRun.launcher("--old", elf, out, log) : LauncherRun.launcher(elf, out, log);
		// The launcher's output is the assertion message, so a failed run shows what it printed.
		assertEquals(run.output, 0, run.exitCode);
		return adl;
	}

	private File write(String content) throws IOException
	{
		File adl = tmp.newFile();
		Files.writeString(adl.toPath(), content);
		return adl;
	}

	private static IAddresscalculatorForA2lMerger parse(File adl) throws Exception
	{
		IAddresscalculatorForA2lMerger merger = new AddresscalculatorForA2lMerger();
		merger.parseAddressFile(adl.getPath());
		return merger;
	}
}
