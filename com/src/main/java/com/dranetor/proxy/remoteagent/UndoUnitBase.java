package com.dranetor.proxy.remoteagent;

import com.dranetor.sdk.occa.report.application.IReportClientDocument;
import com.dranetor.sdk.occa.report.application.ReportClientDocument;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.undomanager.IUndoManager;
import com.dranetor.undomanager.IUndoUnit;
import com.dranetor.undomanager.UndoManager;
import com.dranetor.undomanager.UndoState;

/**
*
* The base class for the undo units.
**/
public abstract class UndoUnitBase implements IUndoUnit
{
    /**
     * Connector used for buffered units; only read when m_NeverBuffered is false.
     */
    private IRemoteAgent        m_RemoteAgent    = null;
    /**
     * A new unit starts as done, so the first performDo on it takes the undo branch.
     */
    private UnitState           m_UnitState      = UnitState.done;
    /**
     * When true, the unit bypasses m_RemoteAgent and drives its IRequestAction directly.
     */
    private boolean             m_NeverBuffered  = false;
    private IReportClientDocument m_ReportClientDocument = null;

    /**
     * get the description of this undounit
     * @return String the description.
    */
    public  String getDescription()
    {
        return "";
    }

    /**
     * Indicate if this is to buffer or send right away.
     * @return boolean true for send right away, false for buffer.
    */
    public boolean getNeverBuffered()
    {
        return m_NeverBuffered;
    }

    /**
     * get the remote agent for this undoUnit.
     * @return IRemoteAgent the RemoteAgent.
    */
    public IRemoteAgent getRemoteAgent()
    {
        return m_RemoteAgent;
    }

    /**
     * get the request action for this undounit.
     * @return IRequestAction the requestAction.
    */
    public IRequestAction getRequestAction()
    {
        return null;
    }

    /**
     * Does nothing in this base class.
    */
    public void getUnitType(String pbstrUnitTypeName, int plUnitTypeID)
    {
    }

    /**
     * A Notification that the next add is coming.
    */
    public void onNextAdd()
    {
    }


    /**
     * Marks this unit as undone and performs it, so that the request is redone.
    */
    public void perform(IUndoManager in) throws ReportSDKException
    {
        // Forcing the undone state makes performDo take its redo branch, whatever the unit's
        // previous state.
        m_UnitState   = UnitState.undone;

        performDo(in);
    }

    /**
     * Undoes or redoes the request depending on the current state, then adds this unit to in.
    */
    public void performDo(IUndoManager in) throws ReportSDKException
    {
        // Snapshot of the state on entry; the branches below flip m_UnitState, so only one of them
        // runs per call.
        UnitState unitstate      = m_UnitState;
        IRequestAction spRequestAction = getRequestAction();
        ReportClientDocument  spReport         = null ;
        if (m_ReportClientDocument != null)
        {
            spReport = m_ReportClientDocument.getMainReport();
        }

        if ( unitstate.value() == UnitState._done ) // we are in an undo operation.
        {
            if ( m_NeverBuffered ) // is it a must be send to box now.
            {
                // The inverse of the request is built and run at once rather than queued on the
                // remote agent.
                IRequestAction spUndoAction = new ReverseAction(spRequestAction);
                spUndoAction.perform();

                spUndoAction.postSend(); // clean up the request action.
            }
            else
            {
                m_RemoteAgent.undo(spRequestAction);
            }

            // After undoing, the unit is re-added to in so that a later call on it redoes the
            // request.
            m_UnitState = UnitState.undone ;
            if ( in != null ) // if not there nothing to do.
            {
                in.add(this);
            }
        }
        else if (unitstate.value() == UnitState._undone) // its time to redo.
        {
            // On this path in must be an UndoManager, since it is cast to read the undo state.
            if ( m_NeverBuffered ) // must be send to box.
            {
                // While the manager is redoing, the request is replayed with redo; otherwise it
                // runs as a first perform.
                if (((UndoManager)in).getUndoState() == UndoState.redoing)
                {
                    spRequestAction.redo();
                }
                else
                {
                    spRequestAction.perform();
                }
                spRequestAction.postSend();
            }
            else
            {
                m_RemoteAgent.perform(spRequestAction);
            }

            // The state flips back to done, so the next performDo on this unit undoes it again.
            m_UnitState = UnitState.done ;
            if ( in != null )
            {
                in.add(this);
            }
        }

        return;

   }

    /**
     * Does nothing in this base class.
     */
    public void setDescription(String val)
    {
    }

    /**
     * Indicate if this is to buffer or it is a send right away.
    */
    public void setNeverBuffered(boolean val)
    {
        m_NeverBuffered   = val;
    }

    /**
     * Set the remote agent as a connector from the proxy to
     * the Analysis.
    */
    public void setRemoteAgent(IRemoteAgent val)
    {
        m_RemoteAgent   = val;
    }

    /**
     * Does nothing in this base class.
    */
    public void setRequestAction(IRequestAction val)
    {
    }

    /**
     * Set the ClientReportDocument that this undo unit belongs to.
     */
    public void setReportClientDocument(IReportClientDocument spReportClientDocument)
    {
    	m_ReportClientDocument = spReportClientDocument;
    }
}
