/*
 * Builds one annotation from the children of an SDG group marked as an annotation. When the group
 * closes, it attaches the annotation to the log entry and returns to a LogEntryTagState. Children
 * are told apart by their first attribute, not their element name.
 */
package com.bosch.blueworx.ulc.reader.internal.states;

import com.bosch.blueworx.ulc.entry.internal.LogEntry;
import com.bosch.blueworx.ulc.entry.internal.LogEntryAnnotation;
import com.bosch.blueworx.ulc.reader.internal.ULFLogReader;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class SDGAnnotationState extends DefaultReaderState {

	private final LogEntry logEntry;
	private final LogEntryAnnotation annotation;

	/**
	 * A new annotation is created per group, so each SDG adds exactly one annotation, even an
	 * empty one.
	 */
	SDGAnnotationState(LogEntry logEntry) {
		this.logEntry = logEntry;
		this.annotation = new LogEntryAnnotation();
	}

	@Override
	public ILogReaderState handleStartElement(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		// Every start element inside the group is treated as a keyed value. For example, a child
		// whose first attribute is ULFANNOTATION-STATE has its text stored as the annotation
		// state.
		final String sd = reader.getAttributeValue(0);
		if ("ULFANNOTATION-COMMENT".equals(sd)) {
			annotation.setComment(reader.getElementText());
		} else if ("ULFANNOTATION-USERNAME".equals(sd)) {
			annotation.setUser(reader.getElementText());
		} else if ("ULFANNOTATION-STATE".equals(sd)) {
			annotation.setState(reader.getElementText());
		} else if ("ULFANNOTATION-TIMESTAMP".equals(sd)) {
			annotation.setTimestamp(reader.getElementText());
		} else if ("ULFANNOTATION-USERHELP".equals(sd)) {
			annotation.setUserHelp(reader.getElementText());
		} else if ("ULFANNOTATION-RESULT".equals(sd)) {
			annotation.setResult(reader.getElementText());
		} else if ("ULFANNOTATION-TYPE".equals(sd)) {
			annotation.setType(reader.getElementText());
		} else {
			// unexpected annotation - handle it anyway
			final String value = reader.getElementText();
			// Unknown keys are kept as generic properties, but only with a non-empty key and
			// non-null text.
			if ((value != null) && (sd != null) && (sd.length() > 0)) {
				annotation.setProperty(sd, value);
			}
		}
		return this;
	}

	@Override
	public ILogReaderState handleEndElement(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		final String name = reader.getLocalName();

		if ("SDG".equals(name)) {
			// sdg finished
			logEntry.addAnnotation(annotation);
			return new LogEntryTagState(logEntry);
		}
		// otherwise stay in state
		return this;
	}
}
