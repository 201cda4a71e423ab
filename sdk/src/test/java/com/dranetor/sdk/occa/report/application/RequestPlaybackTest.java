/*
 * Tests recording and playing back requests. Recording options are set in the static
 * ClientSDKOptions field, so a document's open, formula change and saveAs are written to a log in
 * a logs directory. The static field is reset in finally so later documents do not record. The
 * saved usa.rpt is then deleted. Playing the log back through a second document must write it
 * again with the formula.
 */
package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dranetor.proxy.remoteagent.ClientSDKOptions;
import com.dranetor.proxy.remoteagent.RequestRecordingOptions;
import com.torvevia.sdk.erom.jrc.SalesReport;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A document's requests are recorded to a file and played back to the engine through another document. */
class RequestPlaybackTest
{
    @TempDir
    Path dir;

    @Test
    void recordsADocumentsRequestsAndPlaysThemBack() throws Exception
    {
        File file = SalesReport.save(dir.toFile(), "sales");
        Path logs = Files.createDirectory(dir.resolve("logs"));
        RequestRecordingOptions recording = new RequestRecordingOptions();
        // Recording is switched on, and logs go into the newly created logs directory.
        recording.m_RecordRequests = true;
        recording.m_RecordRequestsOutputDir = logs.toString();
        ClientSDKOptions.m_RequestRecordingOptions = recording;
        try
        {
            ReportClientDocument recorded = ReportClientDocument.openReport(file);
            recorded.setRecordSelectionFormula("{Customer.Country} = \"USA\"");
            recorded.saveAs("usa", dir.toString(), ReportSaveAsOptions._overwriteExisting);
            recorded.close();
        }
        finally
        {
            ClientSDKOptions.m_RequestRecordingOptions = null;
        }
        // The logs directory was created empty for this test, so the first file listed in it is
        // taken as the log.
        File log = logs.toFile().listFiles()[0];
        // With the saved file deleted, usa.rpt can only exist below if playback redid the saveAs.
        Files.delete(dir.resolve("usa.rpt"));

        ReportClientDocument player = ReportClientDocument.openReport(file);
        // The recorded log's path and a second output path, playback.log, are both passed to
        // playBackRequests.
        player.playBackRequests(log.getPath(), dir.resolve("playback.log").toString());
        player.close();
        ReportClientDocument usa = ReportClientDocument.openReport(dir.resolve("usa.rpt").toFile());
        assertEquals("{Customer.Country} = \"USA\"", usa.getRecordSelectionFormula());
        usa.close();
    }
}
