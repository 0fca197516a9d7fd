package com.bosch.blueworx.ulc;

/**
 * Defines the different log levels that the system must support
 *
 */

public enum LogLevel {
	
	/**
	 * Used for messages concerning infrastructure problems like database errors
	 */
	FATAL,
	/**
	 * Used for messages concerning failures in the business logic of the application
	 */
	ERROR,
	/**
	 * Used for messages that are intended for logging exceptional cases that are handled locally in a 
	 * recovery action
	 */
	WARN,
	/**
	 * Used to log messages that may be of interest to an administrator.
	 */
	INFO,
	/**
	 * Used for messages that make sense in the context of debugging application during development
	 */
	DEBUG,
	/**
	 * Used for log entries from an environment where no in-house development is done
	 */
	SYSTEM,
	/**
	 * Used for messages that cannot be subdivided into error, warning or informative messages
	 */
	METRIC,
	/**
	 * Only to be used for log readers. If specified, a log reader will only provide entries with unknown 
	 * LogLevel that cannot be interpreted as specified in the ULF specification.
	 */
	UNKNOWN,
	/**
	 * may be used when reading a log file to specify that all log messages are to be fetched
	 */
	ALL;
	
	/**
	 * sets up the LogLevel depending on the string, accepts the level names case insensitive and "warning" for WARN
	 * Will return INFO for any String not known
	 * @param logLvlStr the string to be parsed
	 * @return the LogLevel
	 */
	public static LogLevel getLogLevel(String logLvlStr) {
		
		// Matching ignores case. A null string matches nothing and ends as INFO.
		if(LogLevel.WARN.toString().equalsIgnoreCase(logLvlStr))
			return LogLevel.WARN;
		// The only alias is "warning", which is accepted in any case.
		if("warning".equalsIgnoreCase(logLvlStr)) //WARNING is also parsed into WARN.
			return LogLevel.WARN;
		if(LogLevel.ERROR.toString().equalsIgnoreCase(logLvlStr))
			return LogLevel.ERROR;
		if(LogLevel.INFO.toString().equalsIgnoreCase(logLvlStr))
			return LogLevel.INFO;
		if(LogLevel.DEBUG.toString().equalsIgnoreCase(logLvlStr))
			return LogLevel.DEBUG;
		if(LogLevel.SYSTEM.toString().equalsIgnoreCase(logLvlStr))
			return LogLevel.SYSTEM;
		if(LogLevel.FATAL.toString().equalsIgnoreCase(logLvlStr))
			return LogLevel.FATAL;
		if(LogLevel.METRIC.toString().equalsIgnoreCase(logLvlStr))
			return LogLevel.METRIC;
		if(LogLevel.UNKNOWN.toString().equalsIgnoreCase(logLvlStr))
			return LogLevel.UNKNOWN;
		// UNKNOWN and ALL are returned only for their literal names. Any other text, including a
		// misspelt level, becomes INFO and cannot be told apart from a real INFO.
		if(LogLevel.ALL.toString().equalsIgnoreCase(logLvlStr))
			return LogLevel.ALL;
		
		//unknown strings default to INFO
		return LogLevel.INFO;
	}

}
