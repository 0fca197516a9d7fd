/*
 * Routes the direct children of the processing-log root. After ADMIN-DATA or a LOG-ENTRY finishes,
 * those states return a start state rather than this one.
 */
package com.bosch.blueworx.ulc.reader.internal.states;

import com.bosch.blueworx.ulc.LogFactory;
import com.bosch.blueworx.ulc.reader.internal.ULFLogReader;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class UlfProcessingLogState extends DefaultReaderState {

	@Override
	public ILogReaderState handleStartElement(XMLStreamReader reader, ULFLogReader logReader)
			throws XMLStreamException {
		final String name = reader.getLocalName();
		if ("ADMIN-DATA".equals(name)) {
			return new AdminDataState();
		} else if ("LOG-ENTRY".equals(name)) {
			// Passing the tag on lets the entry read its own attributes.
			return new LogEntryTagState(LogFactory.createLogEntry()).handleStartElement(reader, logReader);
		}
		return this;
	}

}
