/*
 * Moves a report object as a generic element modification. It delegates to the report object
 * controller held by the report definition controller.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class MoveReportObjectAction extends ModifyGenericElementAction
{
    MoveReportObjectAction()
    {
        super.m_Type = 5;
        super.m_RequestId = RequestID.moveReportObjectRequest;
    }

    void modify(PropertyBag value) throws ReportSDKException
    {
        if ( m_Controller == null || !( m_Controller instanceof ReportDefController ) ) {
            ReportSDKException.throwReportSDKException( "CRSDK00002481", -2147215357, "Programming Error." );
        }
        ReportDefController controller = (ReportDefController)m_Controller;
        // Null means there are no side-effect sections. The cross-tab subclass overrides modify to
        // pass the sections it gets back from the server.
        controller.getReportObjectController().moveObjectInternal( value, null );
    }

}
