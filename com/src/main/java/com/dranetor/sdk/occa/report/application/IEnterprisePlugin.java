package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.Locale;

/**
 * Resolves Enterprise info objects for the client document; handed in by the Enterprise host
 * through the ReportClientDocument(IEnterprisePlugin) constructor.
 */
public interface IEnterprisePlugin
{
    /**
     * Returns the URI of the report that an Enterprise info object stands for.
     */
    public String getObjectURI(Object infoObject, Locale locale) throws ReportSDKException;

    /**
     * Returns the CUID of the business view that a data source object stands for.
     */
    public String getBusinessViewCuid(Object dataSource, Locale locale) throws ReportSDKException;
}
