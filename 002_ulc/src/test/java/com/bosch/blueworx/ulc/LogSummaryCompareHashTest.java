/*
 * Covers three writer features on temporary logs: the summary entry added by createSummary, the
 * comparison of two log files with an algorithm the caller passes in, and hash values together
 * with the duplicate filter. write writes the given entries in order and closes the writer; the
 * comparison test uses it for both files. Each test reads its files back with a new reader, after
 * the writer is closed.
 */
package com.bosch.blueworx.ulc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.bosch.blueworx.ulc.compare.IComparisonAlgorithm;
import com.bosch.blueworx.ulc.compare.LogEntryDataComparator;
import com.bosch.blueworx.ulc.hashing.HashAlgorithm;
import com.bosch.blueworx.ulc.hashing.HashValueProvider;
import com.bosch.blueworx.ulc.matcher.HashValueLogEntryMatcher;
import com.bosch.blueworx.ulc.summary.ISummaryCreator;

/**
 * The summary entry, comparing the entries of two logs, hash values and the
 * duplicate filter.
 */
public class LogSummaryCompareHashTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File write(String name, ILogEntry... entries) throws Exception
	{
		File log = tmp.newFile(name);
		ILogWriter writer = LogFactory.createLogWriter(log.getPath());
		for (ILogEntry entry : entries) {
			writer.write(entry);
		}
		writer.close();
		return log;
	}

	@Test
	public void summaryCountsTheEntriesPerLevel() throws Exception
	{
		File log = tmp.newFile("summary.ulf");
		ILogWriter writer = LogFactory.createLogWriter(log.getPath());
		writer.write(LogWriteReadTest.entry(LogLevel.ERROR, "One", null, "S1"));
		writer.write(LogWriteReadTest.entry(LogLevel.ERROR, "Two", null, "S2"));
		writer.write(LogWriteReadTest.entry(LogLevel.WARN, "Three", null, "S3"));
		// createSummary runs before close, and the summary lands after the three written entries,
		// so get(3) reads it.
		assertTrue(writer.createSummary());
		writer.close();

		List<ILogEntry> entries = LogFactory.createLogReader(log.getPath()).read();
		ILogEntry summary = entries.get(3);
		assertEquals(ISummaryCreator.TOOL_ID, summary.getToolID());
		assertEquals(LogLevel.SYSTEM, summary.getLogLevel());
		// Every log level is listed in a fixed order with its count, zeros included; the text says
		// "1 log entries", with no singular form.
		assertEquals("Summary:\n\nFATAL: 0 log entries\nERROR: 2 log entries\nWARN: 1 log entries\nINFO: 0 log entries\n"
				+ "DEBUG: 0 log entries\nSYSTEM: 0 log entries\nMETRIC: 0 log entries\nUNKNOWN: 0 log entries", summary.getMessage());
	}

	@Test
	public void callersAlgorithmComparesTheEntriesOfTwoLogs() throws Exception
	{
		File before = write("before.ulf", LogWriteReadTest.entry(LogLevel.ERROR, "Kept", null, "C1"),
				LogWriteReadTest.entry(LogLevel.WARN, "Gone", null, "C2"));
		File after = write("after.ulf", LogWriteReadTest.entry(LogLevel.ERROR, "Kept", null, "C1"),
				LogWriteReadTest.entry(LogLevel.ERROR, "Gone", null, "C2"));
		// the entries of the second log that have no entry of equal level and message in the first
		IComparisonAlgorithm<String> newEntries = (first, second) -> second.stream()
				.filter(b -> first.stream().noneMatch(a -> ComparatorUtil.generalLogEntryComparator(a, b) == 0))
				.map(b -> b.getLogLevel() + " " + b.getMessage()).collect(Collectors.joining(","));
		// compare hands the algorithm the entries of the two files, before then after, and returns
		// its result; only C2 changed level, so "ERROR Gone" is the one new entry.
		assertEquals("ERROR Gone", LogEntryDataComparator.getInstance().compare(before, after, newEntries));
	}

	@Test
	public void hashValueIsWrittenAndFindsTheEntryAndDuplicatesAreDropped() throws Exception
	{
		File log = tmp.newFile("hash.ulf");
		ILogWriter writer = LogFactory.createLogWriter(log.getPath());
		// Both options are set before the first write, so the first entry already gets a hash and
		// is recorded for the duplicate check.
		writer.setGenerateHashValue(true);
		writer.setDuplicateFilterActive(true);
		ILogEntry entry = LogWriteReadTest.entry(LogLevel.ERROR, "Hashed", null, "H1");
		entry.setIncidentFilePath("src/a.c");
		// The clone has the same fields as entry, so the duplicate filter rejects it and write
		// returns false; only one entry reaches the file.
		ILogEntry same = entry.clone();
		assertTrue(writer.write(entry));
		assertFalse(writer.write(same));
		writer.close();

		List<ILogEntry> entries = LogFactory.createLogReader(log.getPath()).read();
		assertEquals(1, entries.size());
		String hash = entries.get(0).getHashValue();
		// The written entry object carries the hash the writer computed, the file holds the same
		// value, and recomputing it from the read entry with the default algorithm gives it again.
		assertEquals(entry.getHashValue(), hash);
		assertEquals(HashValueProvider.getInstance().getHashValue(entries.get(0), HashAlgorithm.DEFAULT), hash);
		// The hash matcher finds the entry by that value.
		assertTrue(new HashValueLogEntryMatcher(hash).matches(entries.get(0)));
	}
}
