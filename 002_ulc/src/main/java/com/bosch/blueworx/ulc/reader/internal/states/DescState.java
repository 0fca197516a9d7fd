/*
 * Reads the language-tagged message texts inside a DESC element into one log entry. When the
 * description closes, it returns to a LogEntryTagState for that same entry.
 */
package com.bosch.blueworx.ulc.reader.internal.states;

import com.bosch.blueworx.ulc.entry.internal.LogEntry;
import com.bosch.blueworx.ulc.reader.internal.ULFLogReader;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class DescState extends DefaultReaderState {
	private final LogEntry logEntry;

	public DescState(LogEntry logEntry) {
		this.logEntry = logEntry;
	}

	@Override
	public ILogReaderState handleStartElement(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		final String name = reader.getLocalName();

		if ("L-2".equals(name)) {
			// The first attribute is taken as the language, whatever its name.
			final String language = reader.getAttributeValue(0);
			String message = reader.getElementText();
			// Blank or whitespace-only text is replaced by a placeholder, so an empty message is
			// not stored for that language.
			if ((message == null) || (message.trim().length() == 0)) {
				message = "<No message available>";
			}
			logEntry.setMessage(message, language);
		}
		return this;
	}


	@Override
	public ILogReaderState handleEndElement(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		final String name = reader.getLocalName();

		if (name.startsWith("DESC")) {
			// description finished
			return new LogEntryTagState(logEntry);
		}
		// otherwise stay in state
		return this;
	}

}
