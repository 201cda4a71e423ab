package com.dranetor.sdk.occa.report.application.reportsourcefactory;

import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.reportsource.IReportSourceFactory2;

import java.util.Locale;

public class RasReportSourceFactory implements IReportSourceFactory2, IReportClientDocumentFactory
{
    /**
    * Creates a ReportClientDocument for the given document ID
    *
    * @param docID specifies a report to open.
    *
    * @param productLocale supplies the locale to use when opening the report.
    *
    * @param pvlOverride  when opening a saved report, this parameter can supply an
    *    override for the PVL; may be null.
    *
    * @param loadSource  whether the report source is loaded as well; when false the
    *    document is opened with open flag 65536.
    */
    private ReportClientDocument createDocument(Object docID, Locale productLocale, Locale pvlOverride, boolean loadSource)
        throws com.dranetor.sdk.occa.report.lib.ReportSDKException
    {
        // Locale and PVL override must be set before open, since the open call is the step that
        // uses them.
        ReportClientDocument clientDoc = new ReportClientDocument();
        clientDoc.setLocale(productLocale);
        clientDoc.setPVLOverride(pvlOverride);

        // Zero opens the document with its report source loaded. The source-loading path goes
        // through createReportClientDocument.
        int openFlags = 0;
        if (!loadSource)
        {
            // Only createReportSource reaches this value. It opens the document without loading
            // the source and then asks the document for its report source.
            openFlags = 65536;
        }
        clientDoc.open(docID, openFlags);
        return clientDoc;
    }


    /**
    * Creates a ReportClientDocument for the given document ID.
    *
    * @param docID specifies a report to open.
    *
    * @param productLocale supplies the locale to use when opening the report.
    */
    public com.dranetor.sdk.occa.report.application.ReportClientDocument createReportClientDocument(Object docID, java.util.Locale productLocale)
        throws com.dranetor.sdk.occa.report.lib.ReportSDKException
    {
        // No PVL override on this path; the source is loaded.
        return createDocument(docID, productLocale, null, true);
    }


    /**
    * Creates a Report Source for the given document ID.
    *
    * @param docID specifies a report to open.
    *
    * @param productLocale supplies the locale to use when opening the report.
    */
    public java.lang.Object createReportSource(java.lang.Object docID, java.util.Locale productLocale)
        throws com.dranetor.sdk.occa.report.lib.ReportSDKException
    {
        return createReportSource(docID, productLocale, null);
    }


    /**
    * Creates a Report Source for the given document ID.
    *
    * @param docID specifies a report to open.
    *
    * @param productLocale supplies the locale to use when opening the report.
    *
    * @param pvlOverride  when opening a saved report, this parameter can supply an
    *    override for the PVL; may be null.
    */
    public java.lang.Object createReportSource(java.lang.Object docID, java.util.Locale productLocale, java.util.Locale pvlOverride)
        throws com.dranetor.sdk.occa.report.lib.ReportSDKException
    {
        // createDocument either returns a new document or throws, so the null branch below is
        // never taken with the shown code.
        ReportClientDocument clientDoc = createDocument(docID, productLocale, pvlOverride, false);
        if (clientDoc != null)
        {
            return clientDoc.getReportSource();
        }
        return null;
    }
}
