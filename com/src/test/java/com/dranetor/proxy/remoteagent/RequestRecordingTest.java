/*
 * Records requests sent through an AdapterCommunicationChannel to a file, plays them back through
 * a second channel over another in-memory Server, and checks what that server received. Before
 * recording is switched on, the channel gets a RequestRecorder with a file path and the static
 * ClientSDKOptions.m_RequestRecordingOptions is filled in. Each recording test clears that static
 * and closes the recorder before playback. The last two tests round-trip request objects through
 * XMLObjectSerializer alone, saving with one serializer and loading with a fresh one.
 */
package com.dranetor.proxy.remoteagent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.dranetor.client.helper.ISecurityContext;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.client.helper.SecurityContext;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLObjectSerializer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Requests recorded to a file through a channel and played back through another one. */
class RequestRecordingTest
{
    /** The far end of a channel: answers request 3 with its own agent id and keeps what it was sent. */
    static class Server implements ICommunicationAdapter
    {
        /**
         * The id handed out in answer to request 3; replies to other ids carry no result object.
         */
        final String agentId;
        /**
         * Each entry is the request id and agent id joined by '@', so an empty agent id leaves a
         * bare "3@".
         */
        final List<String> received = new ArrayList<String>();
        final List<IXMLSerializable> details = new ArrayList<IXMLSerializable>();
        final List<ISecurityContext> contexts = new ArrayList<ISecurityContext>();

        Server(String agentId)
        {
            this.agentId = agentId;
        }

        /**
         * The agentId parameter shadows the field, which is why the field is read through
         * this.agentId below.
         */
        public ResultInfo request(int requestId, int options, String agentId, ISecurityContext ctx, IXMLSerializable detail)
        {
            received.add(requestId + "@" + agentId);
            details.add(detail);
            contexts.add(ctx);
            ResultInfo result = new ResultInfo();
            if (requestId == 3)
            {
                ServerAgentInfo info = new ServerAgentInfo();
                info.setAgentId(this.agentId);
                result.setResultObj(info);
            }
            return result;
        }

        public void connect(String connectionString) {}
        public boolean isInSameProcess() { return true; }
        public boolean isOverTheWeb() { return false; }
        public void free() {}
        public Locale getLocale() { return Locale.ENGLISH; }
        public Locale getProductLocale() { return Locale.ENGLISH; }
        public Locale getPreferredViewingLocale() { return Locale.ENGLISH; }
        public TimeZone getTimeZone() { return TimeZone.getDefault(); }
        public void setLocale(Locale locale) {}
        public void setProductLocale(Locale locale) {}
        public void setPreferredViewingLocale(Locale locale) {}
        public void setTimeZone(TimeZone timeZone) {}
        public String getConnectionServerName() { return "test"; }
    }

    private static AdapterCommunicationChannel channel(ICommunicationAdapter adapter)
    {
        AdapterCommunicationChannel channel = new AdapterCommunicationChannel();
        channel.setCommunicationAdapter(adapter);
        return channel;
    }

    @Test
    void recordsAndPlaysBack(@TempDir Path dir) throws Exception
    {
        String file = dir.resolve("requests.log").toString();
        Server recorded = new Server("agent-1");
        AdapterCommunicationChannel channel = channel(recorded);
        RequestRecorder recorder = new RequestRecorder();
        recorder.setFilePath(file);
        channel.setRecordingOutputFile(recorder);
        // as clientSDKOptions.xml's RequestRecordingOptions would set it
        ClientSDKOptions.m_RequestRecordingOptions = new RequestRecordingOptions();
        channel.setIsRecordingRequests(true);

        RefreshDataRequest refresh = new RefreshDataRequest();
        refresh.setID(RequestID._refreshData);
        refresh.setMaxNumOfRecords(42);
        // Request 3 goes out with an empty agent id, and the recorded server answers with agent-1,
        // the id the next two requests name.
        channel.send(null, "", 3, 0, null, RequestPriority.max);
        channel.send(null, "agent-1", RequestID._refreshData, 0, refresh, RequestPriority.normal);
        channel.send(null, "agent-1", 4, 0, null, RequestPriority.max);
        channel.setIsRecordingRequests(false);
        // The option is static, so it is cleared here to keep it out of other tests; the recorder
        // is closed before the file is read back.
        ClientSDKOptions.m_RequestRecordingOptions = null;
        recorder.close();

        // played back to a server that hands out another agent id: the later requests follow it
        Server replayed = new Server("agent-2");
        // The expected list shows request 3 still sent with an empty agent id, and the recorded
        // agent-1 replaced by the agent-2 the replayed server returned.
        channel(replayed).playBackRequests(file, null, null);
        assertEquals(List.of("3@", RequestID._refreshData + "@agent-2", "4@agent-2"), replayed.received);
        // The detail is rebuilt from the recording, so 42 is read from the object the second
        // server received.
        assertEquals(42, ((RefreshDataRequest) replayed.details.get(1)).getMaxNumOfRecords());
    }

