/*
 * Base for updaters that fill a registry from a source object. A caller sets registry, source and
 * properties, checks isConfigurationOK, then calls update; this update only turns configuration
 * properties into boolean flags for subclasses to use. removeLeadingUnderscores strips underscore
 * prefixes from names.
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.AppPropertiesConstants;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IRegistry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IUpdater;

import java.io.IOException;
import java.util.Properties;

/**
 * Updater is the base class of all updater. 
 */
public abstract class AbstractUpdater implements IUpdater, AppPropertiesConstants {
	
	protected IRegistry registry = null;
	protected UlfLogger ulfLogger = null;
	protected String logfile = null;
	protected Object source = null;
	/**
	 * Starts empty, so every flag read in update is false until properties are supplied;
	 * setProperties replaces this object rather than copying into it.
	 */
	protected Properties properties = new Properties();

	protected boolean deleteLeadingUnderscores = false;
	protected boolean checkVariablesInFunctions = false;
	protected boolean checkLocalFunctions = false;
	protected boolean checkNoType = false;
	protected boolean checkLocalVariables = false;
	
	protected void removeLeadingUnderscores(StringBuffer objectName) {
		// Strips the run of leading underscores but always keeps the last character: '__abc' stops
		// at index 2 and becomes 'abc', while '___' also stops at index 2 and becomes '_'.
		if(objectName!=null && objectName.length() > 0 && objectName.charAt(0)=='_') {
			int i=0;
			for(i=0;i<objectName.length()-1;i++) {
				if(objectName.charAt(i) != '_')
					break;
			}
			objectName.delete(0, i);
		}		
	}
	
	protected String removeLeadingUnderscores(String objectNameString) {
        // Names without a leading underscore are returned unchanged, without building a buffer.
        if (!objectNameString.startsWith("_"))
            return objectNameString;
		StringBuffer buf = new StringBuffer(objectNameString);
		removeLeadingUnderscores(buf);
		return buf.toString();
	}
	
	/**
	 * @see IUpdater#getRegistry()
	 */
	public IRegistry getRegistry() { return registry; }
	
	/**
	 * @see IUpdater#isConfigurationOK()
	 */
	public boolean isConfigurationOK() {
		// Needs both a registry and a source; the properties are not checked.
		return this.registry != null && this.source != null;
	}

	/**
	 * @see IUpdater#setUlfLogger(UlfLogger, String)
	 */
	public void setUlfLogger(UlfLogger ulfLogger, String logfile) { 
		this.ulfLogger = ulfLogger;
		this.logfile  = logfile;
	}
	
	
	/**
	 * @see IUpdater#setRegistry(IRegistry)
	 */
	public void setRegistry(IRegistry registry) { this.registry = registry; }
	
	/**
	 * @see IUpdater#setSource(Object)
	 */
	public void setSource(Object source) { this.source = source; }

	/**
	 * @see IUpdater#update()
	 */
	public boolean update() throws IOException { 
		// A flag is set only when its property is exactly 'true'; a missing key reads as the empty
		// string and gives false, and 'TRUE' also gives false.
		this.deleteLeadingUnderscores = this.properties.getProperty( "naming.updater.deleteUnderscorePrefix", "").equals("true");
		this.checkLocalVariables = this.properties.getProperty( "parser.localVariables", "").equals("true");
		this.checkLocalFunctions = this.properties.getProperty( "parser.localFunctions", "").equals("true");
		this.checkNoType = this.properties.getProperty( "parser.noType", "").equals("true");
		this.checkVariablesInFunctions = this.properties.getProperty( "parser.dwarf.variablesInFunctions", "").equals("true");
		return true;
	}
	
	public UlfLogger getUlfLogger() {
		return ulfLogger;
	}

	public Properties getProperties() {
		return properties;
	}

	public void setProperties(Properties properties) {
		this.properties = properties;
	}
}
