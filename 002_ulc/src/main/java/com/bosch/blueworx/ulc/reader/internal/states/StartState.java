/*
 * Sits between top-level elements and routes each one: the root processing-log element and
 * ADMIN-DATA get their own states, and LOG-ENTRY starts a new entry.
 */
package com.bosch.blueworx.ulc.reader.internal.states;

import com.bosch.blueworx.ulc.LogFactory;
import com.bosch.blueworx.ulc.reader.internal.ULFLogReader;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class StartState extends DefaultReaderState {

	@Override
	public ILogReaderState handleStartElement(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		final String name = reader.getLocalName();

		if ("ULF-PROCESSING-LOG".equals(name)) {
			return new UlfProcessingLogState();
		} else if ("ADMIN-DATA".equals(name)) {
			return new AdminDataState();
		} else if ("LOG-ENTRY".equals(name)) {
			// The new state handles this same LOG-ENTRY tag at once, so its attributes are read.
			return new LogEntryTagState(LogFactory.createLogEntry()).handleStartElement(reader, loader);
		}
		return this;
	}
}
