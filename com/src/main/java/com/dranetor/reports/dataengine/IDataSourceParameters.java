/*
 * Declares one accessor returning the report document associated with these parameters.
 */
package com.dranetor.reports.dataengine;

import com.dranetor.reports.reportdefinition.ReportDocument;

public interface IDataSourceParameters
{
    public ReportDocument getReportDocument();
}
