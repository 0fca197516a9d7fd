package com.bosch.blueworx.ulc.compare;

import com.bosch.blueworx.ulc.ILogReader;
import com.bosch.blueworx.ulc.IReadOnlyLogEntry;
import com.bosch.blueworx.ulc.LogFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class compares {@link IReadOnlyLogEntry} data by a given comparison algorithm. The method {@link #compare(List, List, IComparisonAlgorithm)} must be
 * called with two {@link IReadOnlyLogEntry} containing data ({@link List} or {@link File}) and a {@link IComparisonAlgorithm}.
 * 
 * @see IComparisonAlgorithm
 */
public class LogEntryDataComparator {

    /**
     * Created lazily by getInstance; there is no other way to obtain an instance.
     */
    private static LogEntryDataComparator instance;

    private LogEntryDataComparator() {
    }

    /**
     * Synchronized so that concurrent first calls still create only one comparator.
     */
    public static synchronized LogEntryDataComparator getInstance() {
        if (instance == null) {
            instance = new LogEntryDataComparator();

        }
        return instance;
    }

    /**
     * Reads each file completely into memory before the algorithm runs. A null file or algorithm
     * throws NullPointerException before any file is opened.
     */
    public <T> T compare(final File logFile1, final File logFile2, final IComparisonAlgorithm<T> compareAlgorithm) throws FileNotFoundException {
        if ((logFile1 == null) || (logFile2 == null) || (compareAlgorithm == null)) {
            throw new NullPointerException();
        }
        final ILogReader logReader1 = LogFactory.createLogReader(logFile1);
        // The reader's result is copied into a new ArrayList, so the algorithm works on its own
        // list.
        final List<IReadOnlyLogEntry> logEntries1 = new ArrayList<IReadOnlyLogEntry>(logReader1.read());

        final ILogReader logReader2 = LogFactory.createLogReader(logFile2);
        final List<IReadOnlyLogEntry> logEntries2 = new ArrayList<IReadOnlyLogEntry>(logReader2.read());

        return compare(logEntries1, logEntries2, compareAlgorithm);
    }

    /**
     * Every compare overload ends here, so the null check runs before the algorithm and algorithms
     * never receive null lists.
     */
    public <T> T compare(final List<? extends IReadOnlyLogEntry> logEntries1, final List<? extends IReadOnlyLogEntry> logEntries2, final IComparisonAlgorithm<T> compareAlgorithm) {
        // check input
        if ((logEntries1 == null) || (logEntries2 == null) || (compareAlgorithm == null)) {
            throw new NullPointerException();
        }
        return compareAlgorithm.compare(logEntries1, logEntries2);
    }

    /**
     * Compares two log entries
     * 
     * @param logEntry1
     *            the first log entry
     * @param logEntry2
     *            the second log entry
     * @param compareAlgorithm
     *            the comparison algorithm
     * @return the result of the comparison
     */
    public <T> T compare(final IReadOnlyLogEntry logEntry1, final IReadOnlyLogEntry logEntry2, final IComparisonAlgorithm<T> compareAlgorithm) {
        // check input
        if ((logEntry1 == null) || (logEntry2 == null) || (compareAlgorithm == null)) {
            throw new NullPointerException();
        }
        // Each entry is wrapped in a fixed-size one-element list, so a single pair goes through
        // the same list-based algorithm.
        final List<IReadOnlyLogEntry> logEntries1 = Arrays.asList(logEntry1);
        final List<IReadOnlyLogEntry> logEntries2 = Arrays.asList(logEntry2);
        return compare(logEntries1, logEntries2, compareAlgorithm);
    }

}
