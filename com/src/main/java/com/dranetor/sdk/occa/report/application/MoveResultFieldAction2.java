/*
 * Reorders a result field locally like MoveResultFieldAction, but moves it through the report
 * definition controller. It sends only a generic request carrying the null server action ID, with
 * no positions or snapshot.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class MoveResultFieldAction2 extends MoveElementAction
{
    MoveResultFieldAction2()
    {
        super.m_Type = 1;
        super.m_RequestId = RequestID.nullServerAction;
    }

    /**
     * The same request is built for perform and for undo, because the undo flag is not consulted.
     */
    RequestBase createRequest( boolean fUndoReq )
    {
        GenericRequest request = new GenericRequest();
        request.setID( super.m_RequestId );
        return request;
    }

    Object getAt( int index ) throws ReportSDKException
    {
        if ( super.m_Controller == null || !( super.m_Controller instanceof DataDefController ) ) {
            ReportSDKException.throwReportSDKException( "CRSDK00000318", -2147215357, "" );
        }
        DataDefController controller = (DataDefController)super.m_Controller;
        return controller.getResultFieldController().getResultFieldInternal( index );
    }

    int move( int from, int to ) throws ReportSDKException
    {
        if ( super.m_Controller == null || !( super.m_Controller instanceof DataDefController ) ) {
            ReportSDKException.throwReportSDKException( "CRSDK00000319", -2147215357, "" );
        }
        DataDefController controller = (DataDefController)super.m_Controller;
        controller.getReportDefController().moveResultFieldInternal( from, to );
        // Returns the requested index as the final position, so perform and undo record exactly
        // the indices they were given.
        return to;
    }
}
