package com.dranetor.reports.sdk;

import com.dranetor.sdk.occa.report.application.FilterController;
import com.dranetor.sdk.occa.report.application.ParameterFieldController;
import com.dranetor.sdk.occa.report.application.SortController;

/**
 * Wraps the data definition controller of a report: its data definition, record selection,
 * sort terms and parameter fields.
 */
public class DataDefController
{
    private final com.dranetor.sdk.occa.report.application.DataDefController dataDefController;

    DataDefController(com.dranetor.sdk.occa.report.application.DataDefController dataDefController)
    {
        this.dataDefController = dataDefController;
    }

    /**
     * @return the data definition, read from the report on each call
     */
    public IDataDefinition getDataDefinition()
    {
        return new DataDefinition(dataDefController.getDataDefinition());
    }

    public FilterController getRecordFilterController()
    {
        return dataDefController.getRecordFilterController();
    }

    public SortController getSortController()
    {
        return dataDefController.getSortController();
    }

    public ParameterFieldController getParameterFieldController()
    {
        return dataDefController.getParameterFieldController();
    }
}
