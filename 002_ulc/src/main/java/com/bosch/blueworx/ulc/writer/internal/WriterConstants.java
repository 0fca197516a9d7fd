/*
 * Holds the XML version and the error-message prefixes that the writer follows with the log file
 * path.
 */
package com.bosch.blueworx.ulc.writer.internal;

public final class WriterConstants {
    
    public static final String XML_VERSION = "1.0";
    
    public static final String ERROR_STREAM_WRITER_CREATION = "Error during creating XMLStreamWriter on log file: ";
    
    public static final String ERROR_FILE_PROBLEM = "Error: The given log file is not writable: ";
}
