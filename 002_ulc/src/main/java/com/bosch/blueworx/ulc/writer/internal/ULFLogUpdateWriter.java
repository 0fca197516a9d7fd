package com.bosch.blueworx.ulc.writer.internal;

import com.bosch.blueworx.ulc.ILogEntry;
import com.bosch.blueworx.ulc.ILogUpdateWriter;
import com.bosch.blueworx.ulc.LogFactory;
import com.bosch.blueworx.ulc.entry.ILogEntryAnnotation;
import com.bosch.blueworx.ulc.entry.ILogEntryMessage;
import com.bosch.blueworx.ulc.entry.Language;
import com.bosch.blueworx.ulc.entry.internal.LogEntry;
import com.bosch.blueworx.ulc.entry.internal.LogEntryMessage;
import com.bosch.blueworx.ulc.matcher.ILogEntryMatcher;
import com.bosch.blueworx.ulc.reader.ReaderException;
import com.bosch.blueworx.ulc.reader.internal.ULFLogReader;
import com.bosch.blueworx.ulc.summary.ISummaryCreator;
import com.bosch.blueworx.ulc.summary.SimpleLogLevelCtrSummaryCreator;
import com.bosch.blueworx.ulc.writer.exception.MandatoryPropsNotSetException;
import com.bosch.blueworx.ulc.writer.exception.WriterClosedException;
import com.bosch.blueworx.ulc.writer.exception.WriterException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

/**
 * The ULFLogUpdateWriter implements the {@link ILogUpdateWriter} interface and
 * allows to create new or append to existing ULF log files.
 */
