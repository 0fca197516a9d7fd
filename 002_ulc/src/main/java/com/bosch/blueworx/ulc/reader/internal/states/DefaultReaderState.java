/*
 * Base state for the reader's state machine: every handler accepts its event and returns the same
 * instance, so the current state is kept and nothing is read or written. Subclasses override only
 * the events they react to, mostly start and end elements, and inherit this no-op for the rest,
 * such as characters, comments or whitespace. Because the return value is the next state,
 * returning this rather than null keeps the same object in charge of the next event.
 */
package com.bosch.blueworx.ulc.reader.internal.states;

import com.bosch.blueworx.ulc.reader.internal.ULFLogReader;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class DefaultReaderState implements ILogReaderState {

	/**
	 * LogEntryTagState overrides this and calls it from its own start-element handling; here
	 * attributes are ignored.
	 */
	@Override
	public ILogReaderState handleAttribute(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		return this;
	}


	@Override
	public ILogReaderState handleCharacters(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		return this;
	}


	@Override
	public ILogReaderState handleComment(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		return this;
	}


	@Override
	public ILogReaderState handleDTD(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		return this;
	}


	@Override
	public ILogReaderState handleEndDocument(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		return this;
	}


	@Override
	public ILogReaderState handleEndElement(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		// End tags are ignored here; states that must leave on a closing tag override this.
		return this;
	}


	@Override
	public ILogReaderState handleEntityDeclaration(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		return this;
	}


	@Override
	public ILogReaderState handleEntityReference(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		return this;
	}


	@Override
	public ILogReaderState handleNamespace(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		return this;
	}


	@Override
	public ILogReaderState handleNotationDeclaration(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		return this;
	}


	@Override
	public ILogReaderState handleProcessingInstruction(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		return this;
	}


	@Override
	public ILogReaderState handleSpace(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		return this;
	}


	@Override
	public ILogReaderState handleStartDocument(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		return this;
	}


	@Override
	public ILogReaderState handleStartElement(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		// Unknown start elements keep the state unchanged, so their content is skipped unless a
		// subclass handles it.
		return this;
	}


	@Override
	public ILogReaderState handleCDATA(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException {
		return this;
	}

}
