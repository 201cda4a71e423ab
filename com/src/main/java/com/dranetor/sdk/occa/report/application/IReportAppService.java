package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * A service that ReportAppSession.createService binds to its session.
 */
public interface IReportAppService
{
    /**
     * Receives the session that createService binds this service to; a ReportSDKException here
     * fails the bind.
     */
    public void initialize(ReportAppSession appSession) throws ReportSDKException;
}