public class ULFLogUpdateWriter extends AbstractLogWriter implements
		ILogUpdateWriter {

	/**
	 * Filled only in append mode; the entries read from the existing file are rewritten in
	 * close().
	 */
	private Collection<ILogEntry> existingEntries = new ArrayList<ILogEntry>(); // only
																				// used
																				// in
																				// case
																				// of
																				// appending!
	private volatile XMLStreamWriter writer;

	/**
	 * All entries submitted since construction, in submission order, kept in memory until close().
	 */
	private List<ILogEntry> newLogEntries = new ArrayList<ILogEntry>();

	/**
	 * Filled only while the duplicate filter is active; one hash per entry kept in newLogEntries.
	 */
	private final Set<String> newLogEntriesHashValues = new LinkedHashSet<String>();

	private final Set<ILogEntry> commonLogEntries = new LinkedHashSet<ILogEntry>();

	/**
	 * False only for the stream constructor, which changes which XML parts are written and which
	 * resources close() releases.
	 */
	private boolean standaloneLogFile = true;

	private FileOutputStream outputStream;

	/**
	 * Creates a writer that writes the log directly to the given stream.
	 * 
	 * @param logfileStream
	 *            the file output stream where to write the log file to. The
	 *            stream is not closed automatically when the writer
	 *            {@link #closeLogFile()} method is called. It must be closed by
	 *            the caller.
	 * 
	 * @param logFilePath
	 *            the unique, absolute or relative path of the log file. The
	 *            path shall contain the file ending.
	 * 
	 * @throws WriterException
	 *             in case of input/output errors.
	 */
	public ULFLogUpdateWriter(FileOutputStream logfileStream, String logFilePath)
			throws WriterException {
		// A stream writer never appends, so existingEntries stays empty and close() writes no old
		// entries.
		super(logFilePath, false, new SimpleLogLevelCtrSummaryCreator());

		if (logfileStream == null) {
			throw new IllegalArgumentException(
					"Param logfileOutStream must not be null");
		}
		// Stream mode writes no XML declaration, no ADMIN-DATA block and no end of document.
		standaloneLogFile = false;
		outputStream = logfileStream;
		writer = getWriter(logfileStream);
	}

	/**
	 * Creates a writer for the given log file. In append mode the entries and
	 * languages of an already existing log file are read and kept.
	 * 
	 * @param logfilePath
	 *            the unique, absolute or relative path of the log file. The
	 *            path shall contain the file ending.
	 * 
	 * @throws WriterException
	 *             in case of input/output errors.
	 */
	public ULFLogUpdateWriter(String logfilePath, boolean append)
			throws WriterException {
		// Existing entries are read before the output stream below is opened, because a
		// FileOutputStream opened without the append flag truncates the file and the old content
		// would be lost.
		super(logfilePath, append, new SimpleLogLevelCtrSummaryCreator());
		standaloneLogFile = true;
		if (append) {
			existingEntries = processLogFileToBeAppended();
			// Registers existing IDs and counts old entries in the summary, so new IDs do not
			// collide and summaries include the old content.
			for (ILogEntry entry : existingEntries) {
				// Ensure that the uniqueness of new entry IDs and hash values
				// is preserved
				addLogEntryId(entry);
				getSummaryCreator().entrySubmitted(entry);
			}
		}
		try {
			outputStream = new FileOutputStream(getFilePath());
			writer = getWriter(outputStream);
		} catch (FileNotFoundException e) {
			throw new WriterException(
					"Error: The given log file is not writable: "
							+ getLogFilePath(), e);
		}
	}

	private XMLStreamWriter getWriter(FileOutputStream outputstream)
			throws WriterException {
		try {
			// The encoding must match the one declared in writeStartDocument in writeLogHeader.
			return XMLStreamWriterProvider.getInstance().getXMLStreamWriter(
					outputstream, "ISO-8859-1");
		} catch (XMLStreamException e) {
			throw new WriterException(
					"Error during creating XMLStreamWriter on log file: "
							+ getLogFilePath(), e);
		} catch (FactoryConfigurationError e) {
			throw new WriterException(
					"Error during creating XMLStreamWriter on log file: "
							+ getLogFilePath(), e);
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * In case of failure, the log file is closed in any case. Details for the
	 * failure are written into the internal log file.
	 */
	@Override
	public boolean closeLogFile() {
		// The writer is deregistered before closing, so it is removed even if close() reports
		// failure.
		LogFactory.removeWriter(getId());
		return close();
	}

	@Override
	public synchronized boolean createSummary() {
		// The summary entry is written without the mandatory property check.
		return write(getSummaryCreator().createSummaryEntry(), false);
	}

	@Override
	public synchronized boolean isClosed() {
		if (writer == null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * This implementation buffers all submitted {@link ILogEntry} in memory and
	 * in case of failure, the failure details are written to the internal log
	 * file.
	 */
	@Override
	public synchronized boolean submit(ILogEntry logEntry) {

		try {
			return write(logEntry, true);
		} catch (WriterException e) {
			LogFactory.writeToInternalLog(e.getMessage());
			return false;
		}

	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * This implementation buffers all submitted {@link ILogEntry} in memory.
	 * Instead of returning false it throws a {@link WriterClosedException} or
	 * a {@link MandatoryPropsNotSetException}.
	 * <p>
	 * If a mandatory property is not set, the missing mandatory properties of
	 * the log entry are filled with default values and a
	 * {@link MandatoryPropsNotSetException} is thrown; the log entry is not
	 * added then.
	 * 
	 * @throws IllegalArgumentException
	 *             if the param <i>logEntry</i> is null.
	 * 
	 * @throws WriterClosedException
	 *             if the writer is already closed.
	 * 
	 * @throws MandatoryPropsNotSetException
	 *             if a mandatory property is not set.
	 */
	@Override
	public synchronized boolean write(ILogEntry logEntry)
			throws WriterClosedException, MandatoryPropsNotSetException,
			IllegalArgumentException {
		return write(logEntry, true);
	}

	/**
	 * Writes the given collection of log entries to file.
	 * 
	 * @param logEntries
	 *            the collection of log entries to be written to file.
	 * 
	 * @return true if all log entries have been appended successfully to the
	 *         log, false in case one of the entries had problems.
	 * 
	 * @throws IllegalArgumentException
	 *             in case the param <i>logEntries</i> is null.
	 * 
	 * @see ILogUpdateWriter#write(ILogEntry)
	 * 
	 */
	@Override
	public boolean writeAll(Collection<ILogEntry> logEntries)
			throws IllegalArgumentException {

		if (logEntries == null) {
			throw new IllegalArgumentException(
					"Param logEntries must not be null!");
		}

		boolean result = true;
		for (ILogEntry entry : logEntries) {
			// The non-short-circuit & makes every entry be written even after one returns false.
			// An exception from write still ends the loop. The method is not synchronized, so
			// entries from other threads may be interleaved between these calls.
			result = result & write(entry);
		}

		return result;
	}

	/**
	 * Removes all log entries that match the given matcher. The removal is
	 * applied lazily and is reflected in the log file at the next call to
	 * {@link #close()}.
	 * 
	 * @param matcher
	 *            the matcher determining for each log entry if it is to be
	 *            removed.
	 * 
	 * @throws IllegalArgumentException
	 *             if the matcher is null.
	 * 
	 * @see #close()
	 */
	@Override
	public synchronized void remove(ILogEntryMatcher matcher) {
		removeLogEntries(matcher);
	}

	private void writeCommonEntries() {
		for (ILogEntry entry : commonLogEntries) {
			writeEntry(entry, true);

		}

	}

	@Override
	public synchronized boolean close() {
		// Only reports a failure of the final writer close in the finally block. The catch blocks
		// return false themselves, and the finally block still releases everything.
		boolean returnConditionForFinally = true;
		try {
			if (isClosed()) {
				return true;
			}
			writeLogHeader();
			writeCommonEntries();

			// Order in the file is header, common entries, entries read from the appended file,
			// then new entries. Nothing reaches the output stream before close(); submitted
			// entries only live in memory until here.
			if (isAppending()) {
				// append the existing entries to the new output file (or
				// rewrite the existing file again in case of the updater)
				for (Iterator<ILogEntry> iterator = existingEntries.iterator(); iterator
						.hasNext();) {
					ILogEntry entry = iterator.next();
					// writeEntry throws the unchecked WriterException, which is not caught here.
					// It leaves close() after the finally block has nulled the writer, so the
					// writer counts as closed even then.
					writeEntry(entry, true);
				}
			}

			// write the new entries to the file
			for (Iterator<ILogEntry> iterator = newLogEntries.iterator(); iterator
					.hasNext();) {
				ILogEntry entry = iterator.next();
				writeEntry(entry, true);
			}

			writer.writeCharacters("\n");
			writer.writeEndElement();

			// In stream mode the end of the document is left to the caller, because the root
			// element is embedded in an enclosing document.
			if (standaloneLogFile) {
				writer.writeEndDocument();
			}

			writer.flush();
			writer.close();

			// A stream passed to the constructor is never closed here; its owner must close it.
			if (standaloneLogFile) {
				outputStream.flush();
				outputStream.close();
			}
		} catch (IOException e) {
			LogFactory
					.writeToInternalLog("Error closing outputstream of log:"
							+ getLogFilePath() + "\n" + e.getMessage());
			return false;
		} catch (XMLStreamException e) {
			LogFactory.writeToInternalLog("Error writing end tags in log file: "
					+ getLogFilePath() + "\n" + e.getMessage());
			return false;
		} finally {
			try {
				if (writer != null) {
					writer.close();
				}
			} catch (XMLStreamException e) {
				LogFactory
						.writeToInternalLog("Error closing writer for log file: "
								+ getLogFilePath() + "\n" + e.getMessage());
				returnConditionForFinally = false;
			}

			if (standaloneLogFile) {
				try {
					if (outputStream != null) {
						outputStream.close();
					}
				} catch (IOException e) {
					LogFactory
							.writeToInternalLog("Error closing outputstream: "
									+ getLogFilePath() + "\n" + e.getMessage());
				}
			}

			// Setting writer to null marks the writer as closed; isClosed() and every write or
			// setter check rely on this.
			writer = null;
			outputStream = null;
			existingEntries.clear();
			newLogEntries.clear();

		}
		return returnConditionForFinally;
	}

	private void writeLogHeader() throws XMLStreamException {
		// write the XML start tags for the log file (incl. <ADMIN-DATA> tag
		// and other defaults)

		if (standaloneLogFile) {
			writer.writeStartDocument("ISO-8859-1", "1.0");
		}
		writer.writeCharacters("\n");
		writer.writeStartElement("ULF-PROCESSING-LOG");

		if (standaloneLogFile) {
			writer.writeCharacters("\n");
			writer.writeStartElement("ADMIN-DATA");
			writer.writeCharacters("\n");
			writer.writeStartElement("LANGUAGE");
			writer.writeCharacters(getRootMessageLanguage().toString());
			writer.writeEndElement();
			writer.writeCharacters("\n");
			writer.writeStartElement("USED-LANGUAGES");

			for (Language lang : getExpectedMessageLanguages()) {
				writer.writeCharacters("\n");
				writer.writeStartElement("L-10");
				writer.writeAttribute("L", lang.toString());
				writer.writeCharacters(lang.getName());
				writer.writeEndElement(); // L-10 tag
			}
			writer.writeCharacters("\n");
			writer.writeEndElement(); // USED-LANGUAGES tag

			writer.writeCharacters("\n");
			writer.writeEndElement(); // ADMIN-DATA tag
		}
	}

	private void writeProperty(String topic, ILogEntry entry, String propName)
			throws XMLStreamException {
		Object prop = entry.getProperty(topic, propName);
		if (prop != null) {
			writer.writeCharacters("\n");
			writer.writeStartElement("SD");
			writer.writeAttribute("GID", propName);
			writer.writeCharacters(prop.toString());
			writer.writeEndElement();
		}
	}

	private void writeURLProperty(ILogEntry entry, String sdName, String prop)
			throws XMLStreamException {

		if (prop != null) {
			writer.writeCharacters("\n");
			writer.writeStartElement("SD");
			writer.writeAttribute("GID", sdName);
			writer.writeCharacters(LogEntry.correctFileURL(prop));
			writer.writeEndElement();
		}
	}

	private void writeIntProperty(String topic, ILogEntry entry, String propName)
			throws XMLStreamException {

		Object prop = entry.getProperty(topic, propName);
		// A value whose text is "-1" is left out of the file, as if the property were unset.
		if (prop != null && !prop.toString().equals("-1")) {
			writer.writeCharacters("\n");
			writer.writeStartElement("SD");
			writer.writeAttribute("GID", propName);
			writer.writeCharacters(prop.toString());
			writer.writeEndElement();
		}
	}

	private boolean write(ILogEntry logEntry, boolean checkMandatoryProps)
			throws WriterClosedException, MandatoryPropsNotSetException,
			WriterException, IllegalArgumentException {

		if (logEntry == null) {
			throw new IllegalArgumentException(
					"Param logEntry must not be null!");
		}

		if (writer == null) {
			throw new WriterClosedException(getLogFilePath());
		}

		// The ID and the hash are updated before the mandatory check. An entry rejected below
		// therefore still has its ID and hash changed.
		updateUniqueEntryId(logEntry);

		String hashValue = null;
		if (isGenerateHashValue() || isDuplicateFilterActive()) {
			hashValue = updateHashValue(logEntry);
		}

		// check the mandatory properties of the logEntry if required
		if (checkMandatoryProps && LogFactory.mandatoryPropChkRequired()) {
			try {
				LogFactory.mandatoryPropsAreSet(logEntry,
						getCommonLogEntryData());
			} catch (MandatoryPropsNotSetException mpe) {
				// Defaults are filled into the caller's entry before rethrowing, but the entry is
				// not stored and not counted.
				LogFactory.fillMandatoryPropsWithDefaultValue(logEntry,
						getCommonLogEntryData());
				throw mpe;
			}
		}

		updateCommonLogEntry();

		ILogEntry entry = getCommonLogEntryData();
		if (entry != null) {
			// Every entry except the common entry itself gets a reference to the common entry's
			// ID.
			if (!entry.getId().equals(logEntry.getId())) {
				logEntry.setProperty("ULF",
						"ULF-SCOPE-LOG-ENTRY-REF", entry.getId());
			}
		}

		if (isDuplicateFilterActive()) {
			// Set.add returns false for a hash already seen. The duplicate is then neither stored
			// nor counted in the summary.
			if (!newLogEntriesHashValues.add(hashValue)) {
				// the new entry is a duplicate entry according to the hash
				// criteria and
				// must not be added again.
				LogFactory.writeToInternalLog("Duplicate entry found!");
				return false;
			}
		}

		newLogEntries.add(logEntry);
		getSummaryCreator().entrySubmitted(logEntry);
		return true;
	}

	/**
	 * The common entry is registered once. Its ID is made unique only on first sight, and the
	 * LinkedHashSet keeps the order in which common entries appeared.
	 */
	private void updateCommonLogEntry() {
		final ILogEntry commonEntry = getCommonLogEntryData();
		if (commonEntry != null && !commonLogEntries.contains(commonEntry)) {
			updateUniqueEntryId(commonEntry);
			commonLogEntries.add(commonEntry);
		}
	}

	private synchronized void writeEntry(ILogEntry logEntry,
			boolean isReadLogEntry) throws WriterException {

		try {
			// Placeholders are resolved at write time, that is inside close(), not when the entry
			// is submitted.
			LogFactory.updatePlaceHolders(logEntry);

			writer.writeCharacters("\n");
			writer.writeStartElement("LOG-ENTRY");
			Object prop = logEntry.getMessageID();
			if (prop != null) {
				writer.writeAttribute("TI", prop.toString());
			}
			prop = logEntry.getHashValue();
			if (prop != null) {
				writer.writeAttribute("S", prop.toString());
			}
			prop = logEntry.getTimestampAsString();
			if (prop != null) {
				writer.writeAttribute("T", prop.toString());
			}

			writer.writeCharacters("\n");
			writer.writeStartElement("SHORT-NAME");
			writer.writeCharacters(logEntry.getId());
			writer.writeEndElement();

			writer.writeCharacters("\n");
			writer.writeStartElement("DESC");
			for (ILogEntryMessage msg : logEntry.getMessageInAllLanguages()) {
				writer.writeCharacters("\n");
				writer.writeStartElement("L-2");
				writer.writeAttribute("L", msg.getLanguageId());
				writer.writeCharacters(msg.getMessage());
				writer.writeEndElement();
			}
			writer.writeCharacters("\n");
			writer.writeEndElement();

			writer.writeCharacters("\n");
			writer.writeStartElement("CATEGORY");
			writer.writeCharacters(logEntry.getLogLevel().toString());
			writer.writeEndElement();

			// the following elements must be inside one SDG element
			writer.writeCharacters("\n");
			// All fixed ULF properties must share this one SDG element with GID "ULF". The generic
			// group loop below skips "ULF" so they are not written twice.
			writer.writeStartElement("SDG");
			writer.writeAttribute("GID", "ULF");

			writeProperty("ULF", logEntry,
					"ULF-ARCH-COMP");

			writeURLProperty(logEntry, "ULF-INCIDENT-BASE-URL",
					logEntry.getIncidentBaseURLAsString());

			for (String incidentUrl : logEntry.getIncidentURLsAsString()) {

				writeURLProperty(logEntry, "ULF-INCIDENT-URL",
						incidentUrl);
			}

			writeProperty("ULF", logEntry, "ULF-VALUE");
			writeProperty("ULF", logEntry,
					"ULF-PRIMARY-LOG-ENTRY-REF");
			writeIntProperty("ULF", logEntry,
					"ULF-COLUMN-NUMBER-END");
			writeIntProperty("ULF", logEntry,
					"ULF-COLUMN-NUMBER-START");
			writeProperty("ULF", logEntry,
					"ULF-EXCEPTION-MESSAGE");
			writeProperty("ULF", logEntry,
					"ULF-SIGNATURE-ALG");
			writeURLProperty(logEntry, "ULF-HELP-URL",
					logEntry.getHelpURLAsString());
			writeIntProperty("ULF", logEntry,
					"ULF-LINE-NUMBER-END");
			writeIntProperty("ULF", logEntry,
					"ULF-LINE-NUMBER-START");
			writeProperty("ULF", logEntry,
					"ULF-LONG-NAME");
			writeProperty("ULF", logEntry,
					"ULF-OBJECT-CLASS");
			writeProperty("ULF", logEntry,
					"ULF-SHORT-NAME-PATH");
			writeProperty("ULF", logEntry,
					"ULF-THREADID");
			writeProperty("ULF", logEntry,
					"ULF-TOOL-NAME");
			writeProperty("ULF", logEntry,
					"ULF-TOOL-VERSION");
			writeProperty("ULF", logEntry,
					"ULF-PROCESSED-FILE");
			writeProperty("ULF", logEntry,
					"ULF-TOOL-EXEC");
			writeProperty("ULF", logEntry,
					"ULF-ELEM-NAME");
			writeProperty("ULF", logEntry,
					"ULF-ELEM-TYPE");
			writeProperty("ULF", logEntry,
					"ULF-DIFF-RESULT");
			writeProperty("ULF", logEntry,
					"ULF-RESOURCE-POS");

			writeProperty("ULF", logEntry,
					"DEFAULT_INCIDENT_URL");
			writeProperty("ULF", logEntry,
					"ULF-MSG-CATEGORY");
			// Every call in this class passes true, so the scope reference is always written.
			if (isReadLogEntry) {
				writeProperty("ULF", logEntry,
						"ULF-SCOPE-LOG-ENTRY-REF");
			}

			writer.writeCharacters("\n");
			writer.writeEndElement(); // SDG tag for "ULF" entry

			for (ILogEntryAnnotation annot : logEntry.getAnnotations()) {

				// the following elements must be inside one SDG
				// element
				writer.writeCharacters("\n");
				writer.writeStartElement("SDG");
				writer.writeAttribute("GID",
						"ULFANNOTATION");

				String comment = annot.getComment();
				String stateAsString = annot.getStateAsString();
				String timestampAsString = annot.getTimestampAsString();
				String user = annot.getUser();
				String details = annot.getUserHelp();
				String resultAsString = annot.getResultAsString();
				String typeAsString = annot.getTypeAsString();

				// Comment, state and result are left out when they hold the "<Not available>"
				// text. Timestamp, user name, user help and type below are always written.
				if (!"<Not available>".equals(comment)) {
					writer.writeCharacters("\n");
					writer.writeStartElement("SD");
					writer.writeAttribute("GID",
							"ULFANNOTATION-COMMENT");
					writer.writeCharacters(comment);
					writer.writeEndElement();
				}

				if (!"<Not available>".equals(stateAsString)) {
					writer.writeCharacters("\n");
					writer.writeStartElement("SD");
					writer.writeAttribute("GID",
							"ULFANNOTATION-STATE");
					writer.writeCharacters(stateAsString);
					writer.writeEndElement();
				}

				if (!"<Not available>".equals(resultAsString)) {
					writer.writeCharacters("\n");
					writer.writeStartElement("SD");
					writer.writeAttribute("GID",
							"ULFANNOTATION-RESULT");
					writer.writeCharacters(resultAsString);
					writer.writeEndElement();
				}

				final Map<String, String> properties = annot.getProperties();
				for (Map.Entry<String, String> e : properties.entrySet()) {
					writer.writeCharacters("\n");
					writer.writeStartElement("SD");
					writer.writeAttribute("GID", e.getKey());
					writer.writeCharacters(e.getValue());
					writer.writeEndElement();
				}

				writer.writeCharacters("\n");
				writer.writeStartElement("SD");
				writer.writeAttribute("GID",
						"ULFANNOTATION-TIMESTAMP");
				writer.writeCharacters(timestampAsString);
				writer.writeEndElement();

				writer.writeCharacters("\n");
				writer.writeStartElement("SD");
				writer.writeAttribute("GID",
						"ULFANNOTATION-USERNAME");
				writer.writeCharacters(user);
				writer.writeEndElement();

				writer.writeCharacters("\n");
				writer.writeStartElement("SD");
				writer.writeAttribute("GID",
						"ULFANNOTATION-USERHELP");
				writer.writeCharacters(details);
				writer.writeEndElement();

				writer.writeCharacters("\n");
				writer.writeStartElement("SD");
				writer.writeAttribute("GID",
						"ULFANNOTATION-TYPE");
				writer.writeCharacters(typeAsString);
				writer.writeEndElement();
				writer.writeCharacters("\n");
				writer.writeEndElement(); // SDG tag
			}

			// write all non-empty SDG sections with their respective SD
			// elements of the log entry
			for (String topic : logEntry.getPropertyGroupNames()) {
				if ("ULF".equals(topic)) {
					continue;
				}
				// The "TRANSIENT" property group is never written to the file.
				if ("TRANSIENT".equals(topic)) {
					continue;
				}
				final Map<String, String> props = logEntry
						.getProperties(topic);
				// Groups without properties produce no SDG element at all.
				if (props != null && props.size() > 0) {
					writer.writeCharacters("\n");
					writer.writeStartElement("SDG");
					writer.writeAttribute("GID", topic);

					final Collection<String> propertyNames = props.keySet();
					for (String propName : propertyNames) {
						writeProperty(topic, logEntry, propName);
					}
					writer.writeCharacters("\n");
					writer.writeEndElement(); // SDG tag
				}
			}
			writer.writeCharacters("\n");
			writer.writeEndElement(); // LOG-ENTRY tag
		} catch (XMLStreamException e) {
			throw new WriterException(
					"Eror during writing LogEntry to file: " + getFilePath(), e);
		}
	}

	/**
	 * The lists are rebuilt from scratch instead of having elements removed while iterating.
	 * Removed entries are subtracted from the summary, and common entries are never removed.
	 */
	private void removeLogEntries(ILogEntryMatcher matcher) {

		if (matcher == null) {
			throw new IllegalArgumentException("matcher must not be null!");
		}

		List<ILogEntry> matchingEntries = new LinkedList<ILogEntry>();

		// 1. Remove matching entries from already existing entries
		// 1.1 Collect matching entries
		List<ILogEntry> retainedEntries = new LinkedList<ILogEntry>();
		for (ILogEntry logEntry : existingEntries) {

			if (matcher.matches(logEntry)) {
				matchingEntries.add(logEntry);
				getSummaryCreator().entryRemoved(logEntry);
			} else {
				retainedEntries.add(logEntry);
			}
		}

		// 1.2 Now execute the removal of all matching log entries
		existingEntries = retainedEntries;

		// 2. Remove matching entries from new entries to be appended
		// 2.1 Now collect the matching entries of new entries
		List<ILogEntry> entries = new ArrayList<ILogEntry>();
		for (ILogEntry logEntry : newLogEntries) {

			if (matcher.matches(logEntry)) {
				matchingEntries.add(logEntry);
				// recalculate the hash of the entry and remove it from the
				// set used for the duplicate detection
				newLogEntriesHashValues.remove(updateHashValue(logEntry));
				getSummaryCreator().entryRemoved(logEntry);
			} else {
				entries.add(logEntry);
			}
		}

		// 2.2 Now execute the removal of all matching log entries
		newLogEntries = entries;

	}

	/**
	 * Sets the languages of all messages which shall be expected to be written
	 * as translation for the corresponding original default message.
	 * 
	 * @param languages
	 *            the global array of languages in which translations might be
	 *            written to file.
	 * 
	 * @throws WriterClosedException
	 *             in case the writer was closed before via the
	 *             {@link #closeLogFile()} method.
	 * @throws IllegalArgumentException
	 *             in case this message is called on a writer that writes
	 *             directly to a stream
	 */
	@Override
	public synchronized void setExpectedMessageLanguages(Language... languages)
			throws WriterClosedException {
		if (writer == null) {
			throw new WriterClosedException(
					"Error: Method setExpectedMessageLanguages() must be "
							+ "called before any call to closeLogFile()!");
		}
		// Stream mode writes no ADMIN-DATA, so languages set here would never reach the output.
		if (!standaloneLogFile) {
			throw new IllegalArgumentException(
					"Error: In a writer that writes directly to a stream the expected message languauges cannot be set!");
		}
		super.setExpectedMessageLanguages(languages);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @throws WriterClosedException
	 *             in case the writer was closed before via the
	 *             {@link #closeLogFile()} method.
	 * @throws IllegalArgumentException
	 *             in case this message is called on a writer that writes
	 *             directly to a stream
	 */
	@Override
	public synchronized void setRootMessageLanguage(Language rootLanguage) {
		if (writer == null) {
			throw new WriterClosedException(
					"Error: Method setRootMessageLanguage() must be "
							+ "called before any call to closeLogFile()!");
		}
		if (!standaloneLogFile) {
			throw new IllegalArgumentException(
					"Error: In a writer that writes directly to a stream the root message languauge cannot be set!");
		}
		super.setRootMessageLanguage(rootLanguage);
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * This method should be called before any {@link ILogEntry} is submitted
	 * to the {@link ILogUpdateWriter}, as entries submitted before are only
	 * counted by the previous summary creator.
	 * 
	 * @param summaryCreator
	 *            the custom summary creator.
	 * 
	 * @throws IllegalArgumentException
	 *             in case the method is called after the
	 *             {@link ILogUpdateWriter#close()} method.
	 */
	@Override
	public synchronized void setSummaryCreator(ISummaryCreator summaryCreator)
			throws IllegalArgumentException {
		// Unlike the language setters, a closed writer is reported here as
		// IllegalArgumentException.
		if (writer == null) {
			throw new IllegalArgumentException(
					"Error: Method setSummaryCreator() must be "
							+ "called before any call to closeLogFile()!");
		}
		super.setSummaryCreator(summaryCreator);
	}

	protected Collection<ILogEntry> processLogFileToBeAppended()
			throws WriterException {
		// read the entries and languages of the log file to be appended to,
		// if it exists and is not empty
		File f = new File(getLogFilePath());
		// A missing file also has length 0, so a new or empty file in append mode yields no
		// entries and keeps the default languages.
		if (f.length() > 0L) {
			ULFLogReader reader = new ULFLogReader(getLogFilePath());
			try {
				reader.readFile();

				// set the root and expected languages
				String baseLanguage = reader.getBaseLanguage();
				// These call the superclass setters directly. This runs from the constructor
				// before the writer field is assigned, so this class's overrides would throw
				// WriterClosedException.
				super.setRootMessageLanguage(LogEntryMessage
						.valueOf(baseLanguage));

				Collection<Language> expectedLanguages = reader
						.getExpectedLanguages();
				super.setExpectedMessageLanguages(expectedLanguages
						.toArray(new Language[expectedLanguages.size()]));

				return reader.getEntries();

			} catch (FileNotFoundException e) {
				LogFactory
						.writeToInternalLog("Info: Log file to be appended to is not existing: "
								+ getLogFilePath());
				// A missing file in append mode is not an error: it is logged and treated as an
				// empty log.
				return new ArrayList<ILogEntry>();
			} catch (ReaderException e) {
				throw new WriterException(
						"The log file to be appended to could not be read successfully: "
								+ getLogFilePath(), e);
			}
		}

		return new LinkedList<ILogEntry>();
	}
}
