/*
 * Connects a RowsetProcessor to a remote agent so that list-of-values rowsets can be fetched. The
 * processor calls back into this host to fetch; each fetch is sent synchronously after the agent
 * is flushed, and a failed result code becomes an exception. setRemoteAgent must be called before
 * any fetch, or the fetch throws.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.IRemoteAgent;
import com.dranetor.proxy.remoteagent.RequestPriority;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.proxy.remoteagent.RowsetRequest;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.data.IRowset;
import com.dranetor.sdk.occa.report.data.IRowsetMetaData;
import com.dranetor.sdk.occa.report.data.RowsetMetaData;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;

import java.util.Locale;

/**
 * Host of the rowset processor that fetches list-of-values rowsets for prompting. The cursor hands
 * in a bag with the "RowsetDescription" of the list of values; each fetch goes to the server as
 * a LOV rowset request (505). No rowset controller listens to these rowsets, so no events fire.
 */
public class LOVRowsetProcessorHost implements RowsetProcessorHost
{
    /**
     * Created with this host in the field initializer, so processor and host stay paired for the
     * host's whole life.
     */
    private final RowsetProcessor m_RowsetProcessor = new RowsetProcessor(this);
    private IRemoteAgent m_RemoteAgent = null;

    void setRemoteAgent(IRemoteAgent remoteAgent)
    {
        m_RemoteAgent = remoteAgent;
    }

    RowsetProcessor getRowsetProcessor()
    {
        return m_RowsetProcessor;
    }

    /**
     * Falls back to the JVM default locale while no agent is set; the not-set error message is
     * looked up in that locale.
     */
    public Locale getProductLocale()
    {
        return (m_RemoteAgent != null) ? m_RemoteAgent.getProductLocale() : Locale.getDefault();
    }

    /**
     * Left empty, so this host adds no parameter field values to the request.
     */
    public void applyParameterFields(RowsetRequest request)
    {
    }

    public ResultInfo performFetchRowsetRequest(RowsetRequest rowsetRequest, int options, Object info)
        throws ReportSDKException
    {
        // Any other info, including null, leaves the request's rowset description as it was.
        if (info instanceof PropertyBag)
        {
            rowsetRequest.setRowsetDescription(((PropertyBag)info).getStringValue("RowsetDescription"));
        }
        return sendSyncRequest(505, options, rowsetRequest);
    }

    public ResultInfo performFetchSearchResultRequest(RowsetRequest rowsetRequest, int options, Object info)
        throws ReportSDKException
    {
        // Search results go out under request ID 138 instead of the LOV fetch ID, and no rowset
        // description is set from info.
        return sendSyncRequest(138, options, rowsetRequest);
    }

    public void fireOnRowsetMoreBatchChanged(IRowset targetRowset, int numFetched)
    {
    }

    public void fireOnRowsetBatchChanged(IGroupPath groupPath, IRowset rowset)
    {
    }

    public void fireOnSearchResultChanged(RowsetSearchResult rowsetSearchResult, boolean mergedUnfinishedRowset)
    {
    }

    /**
     * Returns a new, empty metadata object on every call, whatever the group path.
     */
    public IRowsetMetaData getDefaultMetaData(IGroupPath groupPath)
    {
        return new RowsetMetaData();
    }

    private ResultInfo sendSyncRequest(int requestID, int options, RowsetRequest request)
        throws ReportSDKException
    {
        // Without an agent nothing can be sent, so the call fails with a localized server
        // exception.
        if (m_RemoteAgent == null)
        {
            String errorString = SDKResourceManager.getString("Error_RemoteAgentNotSet", getProductLocale());
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000647", -2147217387, errorString);
        }
        m_RemoteAgent.flushSync();
        ResultInfo resultInfo = m_RemoteAgent.send(requestID, options, request, RequestPriority.normal);
        // Only a failed result code throws; any other code returns the ResultInfo to the caller.
        if (ResultCode.FAILED(resultInfo.getResultCode()))
        {
            ExceptionHelper.throwResultInfoException(resultInfo, getProductLocale());
        }
        return resultInfo;
    }
}
