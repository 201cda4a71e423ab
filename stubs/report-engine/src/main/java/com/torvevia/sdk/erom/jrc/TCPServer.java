/*
 * Stand-in for the report engine (not in this code base, not rebuilt; see README, "Stand-ins"):
 * its TCP face, the server that TCPIPCommunicationAdapter reaches, on the loopback address.
 */
package com.torvevia.sdk.erom.jrc;

import com.dranetor.client.helper.ISecurityContext;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.proxy.remoteagent.ServerAgentInfo;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLObjectSerializer;
import com.torvevia.sdk.erom.remoteagent.commands.CommandObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Answers one framed request per connection: request 3 makes an agent (with a new report) and
 * answers its ID, 154 (logon) answers the caller's security context, 4 closes the agent, and every
 * other request goes to the agent the frame names. The port is the setting reportengine.tcp.port
 * (0 takes a free one); clients name the server "localhost:port" in clientSDKOptions.xml.
 */
public class TCPServer implements Runnable
{
    private final ServerSocket m_Socket;
    private final Map<String, ReportAgent> m_Agents = new HashMap<String, ReportAgent>();
    private int m_NextAgentN = 1;

    public TCPServer(int port) throws IOException
    {
        m_Socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort()
    {
        return m_Socket.getLocalPort();
    }

    /** Serves on a daemon thread until close. */
    public TCPServer start()
    {
        Thread thread = new Thread(this, "report engine TCP server");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    public void close() throws IOException
    {
        m_Socket.close();
    }

    public void run()
    {
        while (!m_Socket.isClosed())
        {
            try (Socket socket = m_Socket.accept())
            {
                serve(new DataInputStream(socket.getInputStream()), new DataOutputStream(socket.getOutputStream()));
            }
            catch (IOException e)
            {
                if (!m_Socket.isClosed())
                {
                    System.err.println("report engine TCP server: " + e);
                }
            }
        }
    }

    /** Reads a request frame and writes the reply frame. */
    private void serve(DataInputStream in, DataOutputStream out) throws IOException
    {
        int size;
        try
        {
            size = in.readInt();
        }
        catch (EOFException probe)
        {
            return; // a connection the client only opens to see that the server is there
        }
        byte[] body = new byte[size];
        in.readFully(body);
        DataInputStream frame = new DataInputStream(new ByteArrayInputStream(body));
        frame.readInt();                 // the size again
        frame.readInt(); frame.readInt(); // the adapter version
        frame.readInt();
        int requestID = frame.readInt();
        frame.readInt();
        frame.readInt();                 // the options
        String agentID = new String(field(frame), StandardCharsets.UTF_8);
        byte[] security = field(frame);
        byte[] detail = field(frame);

        ResultInfo result;
        try
        {
            result = answer(requestID, agentID, load(security), load(detail));
        }
        catch (ReportSDKException e)
        {
            result = new ResultInfo();
            result.setResultCode(e.errorCode());
            result.setErrorMsg(e.getMessage());
        }
        XMLObjectSerializer serializer = serializer();
        ByteArrayOutputStream xml = new ByteArrayOutputStream();
        serializer.save(result, xml);
        byte[] mime = "text/xml".getBytes(StandardCharsets.US_ASCII);
        out.writeInt(4 + 4 + mime.length + xml.size());
        out.writeInt(1);
        out.writeInt(mime.length);
        out.write(mime);
        xml.writeTo(out);
        out.flush();
    }

    private static byte[] field(DataInputStream frame) throws IOException
    {
        byte[] bytes = new byte[frame.readInt()];
        frame.readFully(bytes);
        return bytes;
    }

    private static XMLObjectSerializer serializer()
    {
        XMLObjectSerializer serializer = new XMLObjectSerializer();
        serializer.getSaveOption().setExcludeNullObjects(true);
        serializer.getSaveOption().setSkipWritingIdenticalObject(true);
        serializer.getSaveOption().setSaveAsLegacyCR(true);
        return serializer;
    }

    private static Object load(byte[] xml) throws ReportSDKException
    {
        return xml.length == 0 ? null : EngineReport.load(xml);
    }

    private synchronized ResultInfo answer(int requestID, String agentID, Object security, Object detail) throws ReportSDKException
    {
        ResultInfo result = new ResultInfo();
        if (requestID == 3)
        {
            ServerAgentInfo info = new ServerAgentInfo();
            info.setAgentId("agent" + m_NextAgentN++);
            Locale locale = security instanceof ISecurityContext ? ((ISecurityContext)security).getProductLocale() : Locale.getDefault();
            m_Agents.put(info.getAgentId(), new ReportAgent(locale, locale, EngineReport.newReport(), true));
            result.setResultObj(info);
            return result;
        }
        if (requestID == 154)
        {
            result.setResultObj((IXMLSerializable)security);
            return result;
        }
        ReportAgent agent = m_Agents.get(agentID);
        if (agent == null)
        {
            throw new ReportSDKException("CRSDK00000022", -2147217401, "No agent " + agentID + " on this server.");
        }
        if (requestID == 4)
        {
            m_Agents.remove(agentID);
            return result;
        }
        CommandObject command = new CommandObject(requestID, detail);
        agent.execute(command);
        return (ResultInfo)command.getOutput();
    }

    /** Starts the server on the port of the setting reportengine.tcp.port (default 1566). */
    public static void main(String[] args) throws IOException
    {
        TCPServer server = new TCPServer(Integer.getInteger("reportengine.tcp.port", 1566).intValue());
        System.out.println("Report engine stand-in: TCP face on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort());
        server.run();
    }
}
