package com.dranetor.reports.reportengineinterface;

import com.dranetor.sdk.occa.report.application.AdvancedReportSource;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;

/**
 * The report source that the SDK facade hands out for a report on the in-process engine. The
 * AdvancedReportSource of the opened document already sends every viewing request to the engine
 * agent, so it serves as that report source.
 */
public final class JPEReportSource
{
    private JPEReportSource()
    {
    }

    /**
     * No wrapper is created: the caller gets back the same object it passed in, so null gives
     * null.
     */
    public static IReportSource createReportSource(AdvancedReportSource reportSource)
    {
        return reportSource;
    }
}
