/*
 * Writes three entries to a temporary ULF log, reads them back and runs each matcher over the read
 * entries, so matching is checked on what the reader rebuilds, not on the objects written. M1
 * carries a property, a component id, a "src" path and an assessment annotation; M2 has another
 * tool version, property and a path under "Lib"; M3 only another tool id. matched joins the ids of
 * matching entries in log order, so each assertion shows exactly which entries a matcher selects.
 */
package com.bosch.blueworx.ulc;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.bosch.blueworx.ulc.entry.AnnotationResult;
import com.bosch.blueworx.ulc.entry.AnnotationType;
import com.bosch.blueworx.ulc.entry.ILogEntryAnnotation;
import com.bosch.blueworx.ulc.entry.LogEntryState;
import com.bosch.blueworx.ulc.matcher.*;

/**
 * The matchers in matcher/ filter the entries of a log that was written and read back.
 */
public class LogEntryMatcherTest
{
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private List<ILogEntry> entries;
	/**
	 * Captured as text before the entry is written, so the timestamp matcher gets the same string
	 * that the read entry yields.
	 */
	private String annotationTime;

	@Before
	public void writeAndReadLog() throws Exception
	{
		// entry gives every entry tool "tool" and version "1.0"; m2 and m3 each override one of
		// them.
		ILogEntry m1 = LogWriteReadTest.entry(LogLevel.ERROR, "Label counter missing", null, "M1");
		m1.setProperty("CPA", "label", "counter");
		m1.setArchCompId("comp1");
		m1.setIncidentFilePath("src/a.c");
		ILogEntryAnnotation annotation = LogFactory.createLogEntryAnnotation();
		annotation.setType(AnnotationType.ASSESSMENT);
		annotation.setState(LogEntryState.OPEN);
		annotation.setResult(AnnotationResult.HIGH_PRIO);
		annotation.setUser("reviewer");
		annotationTime = annotation.getTimestampAsString();
		m1.addAnnotation(annotation);
		ILogEntry m2 = LogWriteReadTest.entry(LogLevel.WARN, "Label config odd", null, "M2");
		m2.setToolVersion("2.0");
		m2.setProperty("CPA", "label", "config");
		m2.setIncidentFilePath("Lib/b.c");
		ILogEntry m3 = LogWriteReadTest.entry(LogLevel.INFO, "Done", null, "M3");
		m3.setToolID("other");

		File log = tmp.newFile("match.ulf");
		ILogWriter writer = LogFactory.createLogWriter(log.getPath());
		writer.write(m1);
		writer.write(m2);
		writer.write(m3);
		writer.close();
		// Read only after close, so the file holds all three entries.
		entries = LogFactory.createLogReader(log.getPath()).read();
	}

	/** Message ids of the read entries the matcher matches, e.g. "M1,M3". */
	private String matched(ILogEntryMatcher matcher)
	{
		return entries.stream().filter(matcher::matches).map(ILogEntry::getMessageID).collect(Collectors.joining(","));
	}

	@Test
	public void singleMatchersSelectByTheirField()
	{
		// Patterns take wildcards: "*" for any run of characters, "?" for one, so "to?l" matches
		// "tool" but not "other".
		assertEquals("M1,M2", matched(new MsgLogEntryMatcher("Label *")));
		assertEquals("M3", matched(new MsgIdLogEntryMatcher("M3")));
		assertEquals("M1,M2", matched(new ToolIdLogEntryMatcher("to?l")));
		assertEquals("M1,M3", matched(new ToolVersionLogEntryMatcher("1.0")));
		// "counter,config" is split at the comma and an entry matches if its value equals either;
		// with the extra true argument, "c*g" selects config alone.
		assertEquals("M1,M2", matched(new PropertyLogEntryMatcher("CPA", "label", "counter,config")));
		assertEquals("M2", matched(new PropertyLogEntryMatcher("CPA", "label", "c*g", true)));
		assertEquals("M1,M2", matched(new PropertySetLogEntryMatcher("CPA", "label")));
		assertEquals("M1", matched(new ArchitectureCompIdLogEntryMatcher("comp*")));
		assertEquals("M1", matched(new IncidentFilePathMatcher("src/*")));
		// With true, the prefix "lib\" matches "Lib/b.c", so case and slash direction do not count
		// here.
		assertEquals("M2", matched(new PathPrefixLogEntryMatcher("lib\\", true)));
		// An entry matches if it has an annotation of any listed type.
		assertEquals("M1", matched(new AnnotationTypeLogEntryMatcher("COMMENT,ASSESSMENT")));
		assertEquals("M1", matched(new AnnotationStateLogEntryMatcher("OPEN")));
		assertEquals("M1", matched(new AnnotationResultLogEntryMatcher("HIGH_PRIO")));
		assertEquals("M1", matched(new AnnotationUserLogEntryMatcher("reviewer")));
		assertEquals("M1", matched(new AnnotationTimeStampLogEntryMatcher(annotationTime)));
	}

	@Test
	public void multiAndNegativeMatchersCombineOthers()
	{
		ILogEntryMatcher tool = new ToolIdLogEntryMatcher("tool");
		ILogEntryMatcher version = new ToolVersionLogEntryMatcher("1.0");
		// By default every inner matcher must hold (only M1 has both); with false one is enough,
		// and M3 has version 1.0 while M2 has tool "tool", so all three match.
		assertEquals("M1", matched(new LogEntryMultiMatcher(tool, version)));
		assertEquals("M1,M2,M3", matched(new LogEntryMultiMatcher(false, tool, version)));
		// Negating the AND gives its complement, M2 and M3.
		assertEquals("M2,M3", matched(new NegativeLogEntryMatcher(new LogEntryMultiMatcher(tool, version))));
		// "M9" matches nothing, so the OR comes down to "tool id is not tool", which only M3
		// meets.
		assertEquals("M3", matched(new LogEntryMultiMatcher(false, new MsgIdLogEntryMatcher("M9"), new NegativeLogEntryMatcher(tool))));
	}
}
