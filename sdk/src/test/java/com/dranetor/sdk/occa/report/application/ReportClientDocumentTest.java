/*
 * Tests a document's life cycle, from a new report to saved files that reopen. The addText helper
 * puts a named text object into the first report header section, so later checks can find it with
 * findObjectByName. The tests trace which additions land in which file through save and saveAs.
 * They also check that save needs a file already given by saveAs and that saveAs onto an existing
 * file needs the overwrite option. A last test checks that a failed open with an empty property
 * bag still lets a later open succeed.
 */
package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.definition.TextObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.torvevia.sdk.erom.jrc.SalesReport;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The document as a whole: new, save, save as, reopen. */
class ReportClientDocumentTest
{
    @TempDir
    Path dir;

    /**
     * Adds a text object whose text and name are both the given name to header section 0, passing
     * -1 as the index; the tests only find objects by name, so their place does not matter.
     */
    static void addText(ReportClientDocument document, String name) throws Exception
    {
        ISection header = document.getReportDefController().getReportDefinition().getReportHeaderArea().getSections().getSection(0);
        TextObject text = new TextObject(name);
        text.setName(name);
        document.getReportDefController().getReportObjectController().add(text, header, -1);
    }

    /** A new report is saved as a file, saved again, saved as another file, and both reopen. */
    @Test
    void createsSavesSavesAsAndReopensAReport() throws Exception
    {
        ReportClientDocument document = ReportClientDocument.createReport();
        addText(document, "First");
        // saveAs with option 0 writes first.rpt, and as the next save shows, makes it the
        // document's current file.
        document.saveAs("first", dir.toString(), 0);
        addText(document, "Second");
        // save writes first.rpt again, so that file holds First and Second.
        document.save();
        addText(document, "Third");
        // Third is added only before this saveAs, so it is in second.rpt and, as checked below,
        // not in first.rpt.
        document.saveAs("second", dir.toString(), 0);
        document.close();

        // saveAs adds the .rpt extension to the name it was given.
        ReportClientDocument first = ReportClientDocument.openReport(dir.resolve("first.rpt").toFile());
        assertNotNull(first.getReportDefController().findObjectByName("Second"));
        assertNull(first.getReportDefController().findObjectByName("Third"));
        first.close();
        ReportClientDocument second = ReportClientDocument.openReport(dir.resolve("second.rpt").toFile());
        assertNotNull(second.getReportDefController().findObjectByName("Third"));
        second.close();
    }

    /** A new report is saved only as a file, and save as onto an existing file needs option 1 (overwrite). */
    @Test
    void savesANewReportOnlyAsAFileAndOverwritesOnlyWhenAsked() throws Exception
    {
        ReportClientDocument document = ReportClientDocument.createReport();
        // A new report has no file yet, so save fails.
        assertThrows(ReportSDKException.class, document::save);
        document.saveAs("report", dir.toString(), 0);
        File file = dir.resolve("report.rpt").toFile();
        byte[] before = Files.readAllBytes(file.toPath());
        addText(document, "Changed");
        // Option 0 does not overwrite: this saveAs fails and the file's bytes stay as they were.
        assertThrows(ReportSDKException.class, () -> document.saveAs("report", dir.toString(), 0));
        assertEquals(new String(before), new String(Files.readAllBytes(file.toPath())));
        // _overwriteExisting replaces the file, which then holds Changed.
        document.saveAs("report", dir.toString(), ReportSaveAsOptions._overwriteExisting);
        document.close();
        ReportClientDocument reopened = ReportClientDocument.openReport(file);
        assertNotNull(reopened.getReportDefController().findObjectByName("Changed"));
        reopened.close();
    }

    /** A bag that names no report is refused as an SDK error, and the document opens a report afterwards. */
    @Test
    void refusesABagWithNoPathAndOpensAReportAfterwards() throws Exception
    {
        ReportClientDocument document = ReportClientDocument.createDefault();
        // An empty bag names no report, so open fails with an SDK exception, and the same document
        // still opens the sales report afterwards.
        assertThrows(ReportSDKException.class, () -> document.open(new PropertyBag(), 0));
        document.open(SalesReport.save(dir.toFile(), "sales").getPath(), 0);
        assertTrue(DataDefControllerTest.page(document).contains("Alpha"));
        document.close();
    }
}
