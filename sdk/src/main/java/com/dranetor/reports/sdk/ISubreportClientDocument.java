package com.dranetor.reports.sdk;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * A subreport of a report opened through the SDK facade.
 */
public interface ISubreportClientDocument
{
    public DatabaseController getDatabaseController();

    /**
     * The tests show that a formula set here is read back through a later getSubreport call on the
     * same document.
     */
    public DataDefController getDataDefController();

    public String getRecordSelectionFormula() throws ReportSDKException;

    public void setRecordSelectionFormula(String formula) throws ReportSDKException;
}
