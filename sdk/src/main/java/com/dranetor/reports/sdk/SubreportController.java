/*
 * Passes each call to the engine's subreport controller, naming the subreport where the call needs
 * one. getSubreport is the only method that wraps its result, in a SubreportClientDocument.
 */
package com.dranetor.reports.sdk;

import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.lib.IStrings;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.sql.ResultSet;

/**
 * Wraps the subreport controller of a report: the names of its subreports, their documents and
 * their data.
 */
public class SubreportController
{
    private final com.dranetor.sdk.occa.report.application.SubreportController subreportController;

    SubreportController(com.dranetor.sdk.occa.report.application.SubreportController subreportController)
    {
        this.subreportController = subreportController;
    }

    public IStrings getSubreportNames() throws ReportSDKException
    {
        return subreportController.getSubreportNames();
    }

    public ISubreportClientDocument getSubreport(String subreportName) throws ReportSDKException
    {
        // Builds a new wrapper on each call, yet edits made through one show through the next,
        // because the engine's document holds the subreport's state.
        return new SubreportClientDocument(subreportController.getSubreport(subreportName));
    }

    public void setTableLocation(String subreportName, ITable curTable, ITable newTable) throws ReportSDKException
    {
        subreportController.setTableLocation(subreportName, curTable, newTable);
    }

    public void setDataSource(String subreportName, ResultSet dataSet, String oldTableAlias, String newTableName) throws ReportSDKException
    {
        // Works like DatabaseController.setDataSource, but for a table of the named subreport.
        subreportController.setDataSource(subreportName, dataSet, oldTableAlias, newTableName);
    }
}
