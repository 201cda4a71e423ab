/*
 * Runs request actions through an undo unit tied to this controller's remote agent and report
 * document, and lets synchronous work be bracketed by closing every open transaction level and
 * later reopening the same number. The int returned by endTransactionsAndFlushBuffer is the level
 * count to hand back to restoreTransactions. The undo manager stays null until setUndoManager is
 * called.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.IRequestAction;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.proxy.remoteagent.UndoUnit;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import com.dranetor.undomanager.IUndoManager;

abstract class ActionControllerBase extends ControllerBase
{
    private IUndoManager m_UndoManager = null;

    protected final IReportClientDocument m_ReportClientDocument;

    ActionControllerBase(IReportClientDocument reportClientDocument)
    {
      m_ReportClientDocument = reportClientDocument;
    }

    IReportClientDocument getReportClientDocument()
    {
    return m_ReportClientDocument;
    }

    IUndoManager getUndoManager()
    {
        return m_UndoManager;
    }

    /**
     * A null action is rejected. An action that is already an UndoUnit is performed as it is; any
     * other action is wrapped in a new UndoUnit. Passing bSync as true marks the unit
     * never-buffered, so only asynchronous calls can be buffered.
     */
    void perform(IRequestAction action, boolean bSync)
        throws ReportSDKException
    {
        if (action == null)
            throw new ReportSDKIllegalArgumentException("CRSDK00001568");

        UndoUnit undoUnit = null;
        if (action instanceof UndoUnit)
            undoUnit = (UndoUnit)action;
        else
        {
            undoUnit = new UndoUnit();
            undoUnit.setRequestAction(action);
        }
        undoUnit.setRemoteAgent(getRemoteAgent());
        undoUnit.setReportClientDocument(m_ReportClientDocument);
        undoUnit.setNeverBuffered(bSync); // only async perform can cause action to be buffered.

        undoUnit.perform(m_UndoManager);
    }

    void setUndoManager(IUndoManager undoManager)
    {
        m_UndoManager = undoManager;
    }

    /**
     * Throws if no remote agent is set. It ends one transaction per open level, then flushes
     * synchronously. With three open levels, three endTransaction calls are made and 3 is
     * returned; with none, 0 is returned.
     */
    int endTransactionsAndFlushBuffer()
        throws ReportSDKException
    {
        if(getRemoteAgent() == null)
        {
            String errorString = SDKResourceManager.getString("Error_RemoteAgentNotSet", getProductLocale());
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000043", -2147217387, errorString);
        }

        int iLevel = 0;
        int nLevels = getRemoteAgent().getTransactionLevel();
        for(iLevel = 0; iLevel < nLevels; iLevel++)
            getRemoteAgent().endTransaction();

        // Get buffers flushed.
        getRemoteAgent().flushSync();

        return iLevel;
    }

    /**
     * The flush runs before any transaction is reopened. A level of 0 or less begins no
     * transaction.
     */
    void restoreTransactions(int level)
        throws ReportSDKException
    {
        if(getRemoteAgent() == null)
        {
            String errorString = SDKResourceManager.getString("Error_RemoteAgentNotSet", getProductLocale());
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000044", -2147217387, errorString);
        }

        // Get buffers flushed.
        getRemoteAgent().flushSync();

        while(level > 0)
        {
            getRemoteAgent().beginTransaction();
            --level;
        }

    }

    /**
     * Sends the request using its own ID value and options.
     */
    ResultInfo send(RequestBase request)
        throws ReportSDKException
    {
        return send(request.getID().value(), request.getOptions(), request);
    }
}
