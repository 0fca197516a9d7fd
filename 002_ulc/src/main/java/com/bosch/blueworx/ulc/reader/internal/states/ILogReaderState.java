/*
 * Defines one state of an event-driven reader over a StAX stream, with one handler per kind of
 * stream event. Each handler receives the reader positioned on that event and the ULFLogReader
 * that collects results, and returns the state that should take the next event. A state moves on
 * by returning a different instance and stays put by returning itself, so the state machine is
 * carried in the return values rather than in a shared field.
 */
package com.bosch.blueworx.ulc.reader.internal.states;

import com.bosch.blueworx.ulc.reader.internal.ULFLogReader;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public interface ILogReaderState {

	ILogReaderState handleStartDocument(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException;


	ILogReaderState handleEndDocument(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException;


	/**
	 * Implementations may consume the element's text with getElementText, which leaves the reader
	 * on the matching end tag.
	 */
	ILogReaderState handleStartElement(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException;


	ILogReaderState handleEndElement(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException;


	ILogReaderState handleCharacters(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException;


	ILogReaderState handleComment(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException;


	ILogReaderState handleSpace(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException;


	ILogReaderState handleProcessingInstruction(XMLStreamReader reader, ULFLogReader loader) throws XMLStreamException;

	
	ILogReaderState handleEntityReference(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException;


	ILogReaderState handleEntityDeclaration(XMLStreamReader reader, ULFLogReader loader)
			throws XMLStreamException;

	
	ILogReaderState handleCDATA(XMLStreamReader reader, ULFLogReader loader) throws XMLStreamException;

	
	ILogReaderState handleAttribute(XMLStreamReader reader, ULFLogReader loader) throws XMLStreamException;

	
	ILogReaderState handleDTD(XMLStreamReader reader, ULFLogReader loader) throws XMLStreamException;

	
	ILogReaderState handleNamespace(XMLStreamReader reader, ULFLogReader loader) throws XMLStreamException;

	
	ILogReaderState handleNotationDeclaration(XMLStreamReader reader, ULFLogReader loader) throws XMLStreamException;
}
