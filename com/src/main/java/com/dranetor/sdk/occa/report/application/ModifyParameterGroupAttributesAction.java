/*
 * Modifies the attributes of a parameter group at an index and can undo it. perform sends the
 * request and then runs the inherited modify sequence without inspecting the result. getAt and
 * modify reach the group through the parameter field controller.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.IParameterGroup;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

class ModifyParameterGroupAttributesAction extends ModifyElementAction
{
	ModifyParameterGroupAttributesAction()
	{
		m_Type = 19;
		m_RequestId = RequestID.modifyParameterGroupAttributesRequest;
	}

	void perform(boolean fUndoReq) throws ReportSDKException
	{
		sendRequest(fUndoReq);
		super.perform(fUndoReq);
	}

	Object getAt(int index) throws ReportSDKException
	{
		DataDefController ctrl = getDataDefController();
		return ctrl.getParameterFieldController().getParameterGroup(index);
	}

	void modify(int index, Object newParameterGroup) throws ReportSDKException
	{
		// Anything other than an IParameterGroup, null included, is rejected.
		if (!(newParameterGroup instanceof IParameterGroup))
		{
			throw new ReportSDKIllegalArgumentException("CRSDK00001739");
		}
		DataDefController ctrl = getDataDefController();
		ctrl.getParameterFieldController().modifyParameterGroupAttributesInternal(index,
				(IParameterGroup) newParameterGroup);
	}

	private DataDefController getDataDefController() throws ReportSDKException
	{
		// instanceof is false for null, so a missing controller also ends in the exception rather
		// than reaching the cast.
		if (!(m_Controller instanceof DataDefController))
		{
			ReportSDKException.throwReportSDKException("CRSDK00002479", -2147215357, "");
		}
		return (DataDefController) this.m_Controller;
	}
}
