/*
 * Tests applying a template with ReportTemplateEngine. Two copies of the sales report are saved:
 * one gets a title text object in its report header and becomes the template, and the other is the
 * target. The engine, pointed at the in-process server, builds a template from the first file and
 * applies it to the second, saving the result as styled.rpt in the same directory. The title text
 * must then appear among the styled report's text objects.
 */
package com.dranetor.sdk.occa.report.template;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.definition.ITextObject;
import com.dranetor.sdk.occa.report.lib.ReportObjectKind;
import com.dranetor.sdk.occa.report.definition.ReportObjects;
import com.dranetor.sdk.occa.report.definition.TextObject;
import com.torvevia.sdk.erom.jrc.SalesReport;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A template's layout is applied to a report, which is saved as a new file. */
class ReportTemplateEngineTest
{
    @TempDir
    Path dir;

    @Test
    void appliesATemplateToAReportAndSavesIt() throws Exception
    {
        File template = SalesReport.save(dir.toFile(), "template");
        ReportClientDocument document = ReportClientDocument.openReport(template);
        TextObject title = new TextObject("Sales by country");
        title.setName("Title");
        document.getReportDefController().getReportObjectController().add(title,
            document.getReportDefController().getReportDefinition().getReportHeaderArea().getSections().getSection(0), -1);
        // The title is saved into the template file before createTemplate reads that file.
        document.save();
        document.close();
        File target = SalesReport.save(dir.toFile(), "target");

        ReportTemplateEngine engine = new ReportTemplateEngine();
        // inproc:jrc is the same in-process server address the connection manager test uses.
        engine.setReportAppServer("inproc:jrc");
        // applyTo takes the target's path, a file name without extension and a directory; the
        // result is written as styled.rpt.
        engine.createTemplate(template.getPath()).applyTo(target.getPath(), "styled", dir.toString());

        ReportClientDocument styled = ReportClientDocument.openReport(dir.resolve("styled.rpt").toFile());
        // All text objects are collected by their texts, so the check depends only on the title's
        // text being carried over.
        ReportObjects texts = styled.getReportDefController().getReportObjectController().getReportObjectsByKind(ReportObjectKind.text);
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < texts.size(); i++)
        {
            shown.add(((ITextObject) texts.get(i)).getText());
        }
        assertTrue(shown.contains("Sales by country"), shown.toString());
        styled.close();
    }
}
