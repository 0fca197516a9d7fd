/*
 * Fills one log entry from a LOG-ENTRY element: its attributes, ID, level and description. SDG
 * children go to dedicated states that return here with the same entry. The entry object carries
 * all gathered data across these changes. When LOG-ENTRY closes, the entry goes to the
 * ULFLogReader and control returns to its shared start state.
 */
package com.bosch.blueworx.ulc.reader.internal.states;

import com.bosch.blueworx.ulc.ILogEntry;
import com.bosch.blueworx.ulc.entry.internal.LogEntry;
import com.bosch.blueworx.ulc.reader.internal.ULFLogReader;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class LogEntryTagState extends DefaultReaderState {
	private static final String ENTRY_ID_NOT_SET = "<Entry ID not set";

	private LogEntry logEntry = null;

	public LogEntryTagState(ILogEntry entry) {
		if (entry == null) {
			throw new IllegalArgumentException("entry must not be null");
		}
		// The cast requires the LogEntry implementation; any other ILogEntry fails with a
		// ClassCastException.
		this.logEntry = (LogEntry) entry;
	}

	@Override
	public ILogReaderState handleAttribute(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		final int attributes = reader.getAttributeCount();
		for (int i = 0; i < attributes; i++) {
			final String attrName = reader.getAttributeLocalName(i);
			final String attrValue = reader.getAttributeValue(i);
			if ("S".equals(attrName)) {
				logEntry.setProperty("ULF",
									 "PROPERTY_HASH_VALUE",
									 attrValue);
			} else if ("T".equals(attrName)) {
				logEntry.setTimestamp(attrValue);
			} else if ("TI".equals(attrName)) {
				logEntry.setMessageID(attrValue);
			}
		}
		return this;
	}


	@Override
	public ILogReaderState handleStartElement(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		final String name = reader.getLocalName();
		if ("SHORT-NAME".equals(name)) {
			logEntry.setId(reader.getElementText());
			return this;
		} else if ("DESC".equals(name)) {
			return new DescState(logEntry);
		} else if ("LOG-ENTRY".equals(name)) {
			// Reached when a start state passes the LOG-ENTRY tag straight in, so its attributes
			// are read before any child element.
			return handleAttribute(reader, loader);
		} else if ("CATEGORY".equals(name)) {
			String logLevelString = reader.getElementText();
			logLevelString = logLevelString == null ? "" : logLevelString.trim();
			logEntry.setLogLevel(logLevelString);
			return this;
		} else if ("SDG".equals(name)) {
			String gid = reader.getAttributeValue(0);
			gid = gid == null ? "" : gid;
			// A group whose first attribute is ULFANNOTATION becomes an annotation. Any other
			// group is stored as properties, including one with no attribute, which gets an empty
			// group name.
			if (gid.equals("ULFANNOTATION")) {
				return new SDGAnnotationState(logEntry);
			}
			return new SDGState(gid, logEntry);
		}
		// Any other element gives an entry that still lacks an ID a placeholder ID.
		if (logEntry.getId() == null) {
			logEntry.setId(ENTRY_ID_NOT_SET);
		}
		return this;
	}


	@Override
	public ILogReaderState handleEndElement(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		final String name = reader.getLocalName();
		if ("LOG-ENTRY".equals(name)) {
			loader.addEntry(logEntry); // add the entry to loader
			return ULFLogReader.START_STATE;
		}

		// otherwise stay in state
		return this;
	}

}
