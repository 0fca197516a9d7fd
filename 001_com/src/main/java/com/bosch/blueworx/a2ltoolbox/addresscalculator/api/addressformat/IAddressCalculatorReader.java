/*
 * Contract for objects that fill a registry from an input stream: init sets the target registry
 * and the stream, parseInput reads the stream, and getParsedObjectCount reports how many objects
 * the last parse found.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IRegistry;

import java.io.InputStream;
import java.util.Properties;

public interface IAddressCalculatorReader {
	
	public final static int READ_ADDRESSFORMAT=1;
	
	public void init(IRegistry regOut,InputStream in);
	
	public void reset();
	
	public void    setParam(String key, String value);
	
	public boolean parseInput() throws Exception;
	
	public int getParsedObjectCount();
	
	/** set the input format for this object*/
	public void  setInputFormat(int format);
	
	public void setProperties(Properties configAC);
	
	public Properties getProperties();
	

}
