/*
 * Tests that a document's state survives an Externalizable round trip. A document opened through a
 * report server on a TCP port gets a record selection formula and is written with writeExternal. A
 * fresh document filled by readExternal must show the same formula and a page filtered by it. The
 * server is closed in finally, so a failed assertion does not leave its port open. A second test
 * gives readExternal bytes with no document state.
 */
package com.dranetor.sdk.occa.report.application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvevia.sdk.erom.jrc.SalesReport;
import com.torvevia.sdk.erom.jrc.TCPServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A document's state is kept across calls on the report server (TCP face of the engine stand-in). */
class DocumentStateTest
{
    @TempDir
    Path dir;

    @Test
    void externalizesAndRestoresADocumentOnTheReportServer() throws Exception
    {
        // Port 0 lets the system pick a free port; getPort then gives the real one for the
        // host:port address below.
        TCPServer server = new TCPServer(0).start();
        try
        {
            ReportClientDocument document = new ReportClientDocument();
            // The server address is the loopback IP and the port joined by a colon.
            document.setReportAppServer(InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort());
            document.open(SalesReport.save(dir.toFile(), "sales").getPath(), 0);
            // The formula keeps only USA customers, which the restored page must reflect.
            document.setRecordSelectionFormula("{Customer.Country} = \"USA\"");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes))
            {
                document.writeExternal(out);
            }

            // The restored document is never opened; readExternal alone must give it the report
            // and the formula.
            ReportClientDocument restored = new ReportClientDocument();
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())))
            {
                restored.readExternal(in);
            }
            assertEquals("{Customer.Country} = \"USA\"", restored.getRecordSelectionFormula());
            // Gamma is a USA customer and Beta is not, so the page shows the filter was restored
            // and applied, not just its text.
            String page = DataDefControllerTest.page(restored);
            assertTrue(page.contains("Gamma") && !page.contains("Beta"), page);
            restored.close();
        }
        finally
        {
            server.close();
        }
    }

    /** Bytes that hold no document state are refused as an IOException, as Externalizable requires. */
    @Test
    void refusesToRestoreFromBytesThatHoldNoDocumentState() throws Exception
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes))
        {
            // A byte array is written as an object, so the stream is well formed but holds none of
            // the state readExternal expects.
            out.writeObject("no state".getBytes());
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())))
        {
            assertThrows(IOException.class, () -> new ReportClientDocument().readExternal(in));
        }
    }
}
