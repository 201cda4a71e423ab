package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.lib.ReportSDKExceptionBase;

/**
 * Creates further report source instances from an existing request context. The returned string
 * identifies the new instance.
 */
public interface IReportSourceInstanceCreator
{
    /**
     * Obtains a new report source instance for the specified request context.
     * This operation can be used to spawn a new instance for servicing other requests.
     * 
     * @param reqCtx the request context
     * @return new ID
     */
    public String newInstance(final IRequestContextBase reqCtx) throws ReportSDKExceptionBase;
}
