/*
 * Static comparison for log entries: first by log level, then by message text, both reversed
 * because o2 is compared against o1.
 */
package com.bosch.blueworx.ulc;

/**
 * Class providing common compare mechanisms
 */
public final class ComparatorUtil {

    /**
     * Private constructor to avoid instantiation
     */
    private ComparatorUtil() {

    }

    public static int generalLogEntryComparator(final IReadOnlyLogEntry o1, final IReadOnlyLogEntry o2) {
        // Arguments are swapped, so the natural LogLevel order is inverted.
        int logLvlCompareResult = o2.getLogLevel().compareTo(o1.getLogLevel());
        if (logLvlCompareResult != 0) {
            return logLvlCompareResult;
        }

        String o2Msg = o2.getMessage();
        String o1Msg = o1.getMessage();

        // A null message counts as empty. Empty is the smallest string, so with the swapped order
        // an entry without a message sorts after one with "a".
        if (o2Msg == null) {
            o2Msg = "";
        }

        if (o1Msg == null) {
            o1Msg = "";
        }

        return o2Msg.compareTo(o1Msg);
    }
}
