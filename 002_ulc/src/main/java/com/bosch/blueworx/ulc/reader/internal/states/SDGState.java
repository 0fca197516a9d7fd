/*
 * Stores the SD children of one non-annotation SDG group as properties of a log entry, keyed by
 * the group name and each child's first attribute. When the group closes, it returns to a
 * LogEntryTagState.
 */
package com.bosch.blueworx.ulc.reader.internal.states;

import com.bosch.blueworx.ulc.entry.internal.LogEntry;
import com.bosch.blueworx.ulc.reader.internal.ULFLogReader;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class SDGState extends DefaultReaderState {

	private final LogEntry logEntry;
	private final String sdg;

	public SDGState(String sdg, LogEntry logEntry) {
		this.sdg = sdg;
		this.logEntry = logEntry;
	}

	@Override
	public ILogReaderState handleStartElement(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		final String name = reader.getLocalName();
		if ("SD".equals(name)) {
			final String sd = reader.getAttributeValue(0);
			final String value = reader.getElementText();
			// Only in the ULF group is the ULF-INCIDENT-URL key taken out as an incident URL. For
			// example, group X, key k and text v become property (X, k, v).
			if ("ULF".equals(sdg)) {
				if ("ULF-INCIDENT-URL".equals(sd)) {
					logEntry.addIncidentURL(value);
				} else {
					logEntry.setProperty(sdg, sd, value);
				}
			} else {
				logEntry.setProperty(sdg, sd, value);
			}
		}
		// otherwise stay in state
		return this;
	}

	@Override
	public ILogReaderState handleEndElement(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		final String name = reader.getLocalName();

		if ("SDG".equals(name)) {
			// sdg finished
			return new LogEntryTagState(logEntry);
		}
		// otherwise stay in state
		return this;
	}
}
