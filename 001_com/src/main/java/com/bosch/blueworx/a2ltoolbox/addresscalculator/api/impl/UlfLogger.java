/*
 * Sends messages to a ULF log file and, depending on a threshold level, to the console. The
 * constructor creates the writer for the given file with English as the root language. Each
 * message above DEBUG becomes a log entry with a running message ID and the tool ID "ADC_1.7.2".
 * setLevelProperty must run before the first submitUlfLogMessage, because the console check reads
 * the threshold.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl;

import com.bosch.blueworx.ulc.ILogEntry;
import com.bosch.blueworx.ulc.ILogWriter;
import com.bosch.blueworx.ulc.LogFactory;
import com.bosch.blueworx.ulc.LogLevel;
import com.bosch.blueworx.ulc.entry.Language;

import java.util.ArrayList;
import java.util.List;

public class UlfLogger {
	/*** ULF START ****/
	private  List<LogLevel> availableLogLevels = new ArrayList<LogLevel>(){
		private static final long serialVersionUID = -2342225864525220603L;
		{
			add(LogLevel.DEBUG);
			add(LogLevel.INFO);
			add(LogLevel.WARN);
			add(LogLevel.ERROR);
			add(LogLevel.FATAL);
		}
	};

	private int messageID = 0;
	private final String TOOL_NAME = "ADC";
	private String adcVersion = "1.7.2";
	private String logfile = "";
	public ILogWriter writer = null;
	private LogLevel levelProperty = null;
	// ----------------------------------------------------------------- ****/

	public LogLevel getLevelProperty() {
		return levelProperty;
	}

	public void setLevelProperty(LogLevel levelProperty) {
		if ((levelProperty == null)
			|| (availableLogLevels.contains(levelProperty) == false) ) {
				String msg = "The value of property 'logging.ulfLevelForConsole' in application.properties file is illegal!" 
						  + "\nEither not specified or not spelled correctly: Now using default LogLevel 'WARN'.";
				// The fallback is set before the warning is logged, because submitUlfLogMessage
				// needs a non-null threshold.
				this.levelProperty = LogLevel.WARN;
				submitUlfLogMessage(msg, LogLevel.WARN);
		} else {
			this.levelProperty = levelProperty;
		}
	}

	/**
	 * Creates the ULF log writer for the given log file
	 * 
	 * @param logFile
	 */
	public UlfLogger(String logFile) {
		/*** ULF START ****/{
				this.logfile = logFile;
				writer = LogFactory.createLogWriter(logFile);
				writer.setRootMessageLanguage(Language.EN);
				writer.setExpectedMessageLanguages(new Language[] { Language.EN, Language.DE });
		}
		/*** ULF END ******/
		
		
		
	}

	/**
	 * create a ulf Logmessage
	 */
	public void submitUlfLogMessage(String msg, LogLevel level) {
		String levelString = level.toString();
		boolean printConsoleOutput = false;
		
		/*** ULF START ****/
		if (level != LogLevel.DEBUG) {
			// DEBUG messages never reach the file and do not advance the message ID, but they can
			// still be printed.
			ILogEntry entry = LogFactory.createLogEntry();
			entry.setMessage(msg, Language.EN);
			entry.setMessageID("message_" + Integer.toString(messageID));
			entry.setToolID(TOOL_NAME + "_" + adcVersion);
			entry.setLogLevel(level);
			writer.write(entry);	
			messageID++;
		}
		/*** ULF END ******/

		   if (level.ordinal() <= levelProperty.ordinal()	|| level.equals(LogLevel.SYSTEM)) {
			   printConsoleOutput=true;
		   }

		if (printConsoleOutput) {
			if (levelString.equals("SYSTEM")) {
				levelString = "Status-INFO"; // Only for console output
			}
			System.out.println(levelString + ":  " + msg);
		}
	}

}
