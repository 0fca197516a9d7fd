package com.bosch.blueworx.a2ltoolbox.addresscalculator.api.report;

import java.util.List;

/**
 * Report interface
 * 
 * a report contains a list of many report entries. after processing finished, the report object can be transferred to
 * external reporting frameworks such as Log4J
 */

public interface IReport
{

    /**
     * @return all entries of this report
     */
    public List<IReportEntry> getEntries();

    /**
     * 
     * Add the passed entry to this report.
     * 
     * @param e
     * 
     */
    public void addEntry(IReportEntry e);

    /**
     * sets the external reporting framework this report may be transferred to.
     * 
     * currently only Log4J-loggers are known.
     * 
     * @param externalFramework the given reference. if it is not recognized as a format known by this framework, this method returns false.
     * @return true if the given framework is recognized
     */
    public boolean setExternalReportFramework(Object externalFramework);

    /**
     * gives this report object to the external reporting framework, set via setExternalReportFramework()
     * 
     * currently only Log4J-loggers are known.
     * 
     * 
     * @return true if the transferal was successful
     */
    public boolean transferToExternalReportFramework();

    /**
     * clear all entries in this report.
     */
    public void clearAll();

}
