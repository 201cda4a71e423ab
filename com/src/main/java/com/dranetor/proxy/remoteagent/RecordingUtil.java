package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.ISecurityContext;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.dranetor.xml.serialization.XMLConverter;
import com.dranetor.xml.serialization.XMLObjectSerializer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

import org.xml.sax.SAXException;

/**
 * 
 * 
 * Utility class used to record the told requests and the replying status and results. 
 * 
 */

public class RecordingUtil
        
{
    /**
     * Recorded RequestID. It is for book keeping the recorded request/result. This ID is different from 
     * the ID that the client request comes with.
     */
    private static int m_NextRecordedRequestID = 0;
    
    
    /**
     * XML serializer
     */
    private static XMLObjectSerializer m_XMLSerializer = null;
    
    /**
     * Static start up count. Only when it is the first time RecordingUtil.start() is called,
     * RecordingUtil can perform intialization. Only when it is the last time RecordingUtil.stop() 
     * is called, RecordingUtil releases the serializer.
     */
    private static int m_StartCount = 0;
    
    /**
     * Synchronized so concurrent recordResult calls each get a distinct id. Returns the current
     * value, then advances it: with the counter at 0 it returns 0 and leaves 1.
     */
    private synchronized static int getNextRecordedRequestID()
    {
        return m_NextRecordedRequestID++;
    }
    

    /**
     * Playback a file of recorded request to the communication channel.
     * 
     * @param communicationChannel the communication channel. 
     * @param filePath the file containing the request to play back.
     * @param logPath not used.
     * @param context The ISecurityContext for the request, if null then it is read from file.
     * 
     * @throws ReportSDKException	if communicationChannel or filePath is null, or the file cannot be played back
    **/
    
    public static void playBack( ICommunicationChannel communicationChannel, String filePath, 
                                    String logPath, ISecurityContext context)
        throws ReportSDKException
    {
        // Checked before anything else, so the catch blocks below, which call
        // communicationChannel.getProductLocale(), never see a null channel.
        if(communicationChannel==null || filePath == null)
            throw new ReportSDKNullPointerException("CRSDK00001226");
        
        // Maps an agent id found in the recording to the id the live server returned when that
        // start request was replayed. Entries are added on request 3 and removed on request 4.
        Hashtable ht = new Hashtable();
               
        try
        {
            //
            // Trial check to see if the recorded file is proper xml string.
            //
            FileReader fr = new FileReader(filePath);                
            char[] chars = new char[9];
            fr.read(chars, 0, 9);
            fr.close();
            String header = new String(chars, 0, 9);
            
             
            FileInputStream fileStream = new FileInputStream(filePath);
            BufferedInputStream is = new BufferedInputStream(fileStream);
            byte[] bytes = new byte[1024];
            File tempFile = null;
            
            if ( header.equals("<?xml ver") || header.equals("<Requests") ) //It is proper xml string.
            {
                //do nothing
            }
            else  //it is a file containing multiple <Request></Request>
            {
                // A log written by recordRequest and recordResult has no root element. Its content
                // is copied into a temp file between <Requests> and </Requests> so it parses as
                // one document. The temp file is deleted after parsing.
                tempFile = File.createTempFile("playback", null);
                FileOutputStream tempStream = new FileOutputStream(tempFile);
                String tag = "<Requests>";
                tempStream.write(tag.getBytes());
                
                int n;
                while (is.available() > 0)
                {
                    // n is the number of bytes actually read, up to 1024, so only that many are
                    // copied.
                    n = is.read(bytes);
                    tempStream.write(bytes, 0, n);
                }
                
                tag = "</Requests>";
                tempStream.write(tag.getBytes());
                tempStream.close();
                
                // The streams on the source file are closed and reopened on the temp file, so the
                // parser reads the wrapped content.
                is.close();
                fileStream.close();
                fileStream = new FileInputStream(tempFile);
                is = new BufferedInputStream(fileStream);
            }
            
            // A fresh serializer with the playback handler is used, independent of m_XMLSerializer
            // and of start() and stop().
            XMLObjectSerializer serializer = new XMLObjectSerializer();
            serializer.setHandler(new PlaybackSAXParserHandler());
            PlaybackRequests requests   = (PlaybackRequests)serializer.load( is );
            
            is.close();
            fileStream.close();
            if (tempFile != null)
                tempFile.delete();
            
            // Requests are replayed in recorded order. A later request may use an agent id
            // remapped by an earlier request 3.
            int n = requests.getLength();
            for (int i=0; i<n; i++)
            {
                //
                // get securityContext from playbackRequest
                // 
                PlaybackRequest req = requests.getRequest(i);
                // A caller-supplied context replaces the one stored with every recorded request.
                ISecurityContext securityContext = null;
                if(context == null)
                    securityContext = req.getSecurityContext();
                else
                    securityContext = context;
                
                //
                // get request detail from playbackRequest
                //
                RequestBase detail = req.getRequest();
                
                // get request priority from PlaybackRequest
                //
                RequestPriority ePriority = req.getPriority();
 
                //
                // get agent id from playback request and replace it with new one returned from start request.
                //
                String sAgentId = req.getAgentID();
                // Agent ids with no mapping are sent unchanged.
                if(ht.containsKey(sAgentId))
                    sAgentId = (String)ht.get(sAgentId);
                
                //
                // get request id from PlaybackRequest
                //
                int nRequestId  = req.getRequestID();
                
                //
                // get request options from PlaybackRequest
                //
                int nOptions = req.getOptions();
                
                 //
                 // send to communicationChannel to play back 
                 //
                ResultInfo res = communicationChannel.send(securityContext, sAgentId, nRequestId, nOptions, detail, ePriority);
                 //
                 // Request 3 returns a new agent ID: map the recorded agent ID to it.
                 // Request 4 drops the mapping.
                 //
                if (nRequestId == 3)
                {
                    ServerAgentInfo sai = (ServerAgentInfo)res.getResultObj();
                    if(sai != null)
                    {
                        // The recorded result at the same index is taken as the reply to this
                        // request. A mapping is added only when the old and new ids differ.
                        PlaybackResult oldRes = requests.getResult(i);
                        ServerAgentInfo oldSai = (ServerAgentInfo)oldRes.getResultInfo().getResultObj();
                        String oldAgentID = oldSai.getAgentId();
                        String newAgentID = sai.getAgentId();
                        if(!oldAgentID.equals(newAgentID))
                            ht.put(oldAgentID, newAgentID);
                    }
                }
                else if (nRequestId == 4 )
                {
                    ht.remove(sAgentId);
                }
            }
            
        }
        catch(FileNotFoundException e)
        {
            // Each failure is rethrown as a ReportSDKServerException whose message is localized
            // with the channel's locale.
            String errorString = SDKResourceManager.getString("Error_PlayBackFileNotFound", communicationChannel.getProductLocale());
            ReportSDKServerException.throwReportSDKServerException( "CRSDK00000017", -2147217387, errorString, e);      
        }
        catch( IOException e )
        {           
            String errorString = SDKResourceManager.getString("Error_PlayBackInvalidFile", communicationChannel.getProductLocale());
            ReportSDKServerException.throwReportSDKServerException( "CRSDK00000018", -2147217387, errorString, e);            
        }
        catch( SAXException e )
        {
            String errorString = SDKResourceManager.getString("Error_PlayBackXMLParseFailed", communicationChannel.getProductLocale());
            ReportSDKServerException.throwReportSDKServerException( "CRSDK00000019", -2147217387, errorString, e);       
        }

        return;
    }
    
