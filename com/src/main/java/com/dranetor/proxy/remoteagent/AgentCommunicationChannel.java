/*
 * Runs requests through an Agent, wrapping each one as a command and reading its result back from
 * the command's output. It takes its initial product and viewing locales from the agent, and
 * failure messages use the product locale via getLocale. Recording, the null-result fallback,
 * message loading for failures, listener notification and exception conversion follow the same
 * sequence as the adapter-based channel. Internal object lookups and the in-process check go
 * straight to the agent.
 */
package com.dranetor.proxy.remoteagent;

import com.torvevia.sdk.erom.remoteagent.Agent;
import com.torvevia.sdk.erom.remoteagent.commands.CommandObject;
import com.dranetor.client.helper.ISecurityContext;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIndexOutOfBoundsException;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.io.IOException;

/**
 * Concrete class that represents an implementation of the ICommunicationChannel interface
 * that executes requests through an Agent.
 *
 * @see com.dranetor.proxy.remoteagent.ICommunicationChannel
 */
public class AgentCommunicationChannel extends AbstractCommunicationChannel
{
    private Agent m_agent = null;

    /**
     * The agent must be non-null: its locales are read here, and every later send and lookup uses
     * it.
     */
    public AgentCommunicationChannel(Agent agent)
    {
       m_agent = agent;
       m_ProductLocale =m_agent.getProductLocale();
       m_PreferredViewingLocale = m_agent.getPreferredViewingLocale();
    }

    public void free()
    {
        super.free();
        // Once the agent is cleared, send fails with a NullPointerException that its catch turns
        // into a ReportSDKException, while getInternal and isInProc throw it directly.
        m_agent= null;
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
        if ( ePriority.value() > 10)
            throw new ReportSDKIndexOutOfBoundsException("CRSDK00001530");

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
            // Only the request ID and detail reach the agent; the security context, agent ID,
            // options and priority are used here just for recording.
            CommandObject cmdObj = new CommandObject(nRequestId,detail);

            m_agent.execute(cmdObj);

            // The command's output is cast to ResultInfo, so any other non-null output type throws
            // ClassCastException, which neither catch below handles.
            ResultInfo resultInfo = (ResultInfo)   cmdObj.getOutput();

            if (resultInfo == null )
            {
                resultInfo = new ResultInfo();
                resultInfo.setResultCode(-2147217405);
                resultInfo.setErrorMsg(ExceptionHelper.loadResultCodeMsg(-2147217405, getLocale()));
                resultInfo.setResultObj(null);
            }

            if (m_bRecording && m_RecordingOutputFile!=null)
            {
                boolean recordSucceededDetail =
                    ClientSDKOptions.m_RequestRecordingOptions.m_RecordSucceededResultDetails;
                // Detail is logged for successful results only when the options ask for it, and
                // always for non-zero result codes and for request ID 3.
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
                    resultInfo.setErrorMsg(ExceptionHelper.loadResultCodeMsg(resultCode, getLocale()));
                }
            }

            // Listeners see the final result, including any substituted failure result or loaded
            // message.
            fireOnCompleted(new CommunicationChannelEvent(this,resultInfo));

            return resultInfo;
        }
        catch (IOException ex)
        {
            ReportSDKException.throwReportSDKException(-2147467259, ExceptionHelper.loadResultCodeMsg(-2147467259, getLocale()), ex);
        }
        catch (NullPointerException npe)
        {
            ReportSDKException.throwReportSDKException(-2147467259, ExceptionHelper.loadResultCodeMsg(-2147467259, getLocale()), npe);
        }
        // Reached only if throwReportSDKException returns without throwing.
        return null;
    }

    public <T> T getInternal(Class<T> internal) {
        return m_agent.getInternal(internal);
    }

    public <T> T getInternal(String name, Class<T> internal) {
        return m_agent.getInternal(name, internal);
    }

    public boolean isInProc() {
       return m_agent.isInProc();
    }
}
