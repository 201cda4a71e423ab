/*
 * Change data that carries one report document reference in a public field set at construction.
 */
package com.dranetor.reports.dataengine;

import com.dranetor.reports.common.ChangeData;
import com.dranetor.reports.reportdefinition.ReportDocument;

public class InvalidateDataSourcesData extends ChangeData
{
    /**
     * Stays null when the constructor receives null.
     */
    public ReportDocument reportDocument;

    public InvalidateDataSourcesData(ReportDocument reportDocument)
    {
        this.reportDocument = reportDocument;
    }
}
