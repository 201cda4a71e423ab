package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.Locale;

/**
 * Represents extensions to the existing <i>IReportSourceFactory</i>
 * by providing methods that take in a preferredLocale, in addition to the product locale.
 *
 * This interface should continue to be implemented by service in the same manner as IReportSourceFactory.
 */
public interface IReportSourceFactory2
{
    /**
     * Creates <i>IReportSource</i> with a productLocale and a preferredLocale to pass on to the engine.
     * @param cacheKey the cache key which specifies which report from the repository to use
     * @param productLocale the current product locale for the report source from the Java viewer
     * @param preferredLocale the preferred viewing locale
     * @return When the execution succeeds, this method returns <i>IReportSource</i>
     * @throws com.dranetor.sdk.occa.report.lib.ReportSDKException
     */
    public Object createReportSource(Object cacheKey, Locale productLocale, Locale preferredLocale) throws ReportSDKException;
    /**
     * Overload without a preferred viewing locale. Only the product locale is supplied, and the
     * result is returned as a plain Object like the other overload.
     */
    public Object createReportSource(Object cacheKey, Locale productLocale) throws ReportSDKException;
}
