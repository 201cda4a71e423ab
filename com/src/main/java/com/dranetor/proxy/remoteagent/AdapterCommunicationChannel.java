/*
 * Sends each request through a pluggable adapter and normalises the outcome into a ResultInfo.
 * When recording is on and an output writer is set, the request is logged before the call and the
 * result after it. A missing result becomes a failure result, and a failed result without a
 * message gets one loaded for the product locale. Each result is announced to the registered
 * listeners before it is returned. I/O errors and null dereferences during the call are rethrown
 * as ReportSDKException.
 */
package com.dranetor.proxy.remoteagent;

import com.dranetor.client.helper.ISecurityContext;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.io.IOException;

/**
 * Concrete class that represents an implementation of the ICommunicationChannel interface
 * that sends requests through an ICommunicationAdapter.
 *
 * @see com.dranetor.proxy.remoteagent.ICommunicationChannel
 */
public class AdapterCommunicationChannel extends AbstractCommunicationChannel
{
    private ICommunicationAdapter m_CommunicationAdapter = null;
    
    public void free() 
    {
        super.free();
        m_CommunicationAdapter= null;
    }
    
    /**
     * Get the communication adapter object that be used to integrate with other
     * Name-Value based communication layer.
     * @return ICommunicationAdapter    Communication adapter used
     * @see ICommunicationAdapter    
     */
    public ICommunicationAdapter getCommunicationAdapter()
    {
        return m_CommunicationAdapter;
    }

    public ResultInfo send(
        ISecurityContext securityContext,
        String  sAgentId,
        int nRequestId, 
        int nOptions,
        IXMLSerializable detail,
        RequestPriority ePriority) 
    throws ReportSDKException
    {
        // Priorities above 10 are rejected before anything is recorded or sent.
        if ( ePriority.value() > 10)
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001529");

        try
        {           
            if (m_bRecording && m_RecordingOutputFile!=null) 
            {  
                RequestEntry requestEntry = new RequestEntry(
                        securityContext,
                        sAgentId,
                        nRequestId,
                        nOptions,
                        detail,
                        ePriority);
                RecordingUtil.recordRequest(m_RecordingOutputFile, requestEntry);
            }                 
    
            ResultInfo resultInfo =null;
                
            // Throws NullPointerException when no adapter is set; the catch below turns that into a
            // ReportSDKException.
            resultInfo = m_CommunicationAdapter.request(nRequestId, nOptions, sAgentId, securityContext, detail);
            
            if (resultInfo == null )
            {
                resultInfo = new ResultInfo();
                // A null result from the adapter is treated as a failed request, with the message
                // for this code loaded in the product locale, so the later steps always have a
                // result to work on.
                resultInfo.setResultCode(-2147217405);
                resultInfo.setErrorMsg(ExceptionHelper.loadResultCodeMsg(-2147217405, m_ProductLocale));
                resultInfo.setResultObj(null);
            }
                              
            if (m_bRecording && m_RecordingOutputFile!=null) 
            {                    
                boolean recordSucceededDetail =
                    ClientSDKOptions.m_RequestRecordingOptions.m_RecordSucceededResultDetails;
                // Result detail is logged when the recording options ask for successful details,
                // when the result code is non-zero, or when the request ID is 3, whatever its
                // outcome.
                boolean recordDetail = (recordSucceededDetail
                                        ||  resultInfo.getResultCode()!=0 
                                        ||  nRequestId == 3);
                RecordingUtil.recordResult(
                    m_RecordingOutputFile, resultInfo, recordDetail);
            }   

            //Check for Error strings on failed results
            int resultCode = resultInfo.getResultCode();
            
            if (ResultCode.FAILED(resultCode))                
            {   
                //Check if error string is set
                String errMsg = resultInfo.getErrorMsg(true);
                if(errMsg.length() == 0)
                {
                    //Error string is missing, load the error based on the code
                    resultInfo.setErrorMsg(ExceptionHelper.loadResultCodeMsg(resultCode, m_ProductLocale));                    
                }
            } 

            // Listeners are called on the calling thread, in registration order, before the result
            // is returned to the caller.
            fireOnCompleted(new CommunicationChannelEvent(this,resultInfo));
                                       
            return resultInfo;
        }
        catch (IOException ex)
        {
            ReportSDKException.throwReportSDKException(-2147467259, ExceptionHelper.loadResultCodeMsg(-2147467259, m_ProductLocale), ex);
        }
        catch (NullPointerException npe)
        {
            ReportSDKException.throwReportSDKException(-2147467259, ExceptionHelper.loadResultCodeMsg(-2147467259, m_ProductLocale), npe);
        }
        // Reached only if throwReportSDKException returns without throwing.
        return null;
    }
    
    public void setCommunicationAdapter(ICommunicationAdapter communicationAdapter)
    {
        m_CommunicationAdapter = communicationAdapter;
    }

    
    public <T> T getInternal(Class<T> internal) {
        // Returns null for every requested type, and the named overload below does the same for
        // every name.
        return null;
    }

    public <T> T getInternal(String name, Class<T> internal) {
        return null;
    }

    public boolean isInProc() {
        // Delegates to the adapter, so an adapter must have been set; after free the field is null
        // and this throws NullPointerException.
        return m_CommunicationAdapter.isInSameProcess();
     }
}
