package com.dranetor.reports.datafoundation.interfaces;

import java.util.Collection;

/**
 * <p>Represents interface for Stored Procedures. They may have parameters like parameter fields.<p>
 */
public interface IDFParameterizedTable extends IDFTable
{
    /**
     * Obtains a list of Table parameters
     * 
     * @return parameters List of Table parameters
     */
    Collection<IDFParameter> getParameters();

    /**
     * Returns a DFParameter with the same name as the input argument.
     * 
     * @param parameterName Name identifying the parameter, e.g. "@YEAR"
     * @return the parameter
     */
    IDFParameter getParameter(String parameterName);
}
