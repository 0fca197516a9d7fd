package com.bosch.blueworx.a2ltoolbox.addresscalculator.api;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;

import java.util.Properties;

/**
 * This is the base class for factories creating HLA runtime objects.
 * @see HLAFactory
 *
 */
abstract public class FactoryBase
{
	protected UlfLogger ulfLogger = null; 
	private String logfile = null;
	protected Properties factoryProperties = new Properties();
	
	static int fastObjects = 0;
	static int slowObject = 0;

	public UlfLogger getUlfLogger() {
		return ulfLogger;
	}

	public void setUlfLogger(UlfLogger ulfLogger, String logfile) {
		this.ulfLogger = ulfLogger;
		this.logfile = logfile;
	}

	/**
	 * Create an object for the given key; the base implementation creates none
	 * 
	 * @param name
	 *            The name of the key to search
	 * @return always null
	 */
	protected Object makeObject(String name)
	{
		// Returning null makes every create method fall back to its built-in class.
		return null;
	}

	/**
	 * Set the factory properties
	 * 
	 * @param properties
	 *            The properties holding the replacement class in the form of "name"="classname"
	 */
	public void setFactoryProperties(Properties properties)
	{
		// The field starts non-null, so given entries are merged and equal keys overwritten. A
		// null argument makes putAll throw.
		if ((factoryProperties != null))
		{
			factoryProperties.putAll(properties);
		}
		else
		{
			// Reached only if a subclass set the field to null. The caller's object is then used
			// itself.
			factoryProperties = properties;
		}
	}

	/**
	 * Get the factory properties
	 * 
	 * @return factoryProperties
	 */
	public Properties getFactoryProperties()
	{
		// Returns the live object, so changes made through it affect this factory.
		return factoryProperties;
	}

	protected FactoryBase()
	{
	}

	/**
	 * method to set the default service classes
	 * 
	 */
	abstract public void setDefaults();
}
