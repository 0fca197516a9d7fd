/*
 * Round-trips logs through LogFactory's writers and reader in a temporary folder. entry builds an
 * entry with a fixed tool id and version, and read opens a new reader on a file; each test reads
 * only after its writer is closed. Beyond the plain writer the tests cover writing into a caller's
 * stream, the appending writer, which picks up the root language and entry ids of the file it
 * extends, and the update writer, which removes entries by matcher, adds new ones and can add a
 * summary before close.
 */
package com.bosch.blueworx.ulc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.bosch.blueworx.ulc.entry.AnnotationResult;
import com.bosch.blueworx.ulc.entry.AnnotationType;
import com.bosch.blueworx.ulc.entry.ILogEntryAnnotation;
import com.bosch.blueworx.ulc.entry.Language;
import com.bosch.blueworx.ulc.entry.LogEntryState;
import com.bosch.blueworx.ulc.matcher.MsgIdLogEntryMatcher;
import com.bosch.blueworx.ulc.reader.internal.ULFLogReader;
import com.bosch.blueworx.ulc.writer.IAppendingLogWriter;

/**
 * The ULF library's writers and reader: write a new log, read it back, append to it and update it,
 * each through LogFactory as a caller uses it.
 */
public class LogWriteReadTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** An entry as a caller builds it: level, message in EN and DE, message id, tool. */
	static ILogEntry entry(LogLevel level, String en, String de, String msgId)
	{
		ILogEntry entry = LogFactory.createLogEntry();
		entry.setLogLevel(level);
		entry.setMessage(en, Language.EN);
		// The German text is optional; with null no DE message is set, and getMessage(Language.DE)
		// on the read entry gives null.
		if (de != null) {
			entry.setMessage(de, Language.DE);
		}
		entry.setMessageID(msgId);
		// Every entry gets tool "tool" and version "1.0"; the matcher and summary tests rely on
		// these values.
		entry.setToolID("tool");
		entry.setToolVersion("1.0");
		return entry;
	}

	static List<ILogEntry> read(File log) throws Exception
	{
		// Each call builds a new reader on the path, so it sees what is on disk at that moment.
		return LogFactory.createLogReader(log.getPath()).read();
	}

	@Test
	public void writtenEntriesReadBackWithLanguagesPropertiesAndAnnotation() throws Exception
	{
		File log = tmp.newFile("new.ulf");
		ILogWriter writer = LogFactory.createLogWriter(log.getPath());
		// Root and expected languages come back from the reader as base language "DE" and the set
		// {DE, EN}; the order is not checked, so both are compared as sets.
		writer.setRootMessageLanguage(Language.DE);
		writer.setExpectedMessageLanguages(Language.DE, Language.EN);
		ILogEntry first = entry(LogLevel.ERROR, "Label missing", "Label fehlt", "M1");
		first.setProperty("CPA", "label", "counter");
		first.setArchCompId("comp");
		first.setLineNumberStart(12);
		first.setIncidentFilePath("src/a.c");
		ILogEntryAnnotation annotation = LogFactory.createLogEntryAnnotation();
		annotation.setType(AnnotationType.ASSESSMENT);
		annotation.setState(LogEntryState.FIXED);
		annotation.setResult(AnnotationResult.LOW_PRIO);
		annotation.setUser("tester");
		annotation.setComment("known");
		first.addAnnotation(annotation);
		// write returns true for an entry it accepted.
		assertTrue(writer.write(first));
		assertTrue(writer.write(entry(LogLevel.WARN, "Second", null, "M2")));
		assertTrue(writer.close());

		ULFLogReader reader = (ULFLogReader) LogFactory.createLogReader(log.getPath());
		List<ILogEntry> entries = reader.read();
		// getBaseLanguage gives the abbreviation string, not the enum constant.
		assertEquals("DE", reader.getBaseLanguage());
		assertEquals(new HashSet<Language>(Arrays.asList(Language.DE, Language.EN)), new HashSet<Language>(reader.getExpectedLanguages()));
		assertEquals(2, entries.size());
		ILogEntry read = entries.get(0);
		assertEquals(LogLevel.ERROR, read.getLogLevel());
		assertEquals("Label missing", read.getMessage(Language.EN));
		assertEquals("Label fehlt", read.getMessage(Language.DE));
		assertEquals("M1", read.getMessageID());
		assertEquals("tool", read.getToolID());
		assertEquals("1.0", read.getToolVersion());
		assertEquals("counter", read.getProperty("CPA", "label"));
		assertEquals("comp", read.getArchCompId());
		assertEquals(12, read.getLineNumberStart());
		assertEquals("src/a.c", read.getIncidentFilePath());
		// Comparing through toArray checks only the elements, whatever collection getAnnotations
		// returns; the read annotation equals the one written.
		assertEquals(Arrays.asList(annotation), Arrays.asList(read.getAnnotations().toArray()));
		assertEquals(LogLevel.WARN, entries.get(1).getLogLevel());
		// Only an EN text was set, so getMessage() with no language gives "Second" and the DE
		// lookup gives null.
		assertEquals("Second", entries.get(1).getMessage());
		assertEquals(null, entries.get(1).getMessage(Language.DE));
	}

	@Test
	public void incidentPathsAndUtcTimestampsReadBackAsWritten() throws Exception
	{
		TimeZone zone = TimeZone.getDefault();
		// A default zone off UTC makes a timestamp written in local time end in "+0530" instead of
		// "+0000"; the finally block restores the old zone for other tests.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));
		try {
			File log = tmp.newFile("paths.ulf");
			ILogWriter writer = LogFactory.createLogWriter(log.getPath());
			ILogEntry parent = entry(LogLevel.INFO, "Parent folder", null, "P1");
			// A relative path with ".." and the log's own absolute path both read back exactly as
			// written, without being resolved against each other.
			parent.setIncidentFilePath("../lib/b.c");
			// An annotation with nothing set still carries a timestamp, which the check below
			// reads.
			parent.addAnnotation(LogFactory.createLogEntryAnnotation());
			ILogEntry absolute = entry(LogLevel.INFO, "Absolute", null, "P2");
			absolute.setIncidentFilePath(log.getAbsolutePath());
			assertTrue(writer.write(parent));
			assertTrue(writer.write(absolute));
			assertTrue(writer.close());

			List<ILogEntry> entries = read(log);
			assertEquals("../lib/b.c", entries.get(0).getIncidentFilePath());
			assertEquals(log.getAbsolutePath(), entries.get(1).getIncidentFilePath());
			String stamp = entries.get(0).getAnnotations().iterator().next().getTimestampAsString();
			// Timestamps come back in UTC with a "+0000" suffix, whatever the default zone was.
			assertTrue(stamp, stamp.endsWith("+0000"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void writerIntoCallersStreamGivesReadableLog() throws Exception
	{
		File log = tmp.newFile("stream.ulf");
		// try-with-resources closes the caller's stream after writer.close, and the file is read
		// only afterwards.
		try (FileOutputStream stream = new FileOutputStream(log)) {
			ILogWriter writer = LogFactory.createLogWriter(stream, log.getPath());
			assertTrue(writer.write(entry(LogLevel.INFO, "In stream", "Im Strom", "S1")));
			assertTrue(writer.close());
		}
		List<ILogEntry> entries = read(log);
		assertEquals(1, entries.size());
		assertEquals("Im Strom", entries.get(0).getMessage(Language.DE));
	}

	@Test
	public void appendingWriterKeepsOldEntriesAndLanguages() throws Exception
	{
		File log = tmp.newFile("append.ulf");
		ILogWriter writer = LogFactory.createLogWriter(log.getPath());
		// The root language is written into the file, and the appender reads it back from there.
		writer.setRootMessageLanguage(Language.DE);
		writer.write(entry(LogLevel.ERROR, "Old", "Alt", "A1"));
		writer.close();

		IAppendingLogWriter appender = LogFactory.createAppendingLogWriter(log.getPath());
		assertEquals(Language.DE, appender.getRootMessageLanguage());
		assertTrue(appender.write(entry(LogLevel.INFO, "New", null, "A2")));
		appender.close();

		List<ILogEntry> entries = read(log);
		assertEquals(2, entries.size());
		assertEquals("Alt", entries.get(0).getMessage(Language.DE));
		assertEquals("A2", entries.get(1).getMessageID());
		// The appended entry gets an id different from the one already in the file.
		assertTrue(!entries.get(0).getId().equals(entries.get(1).getId()));
	}

	@Test
	public void appendedEntriesWithoutToolIdGetFreeIds() throws Exception
	{
		File log = tmp.newFile("ids.ulf");
		ILogWriter writer = LogFactory.createLogWriter(log.getPath());
		// Entries with nothing set get ids "1" and "2"; the appender continues with "3".
		writer.write(LogFactory.createLogEntry());
		writer.write(LogFactory.createLogEntry());
		writer.close();
		IAppendingLogWriter appender = LogFactory.createAppendingLogWriter(log.getPath());
		appender.write(LogFactory.createLogEntry());
		appender.close();

		List<ILogEntry> entries = read(log);
		assertEquals(Arrays.asList("1", "2", "3"), Arrays.asList(entries.get(0).getId(), entries.get(1).getId(), entries.get(2).getId()));
	}

	@Test
	public void appendingToAnEmptyFileStartsACleanLog() throws Exception
	{
		// newFile creates a zero-byte file; the appender writes a new log into it rather than
		// failing on the missing content.
		File log = tmp.newFile("empty.ulf");
		IAppendingLogWriter appender = LogFactory.createAppendingLogWriter(log.getPath());
		appender.write(entry(LogLevel.INFO, "First", null, "E1"));
		appender.close();

		List<ILogEntry> entries = read(log);
		assertEquals(1, entries.size());
		assertEquals("E1", entries.get(0).getMessageID());
	}

	@Test
	public void updateWriterRemovesAddsAndSummarises() throws Exception
	{
		File log = tmp.newFile("update.ulf");
		ILogWriter writer = LogFactory.createLogWriter(log.getPath());
		writer.write(entry(LogLevel.ERROR, "Bad", null, "U1"));
		writer.write(entry(LogLevel.WARN, "Odd", null, "U2"));
		writer.close();

		ILogUpdateWriter updater = LogFactory.createLogUpdateWriter(log.getPath());
		// remove drops every entry the matcher matches, here U1; U3 then follows the remaining U2,
		// and the summary comes last.
		updater.remove(new MsgIdLogEntryMatcher("U1"));
		assertTrue(updater.write(entry(LogLevel.INFO, "Added", null, "U3")));
		assertTrue(updater.createSummary());
		assertTrue(updater.close());

		List<ILogEntry> entries = read(log);
		assertEquals(3, entries.size());
		assertEquals("U2", entries.get(0).getMessageID());
		assertEquals("U3", entries.get(1).getMessageID());
		String summary = entries.get(2).getMessage();
		// The summary counts the entries left after removal and addition: ERROR 0, WARN 1, INFO 1.
		assertTrue(summary, summary.contains("ERROR: 0 log entries") && summary.contains("WARN: 1 log entries") && summary.contains("INFO: 1 log entries"));
	}
}
