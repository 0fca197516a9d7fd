package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;

import java.io.IOException;
import java.util.Properties;

/**
 * The main class to perform an AddressCalculator update. After creation and setting of source object (by its property <code>source</code>) we can call 
 * <code>update</code> to perform a memory address calculation on the source object, which can be a a2l or any other high level file.<br>
 * In the first phase the objects inside the source files will be parsed by external parser and will be stored as <code>IElement's</code> objects inside the registry object.<br>
 * In the next step the updater will calculate the addresses and other properties and update the source.<br>  
 *  The updater is the one consuming the Registry (i.e. it is a CONSUMER in the sense of the listener pattern) 
 */
public interface IUpdater {
	
	/** set the Registry for this updater*/
	void setRegistry(IRegistry registry);
	
	/** Get the Registry associated with this update*/
	IRegistry getRegistry();
	
	/**
	 * Passes the logger and the log file name on to this updater.
	 */
	void setUlfLogger(UlfLogger ulfLogger, String logfile);

	/** Check if the configuration is OK and update can be started
	 * @return <code>true</code>is the configuration is valid 
	 */
	boolean isConfigurationOK();
	
	/**
	 * The object whose addresses update() calculates. Its type is not fixed here, so each
	 * implementation decides which sources it accepts.
	 */
	void setSource(Object source);
	
	/**
	 * calculate addresses for all objects inside the given source  
	 * 
	 * @throws IOException if the addresscalculator cannot be performed
	 * @return <code>true</code>if the update has succeeded worked, false otherwise<br>
	 */
	boolean update() throws IOException;
	
	/**
	 * Behavioral properties of this updater; they are read back through getProperties().
	 */
	void setProperties(Properties propertiesToSet);
	
	/** get the behavorial properties of this plugin*/
	Properties getProperties();

}
