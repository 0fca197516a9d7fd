/*
 * Tests for the log writers' mandatory-property check, placeholder filling and submit results,
 * each writing a temporary file and reading it back through a log reader. The check is a static
 * LogFactory switch that tests turn on when they need it; the after-hook turns it off again. A
 * refused write throws and leaves defaults in the entry, and entry data set as common fills the
 * properties an entry leaves unset. Submit reports a refusal, or a closed writer, by returning
 * false.
 */
package com.bosch.blueworx.ulc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.bosch.blueworx.ulc.writer.IAppendingLogWriter;
import com.bosch.blueworx.ulc.writer.exception.MandatoryPropsNotSetException;

/**
 * The mandatory-property check and fill (the four properties of MandatoryProperty:
 * message, level, tool id, incident URL), the common entry data that stands in for them, and the
 * placeholder update.
 */
public class MandatoryPropertyTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@After
	public void checkOff()
	{
		// The switch is shared static state, so resetting it after every test keeps it from
		// affecting later tests in the same run.
		LogFactory.setMandatoryPropChkRequired(false);
	}

	/**
	 * The entry has only a message, so level, tool id and incident URL stay unset and fail the
	 * check.
	 */
	private static ILogEntry messageOnly(String message)
	{
		ILogEntry entry = LogFactory.createLogEntry();
		entry.setMessage(message);
		return entry;
	}

	@Test
	public void missingPropertyIsRefusedFilledAndTakenFromTheCommonEntry() throws Exception
	{
		LogFactory.setMandatoryPropChkRequired(true);
		File log = tmp.newFile("mandatory.ulf");
		ILogWriter writer = LogFactory.createLogWriter(log.getPath());
		ILogEntry entry = messageOnly("Only a message");
		try {
			writer.write(entry);
			fail("an entry without level, tool id and incident URL was written");
		} catch (MandatoryPropsNotSetException e) {
			// Only the level is checked in the message text, although three properties are
			// missing.
			assertTrue(e.getMessage(), e.getMessage().contains("Log level"));
		}
		// the refused entry now holds the defaults and passes
		assertEquals(LogLevel.INFO, entry.getLogLevel());
		assertEquals(LogFactory.NOT_AVAILABLE, entry.getToolID());
		assertTrue(LogFactory.hasDefaultIncidentURL(entry));
		assertTrue(writer.write(entry));

		ILogEntry common = LogFactory.createLogEntry();
		common.setLogLevel(LogLevel.WARN);
		common.setToolID("common-tool");
		common.setIncidentFilePath("src/a.c");
		writer.setCommonLogEntryData(common);
		// This entry sets only a message; the level, tool id and file path come from the common
		// entry, as the reads below show.
		assertTrue(writer.write(messageOnly("Inherits")));
		writer.close();

		List<ILogEntry> entries = LogFactory.createLogReader(log.getPath()).read();
		// Two entries, not three: the refused write added nothing to the file.
		assertEquals(2, entries.size());
		assertEquals(LogFactory.NOT_AVAILABLE, entries.get(0).getToolID());
		assertEquals("Inherits", entries.get(1).getMessage());
		assertEquals("common-tool", entries.get(1).getToolID());
		assertEquals("src/a.c", entries.get(1).getIncidentFilePath());
	}

	@Test
	public void placeholdersAreReplacedFromTheEntryProperties() throws Exception
	{
		File log = tmp.newFile("placeholder.ulf");
		ILogWriter writer = LogFactory.createLogWriter(log.getPath());
		ILogEntry entry = messageOnly("Label {{label}} in {{file}} has no {{address}}");
		// The two properties are filed under different first arguments and still fill their
		// placeholders; {{address}} has no property and is left as written.
		entry.setProperty("CPA", "label", "counter");
		entry.setProperty("ULF", "file", "a.c");
		// The check is off here, so an entry without a level is written.
		writer.write(entry);
		writer.close();

		assertEquals("Label counter in a.c has no {{address}}",
				LogFactory.createLogReader(log.getPath()).read().get(0).getMessage());
	}

	@Test
	public void submitReturnsFalseForARefusedEntryAndAClosedWriter() throws Exception
	{
		LogFactory.setMandatoryPropChkRequired(true);
		IAppendingLogWriter[] writers = { LogFactory.createLogWriter(tmp.newFile("submit.ulf").getPath()),
				LogFactory.createLogUpdateWriter(tmp.newFile("update.ulf").getPath()) };
		for (IAppendingLogWriter writer : writers) {
			// Unlike write, submit reports the refusal with false instead of throwing.
			assertFalse(writer.submit(messageOnly("No level")));
			writer.close();
			ILogEntry complete = LogWriteReadTest.entry(LogLevel.INFO, "Late", null, "L1");
			complete.setIncidentFilePath("src/a.c");
			// A complete entry is refused too, because the writer is already closed.
			assertFalse(writer.submit(complete));
		}
	}
}
