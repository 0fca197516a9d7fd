package com.bosch.blueworx.ulc.internal;

import com.bosch.blueworx.ulc.ILogMessageWriter;
import com.bosch.blueworx.ulc.LogFactory;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

/**
 * Default implementation for log-message writing fallback on std_err.
 */
public class DefaultConsoleWriter implements ILogMessageWriter {

	/**
	 * Write the provided message to {@link LogFactory#getInternalLogFile()} if set, otherwise to std_err.
	 * 
	 * @param msg The log message to be added to {@link LogFactory#getInternalLogFile()} or std_err.
	 */
	@Override
	public void writeToLog(String msg) {
		
		// A null message writes nothing, not even the timestamp header.
		if(msg == null) {
			return;
		}
		
		final String preMsgString = "--------- "+ Calendar.getInstance().getTime().toString();
		
		if(LogFactory.getInternalLogFile() != null) {
			// The file is opened in append mode and closed after each message, so earlier entries
			// are kept and each message is flushed on return.
			try(FileWriter fw = new FileWriter(LogFactory.getInternalLogFile(), true);			
					BufferedWriter logWriter = new BufferedWriter(fw);
			){
				logWriter.write(preMsgString);
				logWriter.write("\n");
				logWriter.write(msg);
				logWriter.write("\n");
			} catch (IOException e) {

				// On failure the file name and the message itself go to std_err.
				LogFactory.STD_ERR.println("Error writing to internal log file: "+ LogFactory.getInternalLogFile()); 
				LogFactory.STD_ERR.println(preMsgString);
				LogFactory.STD_ERR.println(msg);
			}

		} else {
			LogFactory.STD_ERR.println(preMsgString);
			LogFactory.STD_ERR.println(msg);
		}
	}
	
}
