/*
 * Reorders a sort through the data definition controller's sort controller. It uses the same sort
 * reorder request ID as MoveSortAction but passes positions as given, with no group offset.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class MoveSortLegacyAction extends MoveElementAction
{
    MoveSortLegacyAction()
    {
        super.m_Type = 3;
        super.m_RequestId = RequestID.reorderSortRequest;
    }

    Object getAt( int index ) throws ReportSDKException
    {
        if ( super.m_Controller == null || !( super.m_Controller instanceof DataDefController ) ) {
            ReportSDKException.throwReportSDKException( "CRSDK00001171", -2147215357, "" );
        }
        DataDefController controller = (DataDefController)super.m_Controller;
        return controller.getSortController().getSort( index );
    }

    int move( int from, int to ) throws ReportSDKException
    {
        // As in getAt, a controller that is missing or not a data definition controller is
        // reported with its own error code before the cast.
        if ( super.m_Controller == null || !( super.m_Controller instanceof DataDefController ) ) {
            ReportSDKException.throwReportSDKException( "CRSDK00001172", -2147215357, "" );
        }
        DataDefController controller = (DataDefController)super.m_Controller;
        return controller.getSortController().moveSortInternal( from, to );
    }
}
