/*
 * Collects the log file's language data between the ADMIN-DATA start and end tags and writes it
 * into the shared ULFLogReader. When ADMIN-DATA closes, it hands control to a new StartState;
 * until then it stays active for every nested element.
 */
package com.bosch.blueworx.ulc.reader.internal.states;

import com.bosch.blueworx.ulc.LogFactory;
import com.bosch.blueworx.ulc.entry.ILogEntryMessage;
import com.bosch.blueworx.ulc.reader.internal.ULFLogReader;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class AdminDataState extends DefaultReaderState {

	@Override
	public ILogReaderState handleStartElement(XMLStreamReader reader, ULFLogReader loader) throws XMLStreamException {
		final String name = reader.getLocalName();

		if ("LANGUAGE".equals(name)) {
			try {
				// getElementText consumes the element's text and leaves the reader on its end tag.
				final String language = reader.getElementText();
				loader.setBaseLanguage(language);
			} catch (XMLStreamException xse) {
				LogFactory.writeToInternalLog(
								"Error during determing used language in log file: "
										+ loader.getLogFilePath()
										+ "\nTherefore assuming defau\u00f6lt language \""
										+ ILogEntryMessage.DEFAULT_LANGUAGE
										+ "\" is used!");
				// Falling back here means a LANGUAGE element still yields a base language when its
				// text can't be read.
				loader.setBaseLanguage(ILogEntryMessage.DEFAULT_LANGUAGE.toString());
			}
		} else if ("L-10".equals(name)) {
			// Only the first attribute of L-10 is taken, whatever its name, and it is passed on as
			// an expected message language.
			loader.addExpectedMessageLanguage(reader.getAttributeValue(0));
		}

		return this;
	}


	@Override
	public ILogReaderState handleEndElement(XMLStreamReader reader, ULFLogReader loader) {
		final String name = reader.getLocalName();

		if ("ADMIN-DATA".equals(name)) {
			// admin data finished
			return new StartState();
		}
		// otherwise stay in state
		return this;
	}
}
