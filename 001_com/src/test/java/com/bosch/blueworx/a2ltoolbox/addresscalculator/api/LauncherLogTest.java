package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.bosch.blueworx.ulc.ILogEntry;
import com.bosch.blueworx.ulc.LogFactory;
import com.bosch.blueworx.ulc.LogLevel;

/**
 * The launcher's own log: after a run, the ULF reader reads back one entry for each message of
 * level INFO and up, with the launcher's tool id and message ids.
 */
public class LauncherLogTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void logfileHoldsEachMessageOfLevelInfoAndUp() throws Exception
	{
		File log = new File(tmp.getRoot(), "run.ulf");
		LauncherRun run = LauncherRun.launcherIn(tmp.getRoot(), "--elffile=" + LauncherRun.resource("elf/sample.elf"));
		assertEquals(run.output, 0, run.exitCode);

		List<ILogEntry> entries = LogFactory.createLogReader(log.getPath()).read();
		// the console shows the same messages at the shipped level INFO, all but the first, which
		// comes before application.properties is read
		int printed = run.output.split("(?m)^(Status-INFO|INFO|WARN|ERROR|FATAL):  ", -1).length - 1;
		assertEquals(run.output, printed + 1, entries.size());
		for (int i = 0; i < entries.size(); i++) {
			ILogEntry entry = entries.get(i);
			assertEquals("message_" + i, entry.getMessageID());
			assertEquals("ADC_1.7.2", entry.getToolID());
			assertTrue(entry.getLogLevel().ordinal() <= LogLevel.INFO.ordinal() || entry.getLogLevel() == LogLevel.SYSTEM);
		}
		assertEquals("Successfully loaded data from properties file application.properties", entries.get(0).getMessage());
		assertEquals(LogLevel.SYSTEM, entries.get(1).getLogLevel());
		assertEquals("Addresscalculator started...", entries.get(1).getMessage());
		assertTrue(entries.get(entries.size() - 1).getMessage().startsWith("Addresscalculator: Total elapsed time since start"));
	}
}
