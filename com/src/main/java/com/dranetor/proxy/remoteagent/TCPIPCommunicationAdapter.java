/*
 * Sends requests to a report server over plain TCP sockets and turns the binary replies into
 * result objects. connect splits a host[:port] server name, resolves the host, builds the XML
 * serializer and checks that the server can be reached by opening and closing a socket. request
 * then opens a new socket for each call, writes a length-prefixed frame holding the agent id, the
 * serialized security context and the serialized request detail, and decodes the reply through
 * readReply and getResultObject. Every request reads the host address and serializer that connect
 * sets, so connect must run first, and must run again after free. The adapter can also save itself
 * to XML and read itself back as a host and port pair.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.ISecurityContext;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.client.helper.XMLSerializationHelper;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import com.dranetor.xml.serialization.ClassFactory;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.SaveOption;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLObjectSerializer;
import com.dranetor.xml.serialization.XMLSerializationContext;
import com.dranetor.xml.serialization.XMLWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

import org.xml.sax.Attributes;

public class TCPIPCommunicationAdapter implements ICommunicationAdapter, IXMLSerializable
{

    /**
     * The product locale selects the language of every error message built in this class.
     */
    private Locale m_ProductLocale = Locale.getDefault();
    /**
     * Only stored by the setters and returned by the getter; nothing else in this class reads it.
     */
    private Locale m_PreferredViewingLocale = Locale.getDefault();
    /**
     * Null leaves the serializer's own time zone in place; a non-null zone is applied in connect
     * or right away in setTimeZone.
     */
    private TimeZone m_TimeZone = null;
    /**
     * Host part of the server name with any port removed, e.g. "alpha" for "alpha:1566"; also the
     * XML Host value.
     */
    private String m_url = null;
    /**
     * -1 means no port has been chosen yet, and getPortNumber replaces it with the default on
     * first use. A valid port in the server name or an XML Port element sets it instead.
     */
    private int m_RemotePortNumber = -1;
    //this is the number of time we will try to establish the connection to CRServer, after that we will give up
    private static final int MAX_RETRY = 20;
    //the waiting time (in milliseconds) between attempts in establishing the connection
    private static final int RETRY_WAITING = 1000;
    /**
     * Used whenever the server name has no port and none was set before.
     */
    private static final int DEFAULT_REMOTE_PORT = 1566;
    private static final String XML_TAG = "PriteRio.TCPIPCommAdapter";
    private static final String XML_TAG_HOST = "Host";
    private static final String XML_TAG_PORT = "Port";

    /**
     * Resolved in connect and reused by every request; null before connect and after free.
     */
    private InetAddress m_HostAddr = null;

    /**
     * Shared by all saves and loads in request and getResultObject, each of which resets it first;
     * connect replaces it with a new instance.
     */
    private XMLObjectSerializer m_XMLObjectSerializer = null;

    /**
     * Returns the index of the colon that starts a port, or -1. "alpha:1566" gives 5. A bare IPv6
     * literal such as "fe80::1" gives -1 because it has more than one colon and no bracket.
     * "[::1]:6400" gives 5 because the last colon comes after ']'. "[::1]" gives -1.
     */
    static int findPortIndex(String uri)
    {
        int lastColon = uri.lastIndexOf(':');
        if (lastColon == -1)
        {
            return -1;
        }
        int lastCloseBrace = uri.lastIndexOf(']');
        if (lastCloseBrace == -1)
        {
            int firstColon = uri.indexOf(':');
            if (firstColon != lastColon)
            {
                return -1;
            }
            return lastColon;
        }
        if (lastCloseBrace < lastColon)
        {
            return lastColon;
        }
        return -1;
    }

    /**
     * Sets m_url and the port, resolves the host and creates the serializer, then opens and closes
     * one socket to prove the server is reachable. Each failure raises a ReportSDKServerException
     * whose message uses the product locale.
     */
    public void connect(String serverName) throws ReportSDKException
    {
        if (serverName == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001230");
        }

        int portNum = -1;
        //split the server name
        int portNumIndex = findPortIndex(serverName);
        // An index of 0, as in ":1566", counts as no port, so the whole string becomes the host.
        if (portNumIndex > 0)
        {
            m_url = serverName.substring(0, portNumIndex);
            String portNumStr = serverName.substring(portNumIndex + 1);

            try
            {
                portNum = Integer.parseInt(portNumStr);
                // Only 1 to 65534 are accepted. A port outside that range, or one that is not a
                // number, ends in the invalid server name error below.
                if (portNum > 0 && portNum < 65535)
                {
                    m_RemotePortNumber = portNum;
                }
                else
                {
                    portNum = -1;
                }
            }
            catch (NumberFormatException nfe)
            {
                portNum = -1;
            }
        }
        else
        {
            m_url = serverName;
            // Without a port in the name, this reuses a port stored earlier (from a previous
            // connect or XML) or else the default 1566.
            portNum = getPortNumber();
        }
        if (portNum == -1)
        {
            String key = "Error_InvalidServerName";
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000029", -2147217387, SDKResourceManager
                    .getString(key, m_ProductLocale));
        }

        try
        {
            // The local host name is cut at its first dot, e.g. "alpha.beta" becomes "alpha", so
            // that a short server name can match it.
            String localaddr = InetAddress.getLocalHost().getHostName();
            int index = localaddr.indexOf(".");
            if (index > 0)
            {
                localaddr = localaddr.substring(0, index);
            }

            // The comparison ignores case, so "LOCALHOST" or the local short name in any case
            // resolves to the local host address without a name lookup.
            if (!m_url.equalsIgnoreCase("localhost") && !localaddr.equalsIgnoreCase(m_url))
            {
                m_HostAddr = InetAddress.getByName(m_url);
            }
            else
            {
                // the server is on this machine
                m_HostAddr = InetAddress.getLocalHost();
            }

            // A new serializer is made on every connect, and a time zone set earlier is
            // applied to it.
            m_XMLObjectSerializer = new XMLObjectSerializer();
            SaveOption saveOpt = m_XMLObjectSerializer.getSaveOption();
            if (m_TimeZone != null)
            {
                saveOpt.setTimeZone(m_TimeZone);
            }
            // These options shape every object that request later saves with this serializer.
            saveOpt.setExcludeNullObjects(true);
            saveOpt.setSkipWritingIdenticalObject(true);
            saveOpt.setSaveAsLegacyCR(true);
            try
            {
                // createSocket may retry for about 19 seconds before giving up; this socket is
                // only a reachability check and is closed at once.
                Socket socket = createSocket(m_HostAddr, portNum);
                if (socket == null)
                {
                    Object[] param = new Object[1];
                    param[0] = m_url;
                    String errorString = SDKResourceManager.getStringWithParams("Error_ConnectServerFailed", m_ProductLocale, param);
                    ReportSDKServerException.throwReportSDKServerException("CRSDK00000030", -2147217387, errorString);
                }
                socket.close();
            }
            catch (IOException ioe)
            {
                Object[] param = new Object[1];
                param[0] = m_url;
                String errorString = SDKResourceManager.getStringWithParams("Error_ConnectServerFailed", m_ProductLocale, param);
                // The I/O message, when there is one, is appended after " --- " so the cause stays
                // visible.
                String msg = ioe.getMessage();
                if (msg != null && msg.length() > 0)
                {
                    errorString += " --- " + msg;
                }

                ReportSDKServerException.throwReportSDKServerException("CRSDK00000031", -2147217387, errorString, ioe);
            }
        }
        catch (UnknownHostException e)
        {
            Object[] param = new Object[1];
            param[0] = m_url;
            String errorString = SDKResourceManager.getStringWithParams("Error_ConnectServerFailed", m_ProductLocale, param);
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000032", -2147217387, errorString, e);
        }
    }

    /**
     * Reads exactly size bytes in chunks of at most 8192, e.g. 20000 bytes as 8192, 8192 and 3616
     * when each read fills its request.
     */
    private static byte[] readReply(DataInputStream in, int size) throws IOException
    {
        byte[] chunk = new byte[8192];
        // Sizing the buffer from the smaller value keeps a large announced size from being
        // allocated before any data arrives.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, chunk.length));
        int remaining = size;
        while (remaining > 0)
        {
            int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
            // A stream that ends before size bytes have arrived becomes an EOFException, which the
            // caller turns into a connect-failed error.
            if (n < 0)
            {
                throw new EOFException();
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    /**
     * Tries to connect up to MAX_RETRY times and sleeps RETRY_WAITING ms after each failed attempt
     * except the last.
     */
    private Socket createSocket(InetAddress address, int port) throws IOException
    {
        //Sometime Exception is thrown when we want to establish the JAVA and C++ connection. here we try up to MAX_RETRY and wait for RETRY_WAITING between each try before we give up
        Socket socket = null;
        int tryN = 0;
        while (tryN < MAX_RETRY)
        {
            try
            {
                socket = new Socket(address, port);
                break;
            }
            catch (IOException ioe)
            {
                // Only the twentieth failure is rethrown; earlier failures fall through to the
                // sleep and the next attempt.
                if (tryN == MAX_RETRY - 1)
                {
                    throw ioe;
                }
            }
            try
            {
                Thread.sleep(RETRY_WAITING);
            }
            catch (InterruptedException ie)
            {
            }
            tryN += 1;
        }
        return socket;
    }

    /**
     * Clears the locales, host and serializer, so a later request needs a new connect first. The
     * port and time zone are kept.
     */
    public void free()
    {
        m_ProductLocale = null;
        m_PreferredViewingLocale = null;
        m_url = null;
        m_HostAddr = null;
        m_XMLObjectSerializer = null;
    }

    /**
     * Returns the product locale, the same value as getProductLocale.
     */
    public Locale getLocale()
    {
        return m_ProductLocale;
    }

    public Locale getProductLocale()
    {
        return m_ProductLocale;
    }

    public Locale getPreferredViewingLocale()
    {
        return m_PreferredViewingLocale;
    }

    public TimeZone getTimeZone()
    {
        return m_TimeZone;
    }

    /**
     * The first call with no port set stores the default in the field, so saveContents writes 1566
     * from then on.
     */
    private int getPortNumber()
    {
        if (m_RemotePortNumber == -1)
        {
            m_RemotePortNumber = DEFAULT_REMOTE_PORT;
        }
        return m_RemotePortNumber;
    }

    /**
     * The reply is an int version that must be 1, an int MIME type length, the MIME type bytes,
     * and then a payload. XML payloads are loaded as objects; binary payloads are wrapped in a
     * ByteArray.
     */
    private IXMLSerializable getResultObject(byte[] replyOb) throws ReportSDKException
    {
        IXMLSerializable resultObject = null;
        try
        {
            ByteArrayInputStream inputStream = new ByteArrayInputStream(replyOb);
            DataInputStream dataInputStream = new DataInputStream(inputStream);

            int adapterVersion = dataInputStream.readInt();
            if (adapterVersion == 1)
            {
                int mimeTypeLength = dataInputStream.readInt();
                // The length is checked against the bytes still available, so a negative or
                // oversized value fails before the array is allocated.
                if (mimeTypeLength < 0 || mimeTypeLength > dataInputStream.available())
                {
                    String errorString = SDKResourceManager.getString("Error_InvalidMimeType", m_ProductLocale);
                    ReportSDKServerException.throwReportSDKServerException("CRSDK00000034", -2147467259, errorString);
                }
                byte[] temp = new byte[mimeTypeLength];
                dataInputStream.read(temp);
                StringBuffer mimeType = new StringBuffer();
                // Each byte is mapped to the char with the same value from 0 to 255, without a
                // charset decoder.
                for (int i = 0; i < mimeTypeLength; ++i)
                {
                    mimeType.append((char) (0x000000FF & (int) temp[i]));
                }

                // The serializer loads from the same stream, which starts right after the MIME
                // type bytes.
                if (mimeType.toString().equals("text/xml"))
                {
                    // load
                    m_XMLObjectSerializer.reset();
                    resultObject = (IXMLSerializable) m_XMLObjectSerializer.load(inputStream);
                }
                else if (mimeType.toString().equals("application/octect-stream"))
                {
                    // check if inputStream has a byte array
                    if (inputStream.available() <= 1)
                    {
                        String errorString = SDKResourceManager.getString("Error_Failed", m_ProductLocale);
                        ReportSDKServerException.throwReportSDKServerException("CRSDK00000033", -2147467259, errorString);
                    }
                    byte[] binaryByte = new byte[inputStream.available()];
                    inputStream.read(binaryByte);
                    resultObject = new ByteArray(binaryByte);
                }
                else
                {
                    String errorString = SDKResourceManager.getString("Error_InvalidMimeType", m_ProductLocale);
                    ReportSDKServerException.throwReportSDKServerException("CRSDK00000034", -2147467259, errorString);
                }
            }
            else
            {
                String errorString = SDKResourceManager.getString("Error_InvalidCommunicationAdapterVersion", m_ProductLocale);
                ReportSDKServerException.throwReportSDKServerException("CRSDK00000035", -2147467259, errorString);
            }
        }
        catch (Exception e)
        {
            // SDK exceptions pass through unchanged; any other exception becomes a connect-failed
            // server exception with its message appended.
            if (e instanceof ReportSDKException)
            {
                throw (ReportSDKException) e;
            }
            else
            {
                String errorString = SDKResourceManager.getString("Error_ConnectServerFailed", m_ProductLocale);
                String msg = e.getMessage();
                if (msg != null && msg.length() > 0)
                {
                    errorString += " --- " + msg;
                }
                ReportSDKServerException.throwReportSDKServerException("CRSDK00000036", -2147467259, errorString, e);
            }
        }
        return resultObject;
    }

    public boolean isInSameProcess()
    {
        return false;
    }

    public boolean isOverTheWeb()
    {
        return false;
    }

    /**
     * Synchronized because every call resets and reuses the one shared serializer. Each call opens
     * its own socket, writes a frame, reads one reply and closes the socket. Any failure is
     * collected and rethrown from finally as a ReportSDKException.
     */
    public synchronized ResultInfo request(int requestID, int options, String agentID, ISecurityContext securityContext,
            IXMLSerializable requestDetail) throws ReportSDKException
    {
        ResultInfo resultInfo = null;
        IXMLSerializable resultObject = null;
        Socket socket = null;
        DataOutputStream sout = null;
        DataInputStream sin = null;
        Exception exception = null;
        try
        {
            socket = createSocket(m_HostAddr, getPortNumber());
            if (socket == null)
            {
                Object[] param = new Object[1];
                param[0] = m_HostAddr;
                String errorString = SDKResourceManager.getStringWithParams("Error_ConnectServerFailed", m_ProductLocale, param);
                ReportSDKServerException.throwReportSDKServerException("CRSDK00000037", -2147217387, errorString);
            }
            sout = new DataOutputStream(socket.getOutputStream());
            sin = new DataInputStream(socket.getInputStream());

            // we need to prepare the binary content for request
            if (agentID == null)
            {
                // A null agent id is sent as zero bytes, so its length field is 0.
                agentID = "";
            }
            // getBytes uses the platform default charset.
            byte[] docBytes = agentID.getBytes();
            byte[] secBytes = null;
            int secLen = 0;

            if (securityContext != null)
            {
                ByteArrayOutputStream secStream = new ByteArrayOutputStream();
                // Each object is saved after a reset so that no serializer state carries over
                // between the security context and the detail.
                m_XMLObjectSerializer.reset();
                m_XMLObjectSerializer.save((IXMLSerializable) securityContext, secStream);
                secBytes = secStream.toByteArray();
                secLen = secBytes.length;
            }

            byte[] objectBytes = null;
            int detailLen = 0;
            if (requestDetail != null)
            {
                ByteArrayOutputStream detailStream = new ByteArrayOutputStream();
                m_XMLObjectSerializer.reset();
                m_XMLObjectSerializer.save(requestDetail, detailStream);
                objectBytes = detailStream.toByteArray();
                detailLen = objectBytes.length;
            }

            // generate the buffer
            int totalsize = (4 * 8) + docBytes.length + 4 + secLen + 4 + detailLen;
            // write total request size, such that the receiver can pre-allocate the request size
            sout.writeInt(totalsize);

            // totalsize counts every byte after the leading size int: eight ints, the agent id,
            // the security length and bytes, and the detail length and bytes. With an empty agent
            // id and no context or detail it is 32 + 0 + 4 + 0 + 4 + 0 = 40.
            sout.writeInt(totalsize);
            sout.writeInt(4);
            sout.writeInt(1);
            sout.writeInt(4);
            sout.writeInt(requestID);
            sout.writeInt(4);
            sout.writeInt(options);
            sout.writeInt(docBytes.length);
            sout.write(docBytes);
            sout.writeInt(secLen);
            if (secLen > 0)
            {
                sout.write(secBytes);
            }
            sout.writeInt(detailLen);
            if (detailLen > 0)
            {
                sout.write(objectBytes);
            }

            sout.flush();

            int replySize = 0;
            byte[] replyOb = null;

            // A reply size of 0 or 1 skips decoding and leaves resultObject null, which becomes a
            // failure ResultInfo below.
            replySize = sin.readInt();
            if (replySize > 1)
            {
                replyOb = readReply(sin, replySize);

                resultObject = getResultObject(replyOb);
            }
        }
        catch (ReportSDKException e)
        {
            exception = e;
        }
        catch (Exception e)
        {
            exception = e;
        }
        catch (Throwable t)
        {
            // Errors are turned into a ReportSDKException, with a separate code for
            // OutOfMemoryError.
            String throwableErrorString;
            int errorcode;
            if (t instanceof OutOfMemoryError)
            {
                throwableErrorString = SDKResourceManager.getString("Error_OutOfMemoryError", m_ProductLocale);
                errorcode = -2147215361;
            }
            else
            {
                throwableErrorString = SDKResourceManager.getString("Error_UnknownError", m_ProductLocale);
                errorcode = -2147215362;
            }
            String msg = t.getMessage();
            if (msg != null && msg.length() > 0)
            {
                throwableErrorString += " --- " + msg;
            }
            exception = new ReportSDKException("CRSDK00000038", errorcode, throwableErrorString);
        }
        finally
        {
            // The streams and socket are closed before any exception is rethrown; errors while
            // closing are ignored.
            try
            {
                if (sin != null)
                {
                    sin.close();
                    sin = null;
                }
                if (sout != null)
                {
                    sout.close();
                    sout = null;
                }
                if (socket != null)
                {
                    socket.close();
                    socket = null;
                }
            }
            catch (IOException ioe)
            {
            }
            // Because this runs in finally, a stored exception replaces the normal return value.
            if (exception != null)
            {
                if (exception instanceof ReportSDKException)
                {
                    throw (ReportSDKException) exception;
                }
                else
                {
                    String errorString = SDKResourceManager.getString("Error_ConnectServerFailed", m_ProductLocale);
                    String msg = exception.getMessage();
                    if (msg != null && msg.length() > 0)
                    {
                        errorString += " --- " + msg;
                    }
                    ReportSDKServerException.throwReportSDKServerException("CRSDK00000039", -2147217387, errorString,
                            exception);
                }
            }

            // A missing result yields a ResultInfo with the generic failure code instead of null.
            if (resultObject == null)
            {
                resultInfo = new ResultInfo();
                resultInfo.setResultCode(-2147467259);
            }
            else
            {
                // A ResultInfo from the server is returned as is; any other object is wrapped with
                // result code 0.
                if (!(resultObject instanceof ResultInfo))
                {
                    // wrap a plain result object in a ResultInfo
                    resultInfo = new ResultInfo();
                    resultInfo.setResultObj(resultObject);
                    resultInfo.setResultCode(0);
                }
                else
                {
                    resultInfo = (ResultInfo) resultObject;
                }
            }
            return resultInfo;
        }
    }

    /**
     * Sets the product and preferred viewing locales together.
     */
    public void setLocale(Locale locale)
    {
        m_ProductLocale = locale;
        m_PreferredViewingLocale = locale;
    }

    public void setProductLocale(Locale productLocale)
    {
        m_ProductLocale = productLocale;
    }

    public void setPreferredViewingLocale(Locale preferredViewingLocale)
    {
        m_PreferredViewingLocale = preferredViewingLocale;
    }

    public void setTimeZone(TimeZone timeZone)
    {
        m_TimeZone = timeZone;
        // Before connect, the zone is only stored and is applied when connect creates the serializer.
        if (m_XMLObjectSerializer != null)
        {
            SaveOption saveOpt = m_XMLObjectSerializer.getSaveOption();
            saveOpt.setTimeZone(m_TimeZone);
        }
    }

    /**
     * Child objects are created by ClassFactory from the element attributes.
     */
    public Object createMember(String eleName, Attributes attrs, XMLSerializationContext context, Map objState, boolean[] bLoaded)
    {
        return ClassFactory.createObject(attrs, context, bLoaded);
    }

    public void endElement(String eleName, Map objState)
    {
        // do nothing.
    }

    /**
     * Only Host and Port are read; other elements are ignored. Reading does not resolve the host,
     * so connect is still needed before request.
     */
    public void readElement(String eleName, String sVal, Attributes attrs, Map objState)
    {
        if (eleName.equals(XML_TAG_HOST))
        {
            m_url = sVal;
        }
        else if (eleName.equals(XML_TAG_PORT))
        {
            m_RemotePortNumber = XMLConverter.getInt(sVal);
        }
    }

    public void startElement(String eleName, Map objState, Attributes attrs)
    {
        // do nothing.
    }

    /**
     * Writes the fixed root tag with header attributes derived from this class name, then the Host
     * and Port elements.
     */
    public void save(XMLWriter writer, XMLSerializationContext context) throws IOException
    {
        String xmlType = XMLConverter.getXMLFromClassName(this.getClass().getName());
        Properties attrs = XMLSerializationHelper.getHeaderAttributes(xmlType);
        writer.writeStartElement(XML_TAG, attrs);
        saveContents(writer, context);
        writer.writeEndElement(XML_TAG);
    }

    /**
     * Writes the same contents under a tag chosen by the caller, using an object element.
     */
    public void save(XMLWriter writer, String tag, XMLSerializationContext context) throws IOException
    {
        writer.writeStartObjectElement(tag, "2", this, context);
        saveContents(writer, context);
        writer.writeEndElement(tag);
    }

    /**
     * Only the host and port are written; the locales, time zone and resolved address are not.
     */
    public void saveContents(XMLWriter writer, XMLSerializationContext context) throws IOException
    {
        writer.writeTextElement(XML_TAG_HOST, m_url, null);
        writer.writeIntElement(XML_TAG_PORT, m_RemotePortNumber, null);
    }

    /**
     * Returns the host without its port once connect has run, or the XML Host value.
     */
    public String getConnectionServerName()
    {
        return m_url;
    }
}
