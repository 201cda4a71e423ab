package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.sdk.occa.report.exportoptions.ReportExportFormat;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKPrinterException;
import com.torvevia.sdk.erom.jrc.SalesReport;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules of printing and export: the trays of a printer, and the formats the in-process engine refuses. */
class PrintOutputControllerTest
{
    @TempDir
    Path dir;

    @Test
    void listsTraysRefusesAnUnknownPrinterAndPlainTextOnTheInProcessEngine() throws Exception
    {
        ReportClientDocument document = ReportClientDocument.openReport(SalesReport.save(dir.toFile(), "sales"));
        PrintOutputController output = document.getPrintOutputController();
        assertNotNull(output.findAvailableMediaTrays(null));
        assertThrows(ReportSDKPrinterException.class, () -> output.findAvailableMediaTrays("No such printer"));
        assertThrows(ReportSDKException.class, () -> output.export(ReportExportFormat.text));
        document.close();
    }
}
