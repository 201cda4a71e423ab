/*
 * Declares one method that opens a report, identified by a docID of any type, as a
 * ReportClientDocument for the given product locale, failing with ReportSDKException.
 */
package com.dranetor.sdk.occa.report.application.reportsourcefactory;

import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.Locale;

/**
 * Opens a report as a ReportClientDocument.
 */
public interface IReportClientDocumentFactory
{
    public ReportClientDocument createReportClientDocument(Object docID, Locale productLocale) throws ReportSDKException;
}
