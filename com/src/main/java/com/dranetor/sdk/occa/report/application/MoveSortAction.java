/*
 * Reorders a record sort through the record sort controller, but builds its reorder request
 * against the legacy sort indices, which are offset by the number of groups. m_From and m_To hold
 * record sort indices, and they are shifted only when the request is built.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ReorderObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class MoveSortAction extends MoveElementAction
{
    MoveSortAction()
    {
        super.m_RequestId = RequestID.reorderSortRequest;
        super.m_Type = 14;
    }

    Object getAt( int index ) throws ReportSDKException
    {
        if ( super.m_Controller == null || !( super.m_Controller instanceof DataDefController ) ) {
            ReportSDKException.throwReportSDKException( "CRSDK00000320", -2147215357, "" );
        }
        DataDefController controller = (DataDefController)super.m_Controller;
        return controller.getRecordSortController().getSort( index );
    }

    int move( int from, int to ) throws ReportSDKException
    {
        if ( super.m_Controller == null || !( super.m_Controller instanceof DataDefController ) ) {
            ReportSDKException.throwReportSDKException( "CRSDK00000321", -2147215357, "" );
        }
        DataDefController controller = (DataDefController)super.m_Controller;
        return controller.getRecordSortController().moveSortInternal( from, to );
    }

    RequestBase createRequest( boolean fUndoReq )
    {
        // Both positions are converted at request time, so the offset uses the group count at that
        // moment.
        int to = this.getLegacySortsIndex( this.m_To );
        int from = this.getLegacySortsIndex( this.m_From );
        ReorderObjectRequest request = new ReorderObjectRequest();
        request.setID( this.m_RequestId );
        request.setReqObject( super.m_T );
        // The undo request swaps the converted positions, as the base request does.
        if ( fUndoReq ) {
            request.setSourcePosition( to );
            request.setTargetPosition( from );
        } else {
            request.setSourcePosition( from );
            request.setTargetPosition( to );
        }
        return request;
    }

    private int getLegacySortsIndex( int recordSortsIndex )
    {
        // Negative indices pass through unchanged. Otherwise, with 3 groups, record sort 0 becomes
        // 3 and record sort 2 becomes 5.
        if ( recordSortsIndex < 0 ) {
            return recordSortsIndex;
        }
        int numGroups = ( (DataDefController)super.m_Controller ).m_DataDefinition.getGroups().size();
        return numGroups + recordSortsIndex;
    }

}
