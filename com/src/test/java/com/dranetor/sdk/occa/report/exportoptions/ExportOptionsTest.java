/*
 * Checks the export options made for each report export format: their validity checks, their page
 * ranges, and their XML round trip. createExportOptionsByFormat builds options whose format
 * options object depends on the format. Page-based format options get valid and invalid page
 * ranges, and checkValidity must reject the invalid ones. Saved options are loaded back through
 * XMLSerializationHelper and compared with hasContent. A deep copy of an XMLExportFormats list
 * must not share its entries with the original.
 */
package com.dranetor.sdk.occa.report.exportoptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * Export options for each format the SDK offers, as a report source receives them.
 */
class ExportOptionsTest
{
    @Test
    void exportOptionsForEachFormatCheckTheirValidity() throws Exception
    {
        // Format codes 0 to 17 are each turned into export options; reportDefinition is expected
        // to have no format options, so it skips the checks.
        for (int n = 0; n <= 17; n++)
        {
            ReportExportFormat format = ReportExportFormat.from_int(n);
            IExportOptions options = ExportOptions.createExportOptionsByFormat(format);
            assertSame(format, options.getExportFormatType());
            IExportFormatOptions formatOptions = (IExportFormatOptions) options.getFormatOptions();
            if (format == ReportExportFormat.reportDefinition)
            {
                assertNull(formatOptions);
                continue;
            }
            formatOptions.checkValidity(Locale.ENGLISH);
            // Only page-based options are range-checked. Start 2 with end 2 passes. End 1 before
            // start 2 must throw, and so must start -1 with end 3. The format name labels any
            // failure.
            if (formatOptions instanceof IPageBasedExportFormatOptions)
            {
                IPageBasedExportFormatOptions pages = (IPageBasedExportFormatOptions) formatOptions;
                pages.setStartPageNumber(2);
                pages.setEndPageNumber(2);
                pages.checkValidity(Locale.ENGLISH);
                pages.setEndPageNumber(1);
                assertThrows(ReportSDKException.class, () -> pages.checkValidity(Locale.ENGLISH), format.toString());
                pages.setStartPageNumber(-1);
                pages.setEndPageNumber(3);
                assertThrows(ReportSDKException.class, () -> pages.checkValidity(Locale.ENGLISH), format.toString());
            }
        }
    }

    @Test
    void exportOptionsTravelAsXMLWithTheirFormatOptions() throws Exception
    {
        IExportOptions options = ExportOptions.createExportOptionsByFormat(ReportExportFormat.PDF);
        PDFExportFormatOptions pdf = (PDFExportFormatOptions) options.getFormatOptions();
        pdf.setStartPageNumber(2);
        pdf.setEndPageNumber(5);

        // The options are cast to ExportOptions for saving and read back through the interface.
        // Both the outer options and the PDF options with pages 2 to 5 must match the originals.
        IExportOptions loaded = (IExportOptions) XMLSerializationHelper.convertToIXML(XMLSerializationHelper.convertToString((ExportOptions) options));

        assertSame(ReportExportFormat.PDF, loaded.getExportFormatType());
        assertTrue(options.hasContent(loaded));
        assertTrue(pdf.hasContent(loaded.getFormatOptions()));
        // Every format's default options must also survive the round trip, including
        // reportDefinition with its null format options.
        for (int n = 0; n <= 17; n++)
        {
            ExportOptions each = (ExportOptions) ExportOptions.createExportOptionsByFormat(ReportExportFormat.from_int(n));
            assertTrue(each.hasContent(XMLSerializationHelper.convertToIXML(XMLSerializationHelper.convertToString(each))), each.getExportFormatType().toString());
        }
    }

    @Test
    void aDeepCopyOfXMLExportFormatsHasFormatsOfItsOwn()
    {
        XMLExportFormat format = new XMLExportFormat();
        format.setName("Orders");
        XMLExportFormats formats = new XMLExportFormats();
        formats.add(format);
        formats.setDefaultExportSelection(0);

        // After a deep copy, renaming the copied format must leave the original named "Orders",
        // and the default selection index 0 must carry over.
        XMLExportFormats copy = (XMLExportFormats) formats.clone(true);
        copy.get(0).setName("Invoices");

        assertEquals("Orders", formats.get(0).getName());
        assertEquals(0, copy.getDefaultExportSelection());
    }
}
