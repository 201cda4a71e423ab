/*
 * Checks two ways the viewer reaches a report saved through the SDK, with no page server involved:
 * a file path given to the core, and a report source set on the Swing viewer bean. The first test
 * queries the document on the JRC channel for text, search, groups, drill-down and a descending
 * group sort, then shuts the channel down. The second test shows the bean in a frame and hands it
 * the SDK's report source. It then polls until page 1 of the one-page report is shown and the bean
 * is idle.
 */
package com.torvevia.priterio.viewer.core.jrc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import com.dranetor.ReportViewer.ReportViewerBean;
import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.torvevia.priterio.viewer.core.CoreStrings;
import com.torvevia.priterio.viewer.core.JobObserver;
import com.torvevia.priterio.viewer.core.ReportChannel;
import com.torvevia.priterio.viewer.core.ReportClient;
import com.torvevia.priterio.viewer.core.ReportDocument;
import com.torvevia.priterio.viewer.core.ReportGroup;
import com.torvevia.priterio.viewer.core.ReportPage;
import com.torvevia.priterio.viewer.core.SortSpecification;
import com.torvevia.priterio.viewer.core.Stoppable;
import com.torvevia.sdk.erom.jrc.SalesReport;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.net.URL;
import java.nio.file.Path;
import java.util.Locale;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The viewer shows a report through the SDK on the engine stand-in: by a name ending in .rpt
 * (the viewer core's JRC channel, with an interactive sort), and from a report source handed to
 * the viewer bean.
 */
class JRCReportChannelTest
{
    @TempDir
    Path dir;

    /** The viewer core's client, without a window. */
    private static class Client implements ReportClient, JobObserver
    {
        private final CoreStrings coreStrings = new CoreStrings(Locale.US);
        public CoreStrings getCoreStrings() { return coreStrings; }
        public URL getDocumentURL() { return null; }
        public boolean isRunningInBrowser() { return false; }
        /**
         * Any error the core reports fails the test at once, unlike the warnings and notices that
         * are dropped here.
         */
        public void showErrorMessage(String message) { throw new AssertionError(message); }
        public void showWarningMessage(String message) { }
        public void showNormalMessage(String message) { }
        public void clearMessage() { }
        public void showDocument(URL url, String target) { }
        public void requestStarted(int requestID, URL serverURL, String parameters) { }
        public void requestEnded(int requestID, URL serverURL, String parameters, boolean cancelled, Exception exception, String errorMessage) { }
        public void reset() { }
        public void restart() { }
        public void addJob(Stoppable job) { }
        public void removeJob(Stoppable job) { }
    }

    @Test
    void showsAReportByItsFileName() throws Exception
    {
        File file = SalesReport.save(dir.toFile(), "sales");
        Client client = new Client();
        // A plain file path ending in .rpt makes the core choose its JRC channel.
        ReportChannel byName = ReportChannel.getReportChannel(client, new ReportChannel.Specification(null, file.getPath(), null, null, null, null), false);
        assertTrue(byName instanceof JRCReportChannel);
        ReportDocument document = ReportDocument.getReportDocument(client, client, byName);
        assertNotNull(document.findPage(null, 1, false, false, true, true).findString("Gamma", 0));
        assertEquals(1, document.findPage(null, "Beta", 1).getPageN());
        // A text that is not in the report gives null rather than a page.
        assertNull(document.findPage(null, "Zeta", 1));
        ReportGroup usa = document.getTotallers(null)[0].getGroup(new int[] {1});
        assertEquals("USA", usa.getGroupName());
        ReportPage drilled = document.getDrillDownDocument(usa).findPage(null, 1, false, false, true, true);
        assertNotNull(drilled.findString("Alpha", 0));
        assertNull(drilled.findString("Beta", 0));
        // sorting the groups descending puts USA first
        document.changeSort(1, new SortSpecification("{Customer.Country}", 0, SortSpecification.descendingSort));
        // The descending sort on the country field moves USA from group index 1 to index 0.
        assertEquals("USA", document.getTotallers(null)[0].getGroup(new int[] {0}).getGroupName());
        byName.shutDown();
    }

    @Test
    void showsAReportSourceSetOnTheViewerBean() throws Exception
    {
        // Skips the test rather than failing it when no display is available.
        assumeFalse(GraphicsEnvironment.isHeadless(), "needs a display, e.g. xvfb-run");
        ReportClientDocument sdk = ReportClientDocument.openReport(SalesReport.save(dir.toFile(), "sales"));
        ReportViewerBean bean = new ReportViewerBean();
        // A one-element array lets the lambda on the event thread hand the frame back to this
        // thread.
        JFrame[] frame = new JFrame[1];
        // Swing components are built and shown on the event dispatch thread; invokeAndWait returns
        // once that is done.
        SwingUtilities.invokeAndWait(() -> {
            frame[0] = new JFrame();
            frame[0].getContentPane().add(bean);
            frame[0].setSize(800, 600);
            frame[0].setVisible(true);
            bean.start();
        });
        try
        {
            bean.setReportSource(sdk.getReportSource());
            // Polls every 100 ms, at most 200 times or about 20 seconds, for page 1 with a known
            // last page and no busy work; on timeout the loop simply ends and the assertions
            // report the state.
            for (int i = 0; i < 200 && !(bean.getCurrentPageNumber() == 1 && bean.isLastPageNumberKnown() && !bean.isBusy()); i++)
            {
                Thread.sleep(100);
            }
            assertEquals(1, bean.getCurrentPageNumber());
            assertEquals(1, bean.getLastPageNumber());
        }
        finally
        {
            // Disposes the frame on the event thread and then closes the SDK document, even when
            // an assertion failed.
            SwingUtilities.invokeAndWait(frame[0]::dispose);
            sdk.close();
        }
    }
}
