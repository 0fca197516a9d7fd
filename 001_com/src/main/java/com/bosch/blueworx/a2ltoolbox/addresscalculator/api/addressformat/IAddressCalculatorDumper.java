/*
 * Contract for objects that write registry contents to a stream: init hands over the registry and
 * the PrintStream, and dump then writes the output, whose form depends on setDumpMode and
 * setParam.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IRegistry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;

import java.io.PrintStream;
import java.util.Properties;

public interface IAddressCalculatorDumper {
	
	/**
	 * Mode value meant for setDumpMode.
	 */
	public final static int DUMP_ADDRESSFORMAT=1;
	
	public void init(IRegistry regIn,PrintStream out);
	
	public void    setParam(String key, String value);
	
	public void dump() throws Exception;
	
	/** set the dump mode: which is used is defined by flags in the format*/
	public void setDumpMode(int mode);
	
	
	public void setProperties(Properties configAC);
	
	public Properties getProperties();

	void setUlfLogger(UlfLogger ulfLogger, String logFile);

}
