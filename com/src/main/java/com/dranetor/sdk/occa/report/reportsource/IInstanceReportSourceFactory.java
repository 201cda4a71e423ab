package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Defines a factory interface that creates report sources for transient instances.
 * This interface is similar to {@link IReportSourceFactory}, but returns the result of
 * {@link #createReportSourceForTransientInstance}
 * as an <code>IReportSource</code> implementation.
 * @see IReportSourceFactory
 */
public interface IInstanceReportSourceFactory
{
    /**
     * Creates a report source object for the specified transient instance ID.
     * @param sInstanceID The transient instance ID; the current report job 
     * identifier for an InfoView, which is passed in using the <code>id</code> parameter on InfoView URL calls
     * @return the report source as an <code>IReportSource</code> interface object for the report built with the transient instance ID
     * @throws ReportSDKException
     */
    public IReportSource createReportSourceForTransientInstance(final String sInstanceID) throws ReportSDKException;
}
