/*
 * Holds the error message prefixes for stream reader failures and closes a stream reader. A
 * checked XMLStreamException on close becomes an unchecked ReaderException that names the file and
 * is logged when it is built.
 */
package com.bosch.blueworx.ulc.reader.internal;

import com.bosch.blueworx.ulc.reader.ReaderException;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

public class CloseXMLStreamReaderUtil {

	public static final String ERROR_STREAM_READER_CREATION = "Error during creating XMLStreamreader on log file: ";
	public static final String ERROR_STREAM_READER_CLOSING = "Error during closing XMLStreamReader on log file: ";

	public void closeXMLStreamReader(final XMLStreamReader xmlStreamReader, final String filePath) {
		try {
			xmlStreamReader.close();
		} catch (XMLStreamException e) {
			throw new ReaderException(ERROR_STREAM_READER_CLOSING + filePath, e);
		}
	}

}