    @Test
    void keepsTheRecordedSecurityContextsIrishLocale(@TempDir Path dir) throws Exception
    {
        String file = dir.resolve("requests.log").toString();
        AdapterCommunicationChannel channel = channel(new Server("agent-1"));
        RequestRecorder recorder = new RequestRecorder();
        recorder.setFilePath(file);
        channel.setRecordingOutputFile(recorder);
        ClientSDKOptions.m_RequestRecordingOptions = new RequestRecordingOptions();
        channel.setIsRecordingRequests(true);
        SecurityContext context = new SecurityContext();
        context.setProductLocale(new Locale("en", "IE"));
        // A non-default product locale, so the assertion passes only if playback rebuilds the
        // context from the recording.
        channel.send(context, "", 3, 0, null, RequestPriority.max);
        channel.setIsRecordingRequests(false);
        ClientSDKOptions.m_RequestRecordingOptions = null;
        recorder.close();

        Server replayed = new Server("agent-2");
        channel(replayed).playBackRequests(file, null, null);
        assertEquals(new Locale("en", "IE"), replayed.contexts.get(0).getProductLocale());
    }

    @Test
    void failuresBecomeExceptions(@TempDir Path dir) throws Exception
    {
        // a channel with nothing behind it fails instead of answering null
        ReportSDKException e = assertThrows(ReportSDKException.class,
                () -> new AdapterCommunicationChannel().send(null, "", 3, 0, null, RequestPriority.max));
        // The error code the channel raises when no adapter was set.
        assertEquals(-2147467259, e.errorCode());

        AdapterCommunicationChannel channel = channel(new Server("agent-1"));
        e = assertThrows(ReportSDKException.class,
                () -> channel.playBackRequests(new File(dir.toFile(), "missing.log").getPath(), null, null));
        // The expected message is looked up with the channel's product locale, English from the
        // Server here.
        assertEquals(SDKResourceManager.getString("Error_PlayBackFileNotFound", channel.getProductLocale()), e.getMessage());

        // An unterminated start tag, so the file exists but cannot be parsed.
        Path bad = Files.writeString(dir.resolve("bad.log"), "<Request InstanceID=\"0\"");
        e = assertThrows(ReportSDKException.class, () -> channel.playBackRequests(bad.toString(), null, null));
        assertEquals(SDKResourceManager.getString("Error_PlayBackXMLParseFailed", channel.getProductLocale()), e.getMessage());
    }

    @Test
    void aSavedBatchLoadsBackWithItsRequestsAttributes() throws Exception
    {
        String recorded = "<Requests><Request InstanceID=\"7\" AgentID=\"agent-1\" RequestID=\"3\" Options=\"2\""
                + " Priority=\"10\" Time=\"2020-05-06T07:08:09\"></Request><Result InstanceID=\"7\" ResultCode=\"5\"></Result></Requests>";
        XMLObjectSerializer reader = new XMLObjectSerializer();
        // The playback handler reads the recorded Requests element; the later load uses the
        // default handler, which builds objects from the xsi:type written on save.
        reader.setHandler(new PlaybackSAXParserHandler());
        PlaybackRequests batch = (PlaybackRequests) reader.load(new ByteArrayInputStream(recorded.getBytes()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each step uses a new XMLObjectSerializer, so no object ids from the first load carry
        // into the save or the second load.
        new XMLObjectSerializer().save(batch, out);
        PlaybackRequests loaded = (PlaybackRequests) new XMLObjectSerializer().load(new ByteArrayInputStream(out.toByteArray()));
        PlaybackRequest request = loaded.getRequest(0);
        // Priority 10 in the recording is expected back as RequestPriority.max. The timestamp is
        // compared with the first load's value, so the test checks only that it survives save and
        // load, not how the Time text is parsed.
        assertEquals(Arrays.asList(7, "agent-1", 3, 2, RequestPriority.max, batch.getRequest(0).getTimeStamp(), 7, 5),
                Arrays.asList(request.getInstanceID(), request.getAgentID(), request.getRequestID(), request.getOptions(),
                        request.getPriority(), request.getTimeStamp(), loaded.getResult(0).getInstanceID(), loaded.getResult(0).getResultCode()));
    }

    @Test
    void aGroupingRequestLoadsBackWithItsFieldAndLevel() throws Exception
    {
        ValidateFieldForGroupingRequest grouping = new ValidateFieldForGroupingRequest();
        grouping.setDBField("{Customer.Country}");
        grouping.setGroupingLevel(2);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new XMLObjectSerializer().save(grouping, out);
        grouping = (ValidateFieldForGroupingRequest) new XMLObjectSerializer().load(new ByteArrayInputStream(out.toByteArray()));
        // The field is set with setDBField and read back through getDBFieldFormulaForm, which is
        // expected to return the same braces form.
        assertEquals("{Customer.Country}", grouping.getDBFieldFormulaForm());
        assertEquals(2, grouping.getGroupingLevel());
    }
}
