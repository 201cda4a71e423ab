/*
 * Base for actions that reorder one element of a list. Subclasses supply getAt to read an element
 * and move to relocate it. setParam must run first to record the positions and a deep clone of the
 * element, which createRequest sends along with the positions, swapped for the undo request.
 * perform and undo each fire a moving event, call move and then fire a moved event.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ReorderObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

abstract class MoveElementAction extends DelayedEventFiringRequestAction
{
    /**
     * Snapshot of the element taken in setParam; it stays null if getAt returned null.
     */
    protected IClone m_T = null;
    protected int m_From = -1;
    protected int m_To = -1;
    RequestID m_RequestId = RequestID.lastID;

    abstract Object getAt( int index ) throws ReportSDKException;

    abstract int move( int from, int to ) throws ReportSDKException;

    public RequestBase createRequest()
    {
        return this.createRequest( false );
    }

    RequestBase createRequest( boolean fUndoReq )
    {
        ReorderObjectRequest request = new ReorderObjectRequest();
        request.setID( this.m_RequestId );
        request.setReqObject( this.m_T );
        if ( fUndoReq ) {
            request.setSourcePosition( this.m_To );
            request.setTargetPosition( this.m_From );
        } else {
            request.setSourcePosition( this.m_From );
            request.setTargetPosition( this.m_To );
        }
        return request;
    }

    public RequestBase createUndoRequest()
    {
        return this.createRequest( true );
    }

    public void perform() throws ReportSDKException
    {
        Object oriT = getAt( this.m_From );
        this.fireOnMoving( this.m_Type, this.m_From, this.m_To, oriT );
        // move may return a final index other than the one requested. It replaces m_To so that
        // undo and the undo request start from where the element actually landed.
        this.m_To = this.move( this.m_From, this.m_To );
        this.fireOnMoved( this.m_Type, this.m_From, this.m_To, oriT );
    }

    void setParam( int from, int to ) throws ReportSDKException
    {
        this.m_From = from;
        this.m_To = to;
        this.m_T = (IClone)this.getAt( from );
        if ( this.m_T != null ) {
            this.m_T = (IClone)this.m_T.clone( true );

        }
    }


    public void undo() throws ReportSDKException
    {
        Object oriT = getAt( this.m_To );
        this.fireOnMoving( this.m_Type, this.m_To, this.m_From, oriT );
        // Likewise the returned index replaces m_From, so a later perform starts from the
        // element's real position.
        this.m_From = this.move( this.m_To, this.m_From );
        this.fireOnMoved( this.m_Type, this.m_To, this.m_From, oriT );
    }

}
