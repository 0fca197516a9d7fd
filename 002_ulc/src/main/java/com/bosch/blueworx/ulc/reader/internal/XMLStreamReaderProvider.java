/*
 * Opens a file as a StAX stream reader through one lazily created shared instance, with external
 * entity support turned off. The returned reader owns the file stream. Closing the reader closes
 * the parser first and then the file. If the parser cannot be created, the file is closed before
 * the exception propagates.
 */
package com.bosch.blueworx.ulc.reader.internal;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.stream.util.StreamReaderDelegate;

/**
 * Get XMLStreamReader from File instance.
 * Singleton
 *
 */
public class XMLStreamReaderProvider {

  private static XMLStreamReaderProvider instance;

  private XMLStreamReaderProvider() {
   //singleton, no public constructor
  }

  public static XMLStreamReaderProvider getInstance() {
    if (instance == null) {
      instance = new XMLStreamReaderProvider();
    }
    return instance;
  }

  /**
   *
   * @param file ULF log file
   * @return stream reader
   * @throws XMLStreamException
   * @throws FactoryConfigurationError
   * @throws FileNotFoundException
   */
  public XMLStreamReader getXMLStreamReader(final String file) throws XMLStreamException,
      FactoryConfigurationError, FileNotFoundException {
    if (file == null) {
      throw new IllegalArgumentException("file must not be null");
    }

    final XMLInputFactory xmlFactory = XMLInputFactory.newInstance();

    //do not resolve external entities
    xmlFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
    
    final FileInputStream inputStream = new FileInputStream(file);
    XMLStreamReader xmlStreamReader = null;
    // Opening the stream has already succeeded, so if the reader is still null here, parser
    // creation threw and nothing else will ever close the stream.
    try {
      xmlStreamReader = xmlFactory.createXMLStreamReader(inputStream, "ISO-8859-1");
    } finally {
      if (xmlStreamReader == null) {
        closeQuietly(inputStream);
      }
    }
    return new StreamReaderDelegate(xmlStreamReader) {
      @Override
      public void close() throws XMLStreamException {
        // The finally block closes the file stream even when closing the parser throws. An
        // IOException from the stream is wrapped, so callers see only XMLStreamException.
        try {
          super.close();
        } finally {
          try {
            inputStream.close();
          } catch (IOException e) {
            throw new XMLStreamException(e);
          }
        }
      }
    };
  }

  private static void closeQuietly(final FileInputStream inputStream) {
    try {
      inputStream.close();
    } catch (IOException e) {
      // nothing more can be done here
    }
  }

}
