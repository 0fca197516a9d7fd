/*
 * Writes log messages to a file through the ULC log writer and echoes them to the console when
 * they reach a configured minimum level. The constructor opens the writer, setLevelProperty fixes
 * the console threshold, and submitUlfLogMessage then handles each message. setLevelProperty must
 * run before the first submit, because submit compares each message against levelProperty.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.elf.utils;

import com.bosch.blueworx.ulc.ILogEntry;
import com.bosch.blueworx.ulc.ILogWriter;
import com.bosch.blueworx.ulc.LogFactory;
import com.bosch.blueworx.ulc.LogLevel;
import com.bosch.blueworx.ulc.entry.Language;

import java.util.ArrayList;
import java.util.List;

public class UlfLogger {

	/**
	 * Levels accepted as a console threshold; SYSTEM is not in this list, so passing SYSTEM to
	 * setLevelProperty falls back to WARN.
	 */
	private List<LogLevel> availableLogLevels = new ArrayList<LogLevel>() {

		private static final long serialVersionUID = -2342225864525220603L;
		{
			add(LogLevel.DEBUG);
			add(LogLevel.INFO);
			add(LogLevel.WARN);
			add(LogLevel.ERROR);
			add(LogLevel.FATAL);
		}
	};

	/**
	 * Counter stamped on each file entry; it advances only for entries actually written, so DEBUG
	 * messages use no ID.
	 */
	private int messageID = 0;

	private final String TOOL_NAME = "ADC";

	private String adcVersion = "1.6.0";

	private String logfile = "";

	private ILogWriter writer = null;

	private LogLevel levelProperty = null;

	public LogLevel getLevelProperty() {
		return levelProperty;
	}

	public void setLevelProperty(LogLevel levelProperty) {

		if (levelProperty == null || !this.availableLogLevels.contains(levelProperty)) {
			this.levelProperty = LogLevel.WARN;
			submitUlfLogMessage(
					"The value of property 'logging.ulfLevelForConsole' in application.properties file is illegal!\n"
							+ "Either not specified or not spelled correctly: Now using default LogLevel 'WARN'.",
					LogLevel.WARN);
		} else
			this.levelProperty = levelProperty;
	}

	public UlfLogger(String logfile) {

		this.logfile = logfile;

		// Start ULC

		this.writer = LogFactory.createLogWriter(this.logfile);
		this.writer.setRootMessageLanguage(Language.EN);
		this.writer.setExpectedMessageLanguages(new Language[] { Language.EN, Language.DE });

	
	}

	/**
	 * DEBUG messages only go through the console check and are never written to the file; SYSTEM
	 * messages always print, labelled Status-INFO.
	 */
	public void submitUlfLogMessage(String message, LogLevel level) {
		String levelasString = level.toString();

		boolean print = false;

		// In any case log to file (but ignore log level DEBUG):
		if (level != LogLevel.DEBUG) {

			ILogEntry e = LogFactory.createLogEntry();
			e.setMessage(message, Language.EN);

			e.setMessageID(Integer.toString(this.messageID));
			e.setToolID(this.TOOL_NAME + "_" + this.adcVersion);
			e.setLogLevel(level);
			this.writer.write(e);

			this.messageID++;

		}

		// Is log level of message >= min level property?
		if (level.ordinal() >= this.levelProperty.ordinal() || level.equals(LogLevel.SYSTEM))
			print = true;

		if (print)
			System.out.println(((levelasString.equals("SYSTEM") ? "Status-INFO" : levelasString)) + ":  " + message);

	}

}
