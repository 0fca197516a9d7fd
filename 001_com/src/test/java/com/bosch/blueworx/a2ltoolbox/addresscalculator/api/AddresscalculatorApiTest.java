/*
 * Drives the address calculator API inside the test JVM rather than through the launcher process,
 * on the committed sample ELF or on an old-format address file. Each test builds and parses a
 * fresh API through parsedApi. It then checks either an old ADL that the API writes and the A2L
 * merger reads back, or the registry's lookup from a hex address to label names. It also checks
 * that a reset of the API leaves the registry it already handed out without those names.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.AddressCalculatorFormatFactory;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.AddresscalculatorAPIImpl;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.merger.AddresscalculatorForA2lMerger;
import com.bosch.blueworx.ulc.LogLevel;

/**
 * The API that other programs call, set up in process as the launcher sets it up, on the
 * committed ELF.
 */
public class AddresscalculatorApiTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private IAddresscalculatorAPI parsedApi() throws Exception
	{
		return parsedApi(new ArrayList<String>(Arrays.asList(LauncherRun.resource("elf/sample.elf"))), new ArrayList<String>());
	}

	/**
	 * The setup keeps this order: the logger goes to the API and to the shared HLA factory, both
	 * factories get their defaults, the inputs are set, and hooks are built from this API. Only
	 * then do init and startParsing run, and a false from either one fails the test at once.
	 */
	private IAddresscalculatorAPI parsedApi(ArrayList<String> elffiles, ArrayList<String> addressInFiles) throws Exception
	{
		String logfile = new File(tmp.getRoot(), "run.ulf").getPath();
		UlfLogger ulfLogger = new UlfLogger(logfile);
		ulfLogger.setLevelProperty(LogLevel.WARN);
		IAddresscalculatorAPI api = new AddresscalculatorAPIImpl();
		api.setUlfLogger(ulfLogger, logfile);
		HLAFactory.getFactory().setUlfLogger(ulfLogger, logfile);
		HLAFactory.getFactory().setDefaults();
		AddressCalculatorFormatFactory.getFactory().setDefaults();
		api.setElffiles(elffiles);
		api.setAddressInFiles(addressInFiles);
		api.setAddresscalculatorHooks(HLAFactory.getFactory().createBasicAddressCalculatorHooks(api));
		assertTrue(api.init());
		assertTrue(api.startParsing());
		return api;
	}

	@Test
	public void oldAdlFromWriteToOldAdlFileReadsBack() throws Exception
	{
		IAddresscalculatorAPI api = parsedApi();
		File adl = new File(tmp.getRoot(), "old.adl");
		api.setAdlfile(adl.getPath());
		assertTrue(api.writeToOldAdlFile());

		AddresscalculatorForA2lMerger merger = new AddresscalculatorForA2lMerger();
		merger.parseAddressFile(adl.getPath());
		// 0x404010 is where readelf puts counter in sample.elf, so the address survived both the
		// write and the reread.
		assertEquals(BigInteger.valueOf(0x404010), merger.getDataElement("counter").getAbsAddress());
	}

	@Test
	public void registryFindsTheNamesAtAHexAddress() throws Exception
	{
		IAddresscalculatorAPI api = parsedApi();
		IRegistry registry = api.getRegistry();
		assertTrue(registry.updateReverseList());
		assertTrue(registry.findElementsForAddress("404010", false, false).contains("counter"));

		// A reset for the next run of the batch service leaves no name from this one.
		api.reset();
		// The same registry object now answers null, not an empty result.
		assertNull(registry.findElementsForAddress("404010", false, false));
	}

	@Test
	public void addressFileAloneFillsTheRegistryWithoutAnElf() throws Exception
	{
		File adl = tmp.newFile("in.adl");
		Files.write(adl.toPath(), "counter 00404010\n".getBytes(StandardCharsets.ISO_8859_1));
		// The ELF list is empty, so the single old-format line "counter 00404010" is the only
		// source of names.
		IAddresscalculatorAPI api = parsedApi(new ArrayList<String>(), new ArrayList<String>(Arrays.asList(adl.getPath())));
		IRegistry registry = api.getRegistry();
		assertTrue(registry.updateReverseList());
		assertTrue(registry.findElementsForAddress("404010", false, false).contains("counter"));

		api.reset();
		assertNull(registry.findElementsForAddress("404010", false, false));
	}
}