    public static void recordRequest(ITextWriter file, RequestEntry requestEntry)
        throws IOException
    {
    	if(file==null)
    		throw new ReportSDKNullPointerException("CRSDK00001227");
    	
    	//
        // Use the current recorded id for the request; recordResult advances it.
        //      
        int nRecordedID = m_NextRecordedRequestID;
        // The counter is read without advancing it, so this request and the next recordResult
        // share one id. Example: with the counter at 5, the Request and the Result both get
        // InstanceID 5, and the counter then becomes 6. The pairing holds only if each request's
        // result is recorded before the next request.
        requestEntry.setRecordedID(nRecordedID);

        //
        // It is important to flush the text buffer at the end of this routine
        // to make sure the requests are written to the log files asap.
        //

        //
        // Write the header tag
        //
        writeString(file, "<Request InstanceID=\"");
        writeInt(file, nRecordedID);

        //
        // Write the attributes
        //
        writeString(file, "\" AgentID=\"");
        writeString(file, requestEntry.getAgentID());
        writeString(file, "\" RequestID=\"");
        writeInt(file, requestEntry.getRequestID());
        writeString(file, "\" Options=\"");
        writeInt(file, requestEntry.getRequestOptions());
        writeString(file, "\" Priority=\"");
        writeInt(file, requestEntry.getPriority().value());

        writeString(file, "\" Time=\"");
        Calendar cal = Calendar.getInstance();
        Date time = cal.getTime();
        writeString(file, XMLConverter.getDateString(time));

        // Lines end with "\n\r", the ENDL value, not "\r\n".
        writeString(file, "\">\n\r");

        //
        // write field: SecurityContext
        //
        writeString(file, "\t<"+SECURITYCONTEXT+">\n\r");
        // The SecurityContext and Detail elements are always written, and are left empty when the
        // value is null, so every recorded request has the same structure.
        if(requestEntry.getSecurityContext()!=null)
        {
            writeString(file, "\t\t");
            // writeObject writes nothing before start() has created the serializer, which leaves
            // the element empty.
            writeObject(file, (IXMLSerializable)requestEntry.getSecurityContext());
        }
        writeString(file, "\t</"+SECURITYCONTEXT+">\n\r");

        //
        // write field: Detail
        //
        writeString(file, "\t<"+DETAIL+">\n\r");
        if(requestEntry.getRequestDetail()!=null)
        {  
            writeString(file, "\t\t");
            writeObject(file, requestEntry.getRequestDetail());
        }
        writeString(file, "\t</"+DETAIL+">\n\r");

        //
        // Write the end tag
        //
        writeString(file, "</"+REQUEST+">\n\r");

        //
        // It is important to flush the text buffer here in order to make
        // sure the requests are written to the log files asap.
        //
        file.flush();
    }
    
    
    /**
     * Writes one Result element. A null result is recorded with code S_OK and no body, and the
     * body is written only when recordDetail is true.
     */
    public static void recordResult(ITextWriter file, ResultInfo result, boolean recordDetail)
        throws IOException
    {
        //
        // Generate a recorded unique id for the result.
        // It is supposed to match the instance id of the recorded request it replies.
        //       
        int nRecordedID = getNextRecordedRequestID();

        //
        // It is important to flush the text buffer at the end of this routine
        // to make sure the requests are written to the log files asap.
        //        
        int resultCode = 0;
        if(result!=null)
        {
            resultCode = result.getResultCode();
        }

        //
        // Write header tag
        //
        writeString(file, "<" +RESULT+" "+INSTANCEID+"=\"");
        writeInt(file, nRecordedID);
 
        writeString(file, "\" " +RESULTCODE+"=\"");
        // Code 0 is written as the text "S_OK" and any other code in decimal, so -5 becomes "-5".
        writeString(file, resultCode==0 ? "S_OK" : String.valueOf(resultCode));
 
        writeString(file, "\" "+TIME+"=\"");
        Calendar cal = Calendar.getInstance();
        Date time = cal.getTime();
        writeString(file, XMLConverter.getDateString(time));
 
        writeString(file, "\">\n\r");

        //
        // Write result
        //
        if(result != null 
           && recordDetail == true)
        {
            writeString(file, "\t");
            writeObject(file, (IXMLSerializable)result);
        }       
    
        //
        // Write end result tag
        //
        writeString(file, "</"+RESULT+">\n\r");

        //
        // It is important to flush the text buffer here in order to make
        // sure the requests are written to the log files asap.
        //
        file.flush();
    }

