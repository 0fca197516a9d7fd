/*
 * A lazily created single instance builds StAX writers from XMLOutputFactory, either on a caller's
 * FileOutputStream or on a file path it opens itself. Closing a plain XMLStreamWriter leaves its
 * stream open. For the path variant, the returned writer is therefore wrapped so that close also
 * closes the file it opened. The stream variant leaves closing the stream to the caller.
 */
package com.bosch.blueworx.ulc.writer.internal;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.codehaus.stax2.util.StreamWriterDelegate;

public class XMLStreamWriterProvider {

    private static XMLStreamWriterProvider instance;
    
    private XMLStreamWriterProvider() {
        super();
    }
    
    /**
     * Creates the instance on first call. The instance holds no fields, so callers share nothing
     * but access to the factory methods.
     */
    public static XMLStreamWriterProvider getInstance(){
        if (instance == null) {
            instance = new XMLStreamWriterProvider();
        }
        return instance;
    }
    
    public XMLStreamWriter getXMLStreamWriter(String file, String encoding) throws XMLStreamException, FileNotFoundException {
        if (file == null) {
            throw new IllegalArgumentException("file must not be null");
        }
        if (encoding == null) {
            throw new IllegalArgumentException("encoding must not be null");
        }
        // Opening the path empties an existing file. The created flag ensures this stream is
        // closed again if building the writer throws.
        final FileOutputStream fileOutStream = new FileOutputStream(file);
        boolean created = false;
        try {
            XMLStreamWriter xmlStreamWriter = new StreamWriterDelegate(getXMLStreamWriter(fileOutStream, encoding)) {
                @Override
                public void close() throws XMLStreamException {
                    try {
                        // The file stream is closed in the finally block even when flush or close
                        // fail, and an IOException from it is rethrown as XMLStreamException.
                        super.flush();
                        super.close();
                    } finally {
                        try {
                            fileOutStream.close();
                        } catch (IOException e) {
                            throw new XMLStreamException(e);
                        }
                    }
                }
            };
            created = true;
            return xmlStreamWriter;
        } finally {
            if (!created) {
                closeQuietly(fileOutStream);
            }
        }
    }

    private static void closeQuietly(FileOutputStream stream) {
        try {
            stream.close();
        } catch (IOException e) {
            // nothing more can be done here
        }
    }
    
    public XMLStreamWriter getXMLStreamWriter(FileOutputStream fileOutStream, String encoding) throws XMLStreamException {
        if (fileOutStream == null) {
            throw new IllegalArgumentException("fileOutStream must not be null");
        }
        if (encoding == null) {
            throw new IllegalArgumentException("encoding must not be null");
        }
        // A new factory is obtained on every call, and the writer encodes its output with the
        // given encoding.
        return XMLOutputFactory.newInstance().createXMLStreamWriter(fileOutStream, encoding);
    }
    
}
