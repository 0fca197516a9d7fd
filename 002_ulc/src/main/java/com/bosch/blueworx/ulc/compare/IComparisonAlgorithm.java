package com.bosch.blueworx.ulc.compare;

import com.bosch.blueworx.ulc.IReadOnlyLogEntry;

import java.util.List;

/**
 * This interface must be implemented for implementing a log entry data
 * comparison algorithm. To compare lists or files, use the methods of the
 * {@link LogEntryDataComparator} class.
 * 
 * @see LogEntryDataComparator
 * 
 * @param <T>
 *            the data type, which should be returned by the compare() method.
 */
public interface IComparisonAlgorithm<T> {

    /**
     * @param logEntries1
     *            as list of log entries to be compared to logEntries2
     * @param logEntries2
     *            as list of log entries to be compared to logEntries1
     * @return T, which depends on the implemented comparison method.
     */
    public T compare(List<? extends IReadOnlyLogEntry> logEntries1, List<? extends IReadOnlyLogEntry> logEntries2);

}
