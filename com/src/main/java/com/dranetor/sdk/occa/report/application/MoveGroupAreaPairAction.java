/*
 * Moves a group area pair as a generic element modification. It hands the property bag straight to
 * the report definition controller, which performs the move.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class MoveGroupAreaPairAction extends ModifyGenericElementAction
{
    MoveGroupAreaPairAction()
    {
        super.m_Type = 2;
        super.m_RequestId = RequestID.moveGroupAreaPair;
    }

    void modify(PropertyBag value) throws ReportSDKException
    {
        // A missing controller, or one of any other type, is reported as a programming error.
        if ( this.m_Controller == null || !( this.m_Controller instanceof ReportDefController ) ) {
            ReportSDKException.throwReportSDKException( "CRSDK00000314", -2147215357, "Programming Error." );
        }
        ReportDefController controller = (ReportDefController)this.m_Controller;
        controller.moveGroupAreaPairInternal( value );
    }
}
