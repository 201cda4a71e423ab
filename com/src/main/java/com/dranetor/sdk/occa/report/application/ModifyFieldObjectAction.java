/*
 * Applies a change to a field object on a report: it fires the changing event, sends the request,
 * applies the property bag locally, then fires the changed event.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.definition.IFieldObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class ModifyFieldObjectAction extends ModifyReportObjectAction
{

    public ModifyFieldObjectAction()
    {
    }

    final void perform(boolean fUndoReq)
        throws ReportSDKException
    {
        PropertyBag currentBag = fUndoReq ? m_OldT : m_NewT;
        fireOnChanging(m_Type, -1, currentBag);
        ResultInfo resultInfo = sendRequest(fUndoReq);
        // On a forward change only, the field format returned by the server is copied into the new
        // object held in the bag, so that the local modify applies the returned format; undo skips
        // this step.
        if(!fUndoReq && resultInfo.getResultObj() != null)
        {
            IFieldObject newObject = (IFieldObject)currentBag.get("ModifyGeneric_NewObject");
            IFieldObject returnedObject = (IFieldObject)resultInfo.getResultObj();
            returnedObject.getFieldFormat().copyTo(newObject.getFieldFormat(), false);
        }
        modify(currentBag);
        fireOnChanged(m_Type, -1, currentBag);
    }

    /**
     * The undo request sends the old bag under the report-object request ID.
     */
    public RequestBase createUndoRequest()
    {
        GenericRequest modifyObjectRequest = new GenericRequest();
        modifyObjectRequest.setID(RequestID.modifyReportObjectRequest);
        modifyObjectRequest.setObject(m_OldT);
        return modifyObjectRequest;
    }
}
