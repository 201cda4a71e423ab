/*
 * Forwards export and printReport unchanged to the engine controller it is built around; only code
 * in its package can build one.
 */
package com.dranetor.reports.sdk;

import com.dranetor.sdk.occa.report.document.PrintReportOptions;
import com.dranetor.sdk.occa.report.exportoptions.ReportExportFormat;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKPrinterException;

import java.io.InputStream;

/**
 * Wraps the print output controller of a report: export and printing.
 */
public class PrintOutputController
{
    private final com.dranetor.sdk.occa.report.application.PrintOutputController printOutputController;

    PrintOutputController(com.dranetor.sdk.occa.report.application.PrintOutputController printOutputController)
    {
        this.printOutputController = printOutputController;
    }

    /**
     * @return the report exported to the format
     */
    public InputStream export(ReportExportFormat format) throws ReportSDKException
    {
        // The stream is handed back as the engine returned it, neither read nor closed here.
        return printOutputController.export(format);
    }

    public void printReport(PrintReportOptions printReportOptions) throws ReportSDKPrinterException
    {
        // Printer failures arrive as ReportSDKPrinterException, the only checked exception this
        // call declares.
        printOutputController.printReport(printReportOptions);
    }
}
