package com.dranetor.reports.sdk;

import com.dranetor.sdk.occa.report.data.Fields;

/** 
 * This class wraps the OCA com.dranetor.sdk.occa.report.data.IDataDefinition
 * class used to manage report data including parameter fields.
 */
class DataDefinition implements IDataDefinition
{
    /**
     * The wrapped OCA data definition that every call is forwarded to.
     */
    com.dranetor.sdk.occa.report.data.IDataDefinition dataDefinition;

    /**
     * Constructor.
     *
     * @param dataDefinition - the wrapped OCA data definition
     */
    DataDefinition(
         com.dranetor.sdk.occa.report.data.IDataDefinition dataDefinition
        )
    {
        this.dataDefinition = dataDefinition;
    }

    /**
     * Get the parameter fields of the wrapped data definition.
     *
     * @return Fields - ParameterField class instances
     */
    public Fields getParameterFields()
    {
        // Nothing is cached here, so each call asks the wrapped definition again.
        return dataDefinition.getParameterFields();
    }
}
