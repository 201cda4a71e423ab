/*
 * Reorders the parameter groups held by a data-definition controller. getAt returns the
 * controller's whole clonable group list, modify takes a List in the new order and passes it to
 * the parameter-field controller, and createRequest serialises the old order for undo or the new
 * order otherwise. In createRequest the order is sent as a list of group UUIDs. Every path that
 * reaches the controller throws unless it is a DataDefController.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.IParameterGroup;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.List;

class ReorderParameterGroupsAction extends ModifyElementAction
{
    public ReorderParameterGroupsAction()
    {
        super();
        m_Type = 20;
        m_RequestId = RequestID.reorderParameterGroupsRequest;

    }

    @Override
    Object getAt(int index) throws ReportSDKException
    {
	// The index is ignored, so the action always works on the complete group list rather than one
	// element.
	return getDataDefController().getParameterFieldController().getClonableParameterGroups();
    }

    @Override
    void modify(int paramGroupIndex, Object newParamGrpOrder) throws ReportSDKException
    {
	if (!(newParamGrpOrder instanceof List))
	{
	    throw new ReportSDKIllegalArgumentException("CRSDK00001771");
	}

	getDataDefController().getParameterFieldController().modifyparameterGroupsOrderInternal((List)newParamGrpOrder);
    }


    /*
     * (non-Javadoc)
     * @see com.dranetor.sdk.occa.report.application.ModifyElementAction#createRequest(boolean)
     */
    @Override
    RequestBase createRequest(boolean fUndoReq)
    {
	ModifyObjectRequest request = new ModifyObjectRequest();
	request.setID(m_RequestId);
	Object param = getClonableObject(fUndoReq);
	// If the list is not IXMLSerializable, the request is returned without any object attached.
	if(param instanceof IXMLSerializable)
	{
	request.setReqObject((IXMLSerializable)param);
	}
	return request;
    }



    // Builds the list of parameter group UUIDs in the old or new order.
    private ClonableList getClonableObject(boolean fUndoReq)
    {
        // Both snapshots must be lists even though only one is read; otherwise an illegal-argument
        // exception is thrown.
        if (m_OldT instanceof List  && m_NewT instanceof List)
        {
            // For example, an old order [A, B] and a new order [B, A] give the UUIDs of A then B
            // for undo, and B then A otherwise.
            List obj = fUndoReq ? (List)m_OldT : (List)m_NewT;
            ClonableList returnList = new ClonableList();
            for(Object pGrp : obj)
            {
		// One element that is not a parameter group aborts the whole conversion.
		if(!(pGrp instanceof IParameterGroup))
		{
		    throw new ReportSDKIllegalArgumentException("CRSDK00001773");
		}
		returnList.add(((IParameterGroup)pGrp).getUUID());
            }
            return returnList;

        }
        else
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001772");
        }
    }


    private DataDefController getDataDefController() throws ReportSDKException
    {
        if(! (m_Controller instanceof DataDefController))
        {
            ReportSDKException.throwReportSDKException("CRSDK00002485", -2147215357, "");
        }

        return (DataDefController) m_Controller;

    }


}
