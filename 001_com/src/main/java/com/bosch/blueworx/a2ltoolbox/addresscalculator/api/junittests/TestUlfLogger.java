/*
 * Unit tests for UlfLogger that check how its level property is stored and that log messages can
 * be submitted at every level under several thresholds. setUp builds a fresh logger for each test
 * method, writing to the fixed .ulf path, and starts it at DEBUG. The level test asserts the
 * results of getLevelProperty. The submit test only makes calls: it passes as long as no exception
 * is thrown, and the message texts say where each line is expected to appear.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.junittests;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;
import com.bosch.blueworx.ulc.LogLevel;

import junit.framework.TestCase;

import org.junit.Before;
import org.junit.Test;

public class TestUlfLogger extends TestCase
{

    /**
     * Absolute Windows path on drive C passed to the UlfLogger constructor, so the tests depend on
     * that directory being usable on the machine that runs them.
     */
    protected static final String ULF_FILENAME = "C:\\ELF_Parser_Testfiles\\junittest_log2.ulf";

    /**
     * Replaced in setUp before every test method, so no level set by one test carries over into
     * the next.
     */
    UlfLogger ulflogger = null;

    @Before public void setUp() throws Exception
    {
        ulflogger = new UlfLogger(ULF_FILENAME);
        ulflogger.setLevelProperty(LogLevel.DEBUG);
    }

    @Test public void testSetLevelProperty()
    {
        // The test expects null to fall back to WARN instead of being stored.
        ulflogger.setLevelProperty(null);
        assertEquals("loglevel should have been set to default value WARN, but is not.", LogLevel.WARN,
            ulflogger.getLevelProperty());

        // SYSTEM is also expected to fall back to WARN, so not every LogLevel value is accepted as
        // a threshold.
        ulflogger.setLevelProperty(LogLevel.SYSTEM);
        assertEquals("loglevel should have been set to default value WARN, but is not.", LogLevel.WARN,
            ulflogger.getLevelProperty());

        // DEBUG is expected to be kept as given, so DEBUG counts as a valid level (despite the
        // reused failure text).
        ulflogger.setLevelProperty(LogLevel.DEBUG);
        assertEquals("loglevel should have been set to default value WARN, but is not.", LogLevel.DEBUG,
            ulflogger.getLevelProperty());

    }

    /**
     * Nothing is asserted here, so the console and the .ulf file must be checked by hand against
     * the message texts.
     */
    @Test public void testSubmitUlfLogMessage()
    {
        // Each block sets a threshold and then submits messages at several levels; the texts say
        // that levels at or above the threshold also reach the console.
        ulflogger.setLevelProperty(LogLevel.FATAL);
        ulflogger.submitUlfLogMessage("test message FATAL, this should be in logfile + on console", LogLevel.FATAL);
        ulflogger.submitUlfLogMessage("test message ERROR, this should be in logfile", LogLevel.ERROR);
        ulflogger.submitUlfLogMessage("test message WARN, this should be in logfile", LogLevel.WARN);
        ulflogger.submitUlfLogMessage("test message INFO, this should be in logfile", LogLevel.INFO);
        ulflogger.submitUlfLogMessage("test message DEBUG", LogLevel.DEBUG);

        ulflogger.setLevelProperty(LogLevel.ERROR);
        ulflogger.submitUlfLogMessage("test message FATAL, this should be in logfile + on console", LogLevel.FATAL);
        ulflogger.submitUlfLogMessage("test message ERROR, this should be in logfile + on console", LogLevel.ERROR);
        ulflogger.submitUlfLogMessage("test message WARN, this should be in logfile", LogLevel.WARN);
        ulflogger.submitUlfLogMessage("test message INFO, this should be in logfile", LogLevel.INFO);
        ulflogger.submitUlfLogMessage("test message DEBUG, this should be in logfile", LogLevel.DEBUG);

        ulflogger.setLevelProperty(LogLevel.WARN);
        ulflogger.submitUlfLogMessage("test message FATAL, this should be in logfile + on console", LogLevel.FATAL);
        ulflogger.submitUlfLogMessage("test message ERROR, this should be in logfile + on console", LogLevel.ERROR);
        ulflogger.submitUlfLogMessage("test message WARN, this should be in logfile + on console", LogLevel.WARN);
        ulflogger.submitUlfLogMessage("test message INFO, this should be in logfile", LogLevel.INFO);
        ulflogger.submitUlfLogMessage("test message DEBUG, this should be in logfile", LogLevel.DEBUG);
        ulflogger.submitUlfLogMessage("test message FATAL, this should be in logfile + on console", LogLevel.FATAL);

        ulflogger.setLevelProperty(LogLevel.INFO);
        ulflogger.submitUlfLogMessage("test message ERROR, this should be in logfile + on console", LogLevel.ERROR);
        ulflogger.submitUlfLogMessage("test message WARN, this should be in logfile + on console", LogLevel.WARN);
        ulflogger.submitUlfLogMessage("test message INFO, this should be in logfile + on console", LogLevel.INFO);
        ulflogger.submitUlfLogMessage("test message DEBUG, this should be in logfile", LogLevel.DEBUG);
        ulflogger.submitUlfLogMessage("test message FATAL, this should be in logfile + on console", LogLevel.FATAL);

        // At DEBUG every submitted level is expected on the console as well as in the file.
        ulflogger.setLevelProperty(LogLevel.DEBUG);
        ulflogger.submitUlfLogMessage("test message ERROR, this should be in logfile + on console", LogLevel.ERROR);
        ulflogger.submitUlfLogMessage("test message WARN, this should be in logfile + on console", LogLevel.WARN);
        ulflogger.submitUlfLogMessage("test message INFO, this should be in logfile + on console", LogLevel.INFO);
        ulflogger.submitUlfLogMessage("test message DEBUG, this should be in logfile + on console", LogLevel.DEBUG);
    }

}
