/*
 * Reorders a result field through the result field controller of the data definition controller.
 * It sends the result field reorder request with the positions and field snapshot built by the
 * base class.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class MoveResultFieldAction extends MoveElementAction
{
    MoveResultFieldAction()
    {
        super.m_Type = 1;
        super.m_RequestId = RequestID.reorderResultFieldRequest;
    }

    Object getAt( int index ) throws ReportSDKException
    {
        if ( super.m_Controller == null || !( super.m_Controller instanceof DataDefController ) ) {
            // getAt and move each require a data definition controller and report a distinct error
            // code otherwise.
            ReportSDKException.throwReportSDKException( "CRSDK00000316", -2147215357, "" );
        }
        DataDefController controller = (DataDefController)super.m_Controller;
        return controller.getResultFieldController().getResultFieldInternal( index );
    }

    int move( int from, int to ) throws ReportSDKException
    {
        if ( super.m_Controller == null || !( super.m_Controller instanceof DataDefController ) ) {
            ReportSDKException.throwReportSDKException( "CRSDK00000317", -2147215357, "" );
        }
        DataDefController controller = (DataDefController)super.m_Controller;
        // The index returned here becomes the recorded final position in the base class's perform
        // and undo.
        return controller.getResultFieldController().moveResultFieldInternal( from, to );
    }

}
