/*
 * Tests printing and the print and export rules of a document's print output controller. One test
 * prints to a printer found by name, with the system property printdevice.file naming a file for
 * the output. It then prints through a caller's PrinterJob bound to a PostScript stream service.
 * Both outputs must be PostScript with a first page. The other test lists media trays for a named
 * printer and expects exceptions for an unknown printer and for a text export.
 */
package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.document.PrintReportOptions;
import com.dranetor.sdk.occa.report.exportoptions.ReportExportFormat;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKPrinterException;
import com.torvevia.sdk.erom.jrc.SalesReport;

import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Printing, and the rules of printing and export: the trays of a printer, and the formats the in-process engine refuses. */
class PrintOutputControllerTest
{
    @TempDir
    Path dir;

    /**
     * The report is printed on a printer named as the JDK's lookups find it, and with the
     * caller's job, here on the JDK's PostScript stream service.
     */
    @Test
    void printsOnANamedPrinterAndWithTheCallersJob() throws Exception
    {
        ReportClientDocument document = ReportClientDocument.openReport(SalesReport.save(dir.toFile(), "sales"));
        PrintReportOptions options = new PrintReportOptions();
        // Takes the name of the first print service the JDK finds; indexing [0] needs at least one
        // installed where the test runs.
        options.setPrinterName(PrinterJob.lookupPrintServices()[0].getName());
        // The property is set only for this print and cleared before the job-based print below.
        System.setProperty("printdevice.file", dir.resolve("named.ps").toString());
        document.getPrintOutputController().printReport(options);
        System.clearProperty("printdevice.file");
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        PrinterJob job = PrinterJob.getPrinterJob();
        // The PostScript stream service writes into the byte stream; the second argument of
        // printReport is left null.
        job.setPrintService(PrinterJob.lookupStreamPrintServices("application/postscript")[0].getPrintService(stream));
        document.getPrintOutputController().printReport(job, null);
        // ISO-8859-1 maps each byte to one char, so the PostScript markers are found whatever
        // other bytes the output holds.
        for (String postScript : new String[] {Files.readString(dir.resolve("named.ps"), StandardCharsets.ISO_8859_1), stream.toString(StandardCharsets.ISO_8859_1)})
        {
            // %!PS starts a PostScript file, and %%Page: 1 1 marks its first page.
            assertTrue(postScript.startsWith("%!PS") && postScript.contains("%%Page: 1 1"), postScript);
        }
        document.close();
    }

    @Test
    void listsTraysRefusesAnUnknownPrinterAndPlainTextOnTheInProcessEngine() throws Exception
    {
        ReportClientDocument document = ReportClientDocument.openReport(SalesReport.save(dir.toFile(), "sales"));
        PrintOutputController output = document.getPrintOutputController();
        assertNotNull(output.findAvailableMediaTrays(PrinterJob.lookupPrintServices()[0].getName()));
        // An unknown printer name raises the printer-specific exception, not just null or an empty
        // list.
        assertThrows(ReportSDKPrinterException.class, () -> output.findAvailableMediaTrays("No such printer"));
        // Text export is refused on the in-process engine with an SDK exception.
        assertThrows(ReportSDKException.class, () -> output.export(ReportExportFormat.text));
        document.close();
    }
}
