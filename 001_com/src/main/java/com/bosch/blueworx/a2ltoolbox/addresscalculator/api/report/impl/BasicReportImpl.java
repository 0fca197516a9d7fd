/*
 * Collects report entries in memory and, on request, writes them to a log4j Logger. An entry is
 * added with addEntry and is kept until clearAll. The logger is registered with
 * setExternalReportFramework, and transferToExternalReportFramework then writes each stored entry,
 * formatted as "contextName: message".
 */
package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.report.impl;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.report.IReport;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.report.IReportEntry;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class BasicReportImpl implements IReport
{

    /**
     * getEntries hands out this list itself, so any change a caller makes to it changes the
     * report.
     */
    protected List<IReportEntry> entries = new ArrayList<IReportEntry>();

    protected Object externalFramework = null;

    @Override
    public void addEntry(IReportEntry e)
    {
        entries.add(e);
    }

    @Override
    public void clearAll()
    {
        entries.clear();
    }

    @Override
    public List<IReportEntry> getEntries()
    {
        return entries;
    }

    @Override
    public boolean setExternalReportFramework(Object externalFramework)
    {
        // The object is stored even when it isn't a Logger, so a later transfer then returns false
        // instead of logging.
        this.externalFramework = externalFramework;

        if (externalFramework instanceof Logger)
        {
            return true;
        }

        return false;
    }

    @Override
    public boolean transferToExternalReportFramework()
    {

        // Returns false when no framework has been set or the last one set was null.
        if (externalFramework == null)
        {
            return false;
        }
        else
        {

            if (externalFramework instanceof Logger)
            {

                // Every entry is logged at info level, in insertion order, whatever its category.
                for (IReportEntry entry : entries)
                {
                    ((Logger) externalFramework).info(formatLog4J(entry));
                }

                return true;
            }

            return false;

        }

    }

    /*
     * formats an IReportEntry as "contextName: message" for log4j output
     */
    private Object formatLog4J(IReportEntry entry)
    {
        // For example, context "Parser" and message "bad tag" give "Parser: bad tag"; an entry
        // with the default empty context gives ": bad tag".
        return entry.getContextName() + ": " + entry.getMessage(); //$NON-NLS-1$
    }

}
