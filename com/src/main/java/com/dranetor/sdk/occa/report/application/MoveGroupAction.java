/*
 * Reorders a group in the data definition. It reads and moves groups through the data definition
 * controller's group controller and uses the group reorder request.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class MoveGroupAction extends MoveElementAction
{
    MoveGroupAction()
    {
        super.m_Type = 2;
        super.m_RequestId = RequestID.reorderGroupRequest;
    }

    Object getAt( int index ) throws ReportSDKException
    {
        // getAt and move each check for a data definition controller before casting, and each
        // reports its own error code when the controller is missing or of another type.
        if ( super.m_Controller == null || !( super.m_Controller instanceof DataDefController ) ) {
            ReportSDKException.throwReportSDKException( "CRSDK00000312", -2147215357, "" );
        }
        DataDefController controller = (DataDefController)super.m_Controller;
        return controller.getGroupController().getGroup( index );
    }

    int move( int from, int to ) throws ReportSDKException
    {
        if ( super.m_Controller == null || !( super.m_Controller instanceof DataDefController ) ) {
            ReportSDKException.throwReportSDKException( "CRSDK00000313", -2147215357, "" );
        }
        DataDefController controller = (DataDefController)super.m_Controller;
        return controller.getGroupController().moveGroupInternal( from, to );
    }
}
