package com.bosch.blueworx.ulc.reader.internal;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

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

  /**
   * Created lazily on first call; the instance keeps no state, since each call builds its own
   * factory.
   */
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
    // Rejects null before any file is opened.
    if (file == null) {
      throw new IllegalArgumentException("file must not be null");
    }

    final XMLInputFactory xmlFactory = XMLInputFactory.newInstance();

    //do not resolve external entities
    xmlFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
    
    // Bytes are decoded as ISO-8859-1; a missing file throws FileNotFoundException here. The
    // caller must close the returned reader.
    final XMLStreamReader xmlStreamReader = xmlFactory.createXMLStreamReader(new FileInputStream(
        file), "ISO-8859-1");
    return xmlStreamReader;
  }

}
