/*
 * Signals that parameters still need values, carrying the list of those parameters so the caller
 * can supply them.
 */
package com.dranetor.reports.datafoundation.exceptions;

import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.reports.datafoundation.interfaces.DataFoundationResources;
import com.dranetor.reports.datafoundation.interfaces.IDFParameter;

import java.util.List;

/**
 * Thrown when parameter values are needed.
 */
public class DFParameterValuesNeededException extends DFException
{
    static final long serialVersionUID = 0L;

    private List<IDFParameter> parameters;

    /**
     * Takes the message text from the Data Foundation resource factory.
     */
    public DFParameterValuesNeededException(String errId, String defMsg, String resKey, List<IDFParameter> parameters)
    {
        super(errId, defMsg, DataFoundationResources.getFactory(), resKey);
        this.parameters = parameters;
    }

    /**
     * Lets the caller choose the resource factory for the message key.
     */
    public DFParameterValuesNeededException(String errId, String defMsg, CrystalResourcesFactory factory, String resKey, List<IDFParameter> parameters)
    {
        super(errId, defMsg, factory, resKey);
        this.parameters = parameters;
    }

    public List<IDFParameter> getParameters()
    {
        // Returns the list given at construction, not a copy, so it is null if null was passed.
        return this.parameters;
    }
}
