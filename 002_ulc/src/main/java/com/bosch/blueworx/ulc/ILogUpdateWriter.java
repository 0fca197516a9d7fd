package com.bosch.blueworx.ulc;

import com.bosch.blueworx.ulc.matcher.ILogEntryMatcher;

/**
 * Extension of {@link ILogWriter} interface
 * <p>
 * Removing/updating log messages is NOT provided by {@link ILogWriter} interface.
 * </p>
 * <p>
 * Removing a message by {@link #remove(ILogEntryMatcher)} marks all the messages
 * as deleted, which are matched by the given {@link ILogEntryMatcher}.
 * </p>
 * NOTE: removing messages can cause issues with causing entry reference!<br />
 * <br />
 * To avoid such issues it is recommended to use this interface also for adding messages instead of using the {@link ILogWriter}.
 */
public interface ILogUpdateWriter extends ILogWriter {

    /**
     * Removes all the messages that are matched by the given {@link ILogEntryMatcher}.
     *
     * @param matcher instance of {@link ILogEntryMatcher}
     */
    void remove(ILogEntryMatcher matcher);
}
