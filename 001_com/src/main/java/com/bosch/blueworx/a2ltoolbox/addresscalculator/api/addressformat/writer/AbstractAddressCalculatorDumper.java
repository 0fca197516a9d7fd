package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.writer;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.Addresscalculator;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.IRegistry;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.addressformat.IAddressCalculatorDumper;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.impl.UlfLogger;

import java.io.PrintStream;
import java.util.Properties;

import javax.naming.ConfigurationException;

/**
 * Base class for an export plugin.
 * It provides methods to
 * - set the dump mode at export of information
 * - to set a logger which shall be used at export and analysis of debug information
 * - to set the registry and the output stream for the exported information
 * - to set parameters to influence the behaviour of the plugin
 * - to trigger dump/export of the resulting information
 *
 */
public abstract class AbstractAddressCalculatorDumper implements IAddressCalculatorDumper
{
	protected int dumpMode = 0;
	protected UlfLogger ulfLogger = null;
	@SuppressWarnings("unused")
	private String logfile = null;
	protected Properties properties = new Properties();
	protected PrintStream outPrintStream = null;


	/**
	 * The debug information registry.
	 */
	protected IRegistry registry = null;

	/**
	 * The Addresscalculator instance
	 */
	protected Addresscalculator launcherInstance = null;

	/**
	 * Checks that the output stream and the registry are set. The actual
	 * export is done by the implementing classes.
	 *
	 * @throws Exception if the output stream or the registry is missing
	 *
	 */
	public void dump()
			throws Exception
	{
		// Subclasses call this first so they can use registry and outPrintStream without null
		// checks. init must have been called with both values non-null before dump runs.
		if (outPrintStream == null || registry == null)
			throw new ConfigurationException("dump(): Output Stream or Registry == null");
	}               // dump

	/**
	 * Both values are stored as given; a null here only shows up when dump runs.
	 */
	public void init(IRegistry registry, PrintStream outPrintStream)
	{
		this.registry = registry;
		this.outPrintStream = outPrintStream;
	}                // init

	public void setDumpMode(int dumpMode)
	{
		this.dumpMode = dumpMode;
	}

	public void setUlfLogger (UlfLogger ulfLogger, String logfile)
	{
		this.ulfLogger = ulfLogger;
		this.logfile = logfile;
	}

	/**
	 * Properties throws a NullPointerException for a null key or value. Parameters go into the
	 * current properties object, so a later setProperties call discards them.
	 */
	public void setParam(String key, String value)
	{
		this.properties.setProperty(key, value);
	}

	/**
	 * @return the ulfLogger
	 */
	protected UlfLogger getUlfLogger() {
		return ulfLogger;
	}

    /**
     * Returns the live object, so changes made through it are seen by the dumper.
     */
    public Properties getProperties() {
        return properties;
    }

    public void setProperties(Properties properties)
    {
      this.properties = properties;
    }

}
