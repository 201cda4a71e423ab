/*
 * Moves a cross-tab report object as its parent action does, but first sends the request. Any
 * Sections that come back as side effects of the move are passed on to the local move so it can
 * apply them.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.definition.Sections;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;

class MoveCrosstabObjectAction extends MoveReportObjectAction
{
    MoveCrosstabObjectAction()
    {
        super.m_Type = 5;
    }

    void modify(PropertyBag value) throws ReportSDKException
    {
        if ( m_Controller == null || !( m_Controller instanceof ReportDefController ) ) {
            ReportSDKException.throwReportSDKException( "CRSDK00000315", -2147215357, "Programming Error." );
        }
        // The presence of the old value in the incoming bag marks this call as an undo, and that
        // flag is passed to sendRequest.
        boolean bUndoing = ( value.hasContent( super.m_OldT ) );

        ResultInfo resultInfo = this.sendRequest( bUndoing );

        Sections newSideEffectSections = null;
        // find if resultInfo contains side effect resulting from the move.
        if ( resultInfo != null ) {
            IXMLSerializable resultObject = resultInfo.getResultObj();
            // Only a Sections result counts as a side effect. A null result or any other type
            // leaves it null, as in the plain report object move.
            if ( resultObject != null && ( resultObject instanceof Sections ) ) {
                newSideEffectSections = (Sections)resultObject;
            }
        }

        ReportDefController controller = (ReportDefController)m_Controller;
        controller.getReportObjectController().moveObjectInternal( value, newSideEffectSections );

    }

}
