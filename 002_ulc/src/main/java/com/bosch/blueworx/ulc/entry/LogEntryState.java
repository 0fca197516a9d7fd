package com.bosch.blueworx.ulc.entry;

/**
 * Represents the different states of a log entry.
 *
 */
public enum LogEntryState {

    /**
     * OPEN
     */
    OPEN,

    /**
     * IN_CLARIFICATION
     */
    IN_CLARIFICATION,

    /**
     * FIX_AVAILABLE
     */
    FIX_AVAILABLE,

    /**
     * FIXED
     */
    FIXED
}
