package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.report;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.ICategory;

import java.util.Properties;

/**
 * This interface defines a report entry. A report entry consists of a message, a category, a context name, its creation time
 * and additional properties.
 * 
 */

public interface IReportEntry extends ICategory
{

    /**
     * Set the message for this entry.
     * 
     * @param msg
     */
    public void setMessage(String msg);

    /**
     * Get the message for this entry.
     * 
     * @return msg
     */
    public String getMessage();

    /**
     * Set the category of the report entry.
     * 
     * @param category
     */
    public void setCategory(int category);
    
    /**
     * Get the category of the report entry.
     * 
     * @return category
     */
    public int getCategory();

    /**
     * can be used in combination with sorting of report messages.
     * 
     * @return the time of creating this instance
     */
    public long getCreationTimestamp();

    /**
     * Sets the context name of this entry. The context could be e.g. the parser class, which is preset with this entry
     * 
     * @param aContextName, e.g. the parser class
     */
    public void setContextName(String aContextName);

    /**
     * Gets the context name of this entry. The context could be e.g. the parser class, which is preset with this entry
     * 
     * @return the context name, e.g. the parser class
     */
    public String getContextName();

    /**
     * may be used on demand to add + retrieve additional properties not foreseen in this interface.
     * 
     * @return the internal properties object for adding custom properties
     */
    public Properties getProperties();

    /**
     * method to provide easy setting of properties.
     * 
     * value may be retrieved with getProperties().getProperty(key)
     * 
     * @param key
     * @param value
     */
    public void setProperty(String key, String value);

}
