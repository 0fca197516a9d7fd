package com.bosch.blueworx.ulc;

import java.io.FileNotFoundException;
import java.util.List;

/**
 * Reads log entries from a source and returns them in source order. Only the no-argument read()
 * and loadLogFile() declare FileNotFoundException; the String overload does not. The
 * mandatory-properties flag only controls whether missing mandatory properties are filled with
 * defaults.
 */
public interface ILogReader {
    /**
     * Loads log file and returns a list of log entries in order of the file.
     *
     * @return list of loaded log entries
     *
     * @throws FileNotFoundException
     *
     * @deprecated Use {@link #read()} instead.
     */
    @Deprecated
    List<ILogEntry> loadLogFile() throws FileNotFoundException;

    /**
     * Reads log source and returns a list of log entries in order of the source.
     *
     * @return list of loaded log entries
     *
     * @throws FileNotFoundException
     */
    List<ILogEntry> read() throws FileNotFoundException;

    /**
     * Loads log file and returns a list of log entries in order of the file.
     *
     * @param pathToLogFile path to log file
     *
     * @return list of loaded log entries
     */
    @Deprecated
    List<ILogEntry> loadLogFile(String pathToLogFile);

    /**
     * @return log file to be loaded
     */
    String getLogFilePath();

    /**
     * Checking whether or not the mandatory properties will be filled with default values in the case of them being missing.
     *
     * @return true, if the mandatory properties will be set to default values. Otherwise false.
     */
    boolean isSetMandatoryPropsToDefault();

    /**
     * Set it to <code>true</code> if mandatory properties should automatically set to default values.
     *
     * @param value sets mandatory props to default value
     *
     */
    void setSetMandatoryPropsToDefault(boolean value);
}
