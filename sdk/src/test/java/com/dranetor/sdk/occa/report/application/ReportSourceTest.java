/*
 * Tests the report source of a document opened on the saved sales report. It checks the page
 * count, the group tree, text and group searches, and the exports. Each call takes a request
 * context. The totaller context limits how deep the group tree goes, and the find calls return a
 * page number. Each export format the source lists is exported once and must give some bytes, and
 * the CSV one must also contain the customer name Gamma.
 */
package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.data.GroupPath;
import com.dranetor.sdk.occa.report.exportoptions.ExportOptions;
import com.dranetor.sdk.occa.report.exportoptions.ExportOptionsList;
import com.dranetor.sdk.occa.report.exportoptions.IExportOptions;
import com.dranetor.sdk.occa.report.exportoptions.ReportExportFormat;
import com.dranetor.sdk.occa.report.reportsource.FindGroupRequestContext;
import com.dranetor.sdk.occa.report.reportsource.FindTextRequestContext;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;
import com.dranetor.sdk.occa.report.reportsource.RequestContext;
import com.dranetor.sdk.occa.report.reportsource.TotallerRequestContext;
import com.torvevia.sdk.erom.jrc.SalesReport;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A report's pages, group tree, searches and exports through its report source. */
class ReportSourceTest
{
    @TempDir
    Path dir;

    @Test
    void pagesFindsTextAndGroupsAndExportsInEachFormat() throws Exception
    {
        ReportClientDocument document = ReportClientDocument.openReport(SalesReport.save(dir.toFile(), "sales"));
        IReportSource source = document.getReportSource();
        // The sales report fits on a single page.
        assertEquals(1, source.getLastPageNumber(new RequestContext()));
        TotallerRequestContext totaller = new TotallerRequestContext();
        // One level past the root gives the country groups, which must include France and USA.
        totaller.setNumberLevelsPastRoot(1);
        // The tree comes as a stream and is read whole as UTF-8 text.
        String tree = new String(source.getTotaller(totaller).readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(tree.contains("France") && tree.contains("USA"));
        FindTextRequestContext text = new FindTextRequestContext();
        text.setText("Beta");
        // findText returns page 1, the page holding Beta.
        assertEquals(1, source.findText(text));
        GroupPath usa = new GroupPath();
        // The path string 1 names the group held in usa; findGroup returns page 1 for it.
        usa.fromString("1");
        FindGroupRequestContext group = new FindGroupRequestContext();
        group.setGroupPath(usa);
        assertEquals(1, source.findGroup(group));
        ExportOptionsList formats = source.getAvailableExportFormats();
        for (int i = 0; i < formats.size(); i++)
        {
            // Options are built fresh from each listed format type, so every format is exported
            // with its default options.
            IExportOptions options = ExportOptions.createExportOptionsByFormat(formats.get(i).getExportFormatType());
            byte[] bytes = source.export(options, new RequestContext()).readAllBytes();
            assertTrue(bytes.length > 0, options.getExportFormatType().toString());
            // Only the CSV export is also checked for its content.
            if (options.getExportFormatType() == ReportExportFormat.characterSeparatedValues)
            {
                assertTrue(new String(bytes, StandardCharsets.UTF_8).contains("Gamma"));
            }
        }
        document.close();
    }
}
