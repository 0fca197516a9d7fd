package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.report;

import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.report.impl.BasicReportEntryImpl;
import com.bosch.blueworx.a2ltoolbox.addresscalculator.api.report.impl.BasicReportImpl;

/**
 * Report Factory
 */

public class ReportFactory
{

    /**
     * Shared by all factory methods and created lazily by getReport. Nothing in this class resets
     * it, so entries pile up until clearAll is called on the report.
     */
    static IReport report = null;

    /**
     * @return the current object implementing IReport. if none exists, a new one is created.
     */
    public static IReport getReport()
    {

        if (report == null)
        {
            report = new BasicReportImpl();
        }

        return report;
    }

    /**
     * creates an empty new report entry and puts it into the report instance. may be used as a constructor for calling methods, but is a
     * method with a side effect.
     * 
     * @return the reference to the new report entry, which may be used to set the entry's internals
     */
    public static IReportEntry createReportEntry()
    {
        // Category stays 0, outside the 1 to 4 used by the typed factory methods below.
        BasicReportEntryImpl e = new BasicReportEntryImpl();
        getReport().addEntry(e);
        return e;
    }

    /**
     * Categories set by these methods: 1 info, 2 warning, 3 error, 4 emergency. Each call adds the
     * entry to the shared report.
     */
    public static IReportEntry createInfoReportEntry(String message, String contextName)
    {
        IReportEntry e = new BasicReportEntryImpl();
        e.setMessage(message);
        // category info
        e.setCategory(IReportEntry.CAT_INFO);
        // A null context keeps the entry's empty default, so log output reads ": message".
        if (contextName != null)
        {
            e.setContextName(contextName);
        }
        getReport().addEntry(e);
        return e;
    }

    public static IReportEntry createWarnReportEntry(String message, String contextName)
    {
        // The entry is already in the report. Changing the category afterwards updates that same
        // object, so no second add is needed.
        IReportEntry e = createInfoReportEntry(message, contextName);
        // category warning
        e.setCategory(IReportEntry.CAT_WARN);
        return e;
    }

    public static IReportEntry createErrorReportEntry(String message, String contextName)
    {
        IReportEntry e = createInfoReportEntry(message, contextName);
        // category error
        e.setCategory(IReportEntry.CAT_ERROR);
        return e;
    }

    public static IReportEntry createEmergencyReportEntry(String message, String contextName)
    {
        IReportEntry e = createInfoReportEntry(message, contextName);
        // category emergency
        e.setCategory(IReportEntry.CAT_EMERGENCY);
        return e;
    }

}
