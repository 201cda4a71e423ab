/*
 * Adds or removes a record sort through the DataDefController's record sort controller, using
 * event type 14. Locally, sorts are addressed by m_Index within the record sort list. The request
 * builders instead send a position offset by the number of groups, because the client definition
 * keeps group sorts and record sorts in one collection. Both requests carry m_T as the object and
 * use the add or remove request id.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.AddObjectRequest;
import com.dranetor.proxy.remoteagent.RemoveObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.ISort;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

class AddSortAction extends AddRemoveElementAction
    
{

    
    AddSortAction()
    {
        m_AddRequestId    = RequestID.addSortRequest;
        m_RemoveRequestId = RequestID.removeSortRequest;

        m_Type            = 14;
    }

    
    /**
     * Reads from the record sort controller, not the combined sort controller.
     */
    Object getAt( int index )
        throws ReportSDKException
    {
        if( m_Controller == null || !( m_Controller instanceof DataDefController ) )
        {
            ReportSDKException.throwReportSDKException( "CRSDK00000075", -2147215357, "" );
        }

        DataDefController ddCtlr = (DataDefController)m_Controller;
        return ddCtlr.getRecordSortController().getSort(index);
    }

    
    int insertAt( int index, Object param )
        throws ReportSDKException
    {

        // parameter validation
        if( !( param instanceof ISort ) )
        {
            throw new ReportSDKIllegalArgumentException( "CRSDK00001582" ); 
        }

        if( m_Controller == null || !( m_Controller instanceof DataDefController ) )
        {
            ReportSDKException.throwReportSDKException( "CRSDK00000076", -2147215357, "" );
        }

        //----------------------------------------------------------------------
        // Forward to the real guts of the action.

        DataDefController ddCtlr = (DataDefController)m_Controller;
        return ddCtlr.getRecordSortController().addSortInternal( index, (ISort) param );
    }

    
    void removeAt( int index )
        throws ReportSDKException
    {
        if( m_Controller == null || !( m_Controller instanceof DataDefController ) )
        {
            ReportSDKException.throwReportSDKException( "CRSDK00000077", -2147215357, "" );
        }

        DataDefController ddCtlr = (DataDefController)m_Controller;
        ddCtlr.getRecordSortController().removeSortInternal(index);
    }

    /**
     * Builds an AddObjectRequest whose position counts the groups ahead of the record sorts.
     */
    RequestBase createAddRequest()
    {
        AddObjectRequest addObjectRequest = new AddObjectRequest();
        addObjectRequest.setID( m_AddRequestId );
        addObjectRequest.setReqObject( m_T );
        addObjectRequest.setPosition( getLegacySortsIndex() );
        return addObjectRequest;
    }

    /**
     * Mirrors createAddRequest with a RemoveObjectRequest, so undo addresses the same combined
     * position.
     */
    RequestBase createRemoveRequest()
    {
        RemoveObjectRequest removeObjectRequest = new RemoveObjectRequest();
        removeObjectRequest.setID( m_RemoveRequestId );
        removeObjectRequest.setReqObject( m_T );
        removeObjectRequest.setPosition( getLegacySortsIndex() );
        return removeObjectRequest;
    }

    /**
     * The sorts, together with the groups form the collection of sorts in
     * the client sdk definition, but they shall go as separate collections on
     * the wire, and on the engine.
     */
    private int getLegacySortsIndex()
    {
        // With 3 groups and m_Index 1, the position sent is 3 + 1 = 4. This requires m_Controller
        // to be a DataDefController, since the cast here has no type check of its own.
        int positionOffset = ((DataDefController) m_Controller).m_DataDefinition.getGroups().size();
        int actualPosition = positionOffset + m_Index;
        return actualPosition;
    }
}
