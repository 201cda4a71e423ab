package com.dranetor.reports.sdk;

import com.dranetor.sdk.occa.report.data.Fields;

/**
 * The data definition of a report opened through the SDK facade.
 */
public interface IDataDefinition
{
    /**
     * @return the report's parameter fields
     */
    public Fields getParameterFields();
}
