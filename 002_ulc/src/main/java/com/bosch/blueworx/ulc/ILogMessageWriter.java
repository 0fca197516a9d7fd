package com.bosch.blueworx.ulc;

/**
 * Has a single abstract method, so a lambda or method reference can implement it.
 */
public interface ILogMessageWriter {
    /**
     * Writes message to log
     *
     * @param msg message to write
     */
    void writeToLog(String msg);
}
