/*
 * Runs the launcher on the sample ELF, once with a mapping list and once with a customer list. It
 * reads the written XML ADL back to check the map labels and the elements that each stage adds.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The mapping and customer ADL stages on the committed ELF.
 */
public class LauncherMappingCustomerTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void mappingGivesMapLabelsAndASecondLabelMakesAVirtualElement() throws Exception
	{
		LauncherRun run = LauncherRun.launcherIn(tmp.getRoot(), "--elffile=" + LauncherRun.resource("elf/sample.elf"),
				"--mapadllist=" + LauncherRun.listFile(tmp.getRoot(), "maps.txt", LauncherRun.resource("xml/mapping.xml")));
		assertEquals(run.output, 0, run.exitCode);

		Map<String, Map<String, String>> elements = LauncherRun.readAdl(new File(tmp.getRoot(), "out.adl"));
		assertEquals("CNT", elements.get("counter").get("MAP-LABEL-NAME"));
		// readAdl keys the second counter element as counter|CNT_COPY, and it shares counter's
		// address 0x404010.
		assertEquals("0x404010", elements.get("counter|CNT_COPY").get("ABSOLUTE-ADDRESS"));
	}

	@Test
	public void customerAdlMergesMapLabelsAndCreatesAMemberAtItsOffset() throws Exception
	{
		LauncherRun run = LauncherRun.launcherIn(tmp.getRoot(), "--elffile=" + LauncherRun.resource("elf/sample.elf"),
				"--custadllist=" + LauncherRun.listFile(tmp.getRoot(), "cust.txt", LauncherRun.resource("xml/customer.xml")));
		assertEquals(run.output, 0, run.exitCode);

		Map<String, Map<String, String>> elements = LauncherRun.readAdl(new File(tmp.getRoot(), "out.adl"));
		// The customer file's map label is merged into the ELF element config.limit.
		assertEquals("CFG_LIMIT", elements.get("config.limit").get("MAP-LABEL-NAME"));
		// config 0x404018 + ROOT-OFFSET 0x8
		assertEquals("0x8", elements.get("config.flag").get("ROOT-OFFSET"));
		// The customer file creates config.flag as a member of config, at the offset that the file
		// gives.
		assertEquals("0x404020", elements.get("config.flag").get("ABSOLUTE-ADDRESS"));
	}
}