    /**
    Increments the start count and handles initialization
    */
    public static synchronized void start()
    {
        // Reference count, so nested start and stop pairs share one serializer. Example: start,
        // start, stop leaves the count at 1 with the serializer kept, and the final stop sets it
        // to null.
        m_StartCount++;
        //
        // Create the serializer whenever the count goes from zero to one.
        //
        if (m_StartCount == 1)
           m_XMLSerializer = new XMLObjectSerializer();
    }

    /**
    Decrements the start count and releases the serializer when it reaches zero.
    */
    public static synchronized void stop()
    {
        m_StartCount--;
        if ((m_StartCount == 0) && (m_XMLSerializer != null))
            m_XMLSerializer = null;
    }
    
    
    

    protected static void writeInt(ITextWriter file, int content)
        throws IOException
    {
        String sContent = new Integer(content).toString();
        writeString(file, sContent);
    }

    /**
     * Returns silently for a null object or before start(). The object is serialized into memory
     * first and then written as raw bytes.
     */
    public static void writeObject(ITextWriter file, IXMLSerializable obj)
        throws IOException
    {
        if(obj == null)
            return;

        if(m_XMLSerializer == null)
            return;
        
        ByteArrayOutputStream stream = new ByteArrayOutputStream();            
        m_XMLSerializer.save(obj, stream);
        file.write(stream.toByteArray());
    }

    /**
     * Null content is skipped, so a null agent id yields AgentID="".
     */
    protected static void writeString(ITextWriter file, String content)
        throws IOException
    {
        if(content == null)
            return;
        
        file.write(content);
    }
    
    
    
    static final String REQUEST              = "Request";              
    static final String INSTANCEID           = "InstanceID"; 
    static final String AGENTID              = "AgentID";            
    static final String REQUESTID            = "RequestID";          
    static final String OPTIONS              = "Options";            
    static final String PRIORITY             = "Priority";            
    static final String SECURITYCONTEXT      = "SecurityContext";    
    static final String DETAIL               = "Detail"; 
    static final String RESULT               = "Result";
    /**
     * The same sequence written inline by recordRequest and recordResult.
     */
    static final String ENDL                 = "\n\r";
    
    // 
    // Result
    //
    static final String RESULTCODE           = "ResultCode";
    static final String TIME                 = "Time";
    
}
