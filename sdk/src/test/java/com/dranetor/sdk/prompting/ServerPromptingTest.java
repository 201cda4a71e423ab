/*
 * Runs a report's parameter prompt through a report server on a loopback TCP port. The test first
 * points the SDK's client options at that server, then opens a report whose record selection
 * depends on a Country parameter preset to USA. The prompting units go to the server and its HTML
 * form is checked for the preset value. An HTML answer is then posted back under the form's
 * context handle, and the resolved units are applied before a page is rendered. The finally block
 * closes the server and clears the static server list whatever the outcome.
 */
package com.dranetor.sdk.prompting;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dranetor.proxy.remoteagent.ClientSDKOptions;
import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.ParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.reportsource.IReportSource;
import com.dranetor.sdk.occa.report.reportsource.PageRequestContext;
import com.dranetor.sdk.occa.report.reportsource.PromptingRequestInfo;
import com.dranetor.xml.serialization.XMLObjectSerializer;
import com.torvevia.sdk.erom.jrc.SalesReport;
import com.torvevia.sdk.erom.jrc.TCPServer;

import java.io.File;
import java.io.StringReader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A report's parameters become prompting units on the report server (over TCP/IP), the server
 * renders the prompting form with their current values, the answers come back as resolved units
 * and set the parameter, in place of the value the client held.
 */
class ServerPromptingTest
{
    @TempDir
    Path dir;

    @Test
    void startsAndProcessesPromptingForTheReportsParameters() throws Exception
    {
        File report = SalesReport.save(dir.toFile(), "sales");
        // Port 0 lets the server pick a free port; getPort gives the one actually in use, which
        // goes into the server name below.
        TCPServer server = new TCPServer(0).start();
        String serverName = InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort();
        // Loads client options that name this host and port with the TCPIP adapter, so the report
        // source opened below talks to this server.
        new XMLObjectSerializer().load(new StringReader("<PriteRio.ClientSDKOptions version=\"2\" xmlns=\"http://www.dranetor.com/report\" "
            + "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:type=\"PriteRio.ClientSDKOptions\">"
            + "<ServerInfos version=\"2\" xsi:type=\"PriteRio.ServerInfos\"><ServerInfo version=\"2\" xsi:type=\"PriteRio.ServerInfo\">"
            + "<Server>" + serverName + "</Server><Adapter>TCPIP</Adapter></ServerInfo></ServerInfos></PriteRio.ClientSDKOptions>"));
        try
        {
            ReportClientDocument document = new ReportClientDocument();
            document.open(report.getPath(), 0);
            ParameterField country = new ParameterField();
            country.setName("Country");
            country.setType(FieldValueType.stringField);
            ParameterFieldDiscreteValue usa = new ParameterFieldDiscreteValue();
            usa.setValue("USA");
            country.getCurrentValues().add(usa);
            document.getDataDefController().getParameterFieldController().add(country);
            // With USA preset the page would show Alpha and Gamma; only the prompt's answer can
            // change that to France's Beta.
            document.setRecordSelectionFormula("{Customer.Country} = {?Country}");
            IReportSource source = document.getReportSource();

            PropertyBag info = source.getParamPromptingInfo(new PromptingRequestInfo());
            IPromptingUnits units = (IPromptingUnits) info.get("Units");
            assertEquals("Country", units.get(0).getName());

            IPromptEngine engine = (IPromptEngine) source;
            IPromptingResult form = engine.startPrompting(units, (IPromptingInfoProvider) info.get("InfoProvider"), new PromptingOption());
            assertTrue(((IPromptingHTMLRenderResult) form.getRenderResult()).getHTML().contains("name=\"Country\" value=\"USA\""));

            PromptingHTMLFeedback feedback = new PromptingHTMLFeedback();
            // The context handle ties the answer to the prompting session the server opened for
            // this form.
            feedback.setContextHandle(form.getContextHandle());
            feedback.setValues("Country=France");
            IPromptingResult answer = engine.processPrompting(feedback);
            assertEquals(0, answer.getStatus());

            // Applies the server's resolved units, which replace USA with France before the page
            // is requested.
            source.resolveParamPromptingResult(new PromptingRequestInfo(), answer.getResolveUnits());
            String page = new String(source.getPage(new PageRequestContext()).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(page.contains("Beta") && !page.contains("Alpha"), page);
            document.close();
        }
        finally
        {
            // The server list is static and so shared by the whole JVM; clearing it keeps later
            // tests from being aimed at this closed server.
            ClientSDKOptions.m_ServerInfos = null;
            server.close();
        }
    }
}
