package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.report.impl;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.report.IReportEntry;

import java.util.Properties;

/**
 * This is the basic implementation of IReportEntry. This implementation includes the Message text, the Creation time and Context
 * name.
 * 
 */
public class BasicReportEntryImpl implements IReportEntry
{
    /**
     * Defaults are non-null, so formatting never meets null unless a setter stores it. The setters
     * pass null through unchanged.
     */
    protected String contextName = ""; //$NON-NLS-1$

    protected int category = 0;

    protected String message = ""; //$NON-NLS-1$

    /**
     * Milliseconds since the epoch, taken when the entry is constructed, not when it is filled or
     * added to a report.
     */
    protected long creationTimestamp = 0;

    protected Properties properties = new Properties();

    public BasicReportEntryImpl()
    {
        this.creationTimestamp = System.currentTimeMillis();
    }

    @Override
    public int getCategory()
    {
        return category;
    }

    /**
     * Get Context Name
     * 
     * @return the context name of the entry
     */
    @Override
    public String getContextName()
    {
        return contextName;
    }

    /**
     * return Time stamp of Object creation
     */
    @Override
    public long getCreationTimestamp()
    {
        return this.creationTimestamp;
    }

    /**
     * return message
     */
    @Override
    public String getMessage()
    {
        return message;
    }

    /**
     * @return the internal properties object for adding custom properties
     */
    @Override
    public Properties getProperties()
    {
        // Returns the entry's own Properties object, so changes made through it show up on the
        // entry.
        return properties;
    }

    /**
     * set the category of the entry
     * 
     * @param category
     *            - the category constant
     */
    @Override
    public void setCategory(int category)
    {
        this.category = category;
    }

    /**
     * set the context name of the entry
     * 
     * @param contextName
     *            - the context name of the entry
     */
    @Override
    public void setContextName(String contextName)
    {
        this.contextName = contextName;
    }

    /**
     * set the message of the entry
     * 
     * @param message
     *            - the message of the entry
     */
    @Override
    public void setMessage(String message)
    {
        this.message = message;
    }

    /**
     * Sets additional properties using key value pairs
     * 
     * @param key
     *            - The key to set
     * @param value
     *            - The value to set
     */
    @Override
    public void setProperty(String key, String value)
    {
        // Properties is a Hashtable, so a null key or value throws NullPointerException.
        properties.setProperty(key, value);
    }
}
