package com.dranetor.sdk.occa.report.application;

/**
 * Used to host report-level constants.
 */
final class ReportDocumentHelper
{
    // Default report file extension
    public static final String REPORT_EXT = ".rpt";

    // The current CRPE major version
    public static final int CURRENT_CRPE_MAJOR_VERSION = 10;
    // The current CRPE minor version
    public static final int CURRENT_CRPE_MINOR_VERSION = 0;

    // Declare the SaveDataDocument result keys here.
    public static final String SAVEDATADOCUMENT_RESULT_DOCMAJORVERSION = "MajorVersion";

    public static final String SAVEDATADOCUMENT_RESULT_DOCMINORVERSION = "MinorVersion";
}
