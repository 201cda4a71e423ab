/*
 * Replaces the parameter membership of all parameter groups as one list and can undo it. perform
 * snapshots the current groups and fires the changing event. It then sends the new or old group
 * list converted to ParameterGroupData and throws on an error result. Finally it applies the
 * ParameterGroups list returned by the server and fires the changed event with the snapshot. The
 * index is passed along, but getAt and modify ignore it.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.ParameterGroup;
import com.dranetor.sdk.occa.report.data.ParameterGroupData;
import com.dranetor.sdk.occa.report.lib.ClonableList;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.List;

class ModifyParameterGroupParametersAction extends ModifyElementAction
{
	ModifyParameterGroupParametersAction()
	{
		m_Type = 20;
		m_RequestId = RequestID.modifyParameterGroupParametersRequest;
	}

	void perform(boolean fUndoReq) throws ReportSDKException
	{
		// The snapshot is taken before the request, so both events report the groups as they were
		// before the change.
		Object oriT = getAt(m_Index);
		Object T = fUndoReq ? m_OldT : m_NewT;
		fireOnChanging(m_Type, m_Index, oriT);
		ResultInfo resultInfo = sendRequest(fUndoReq);
		if (ResultCode.FAILED(resultInfo.getResultCode()))
		{
			// When the request fails this throws, so nothing is applied locally and the changed
			// event is not fired.
			ExceptionHelper.throwResultInfoException(resultInfo, m_Controller.getProductLocale());
		}
		Object result = resultInfo.getResultObj();
		PropertyBag pBag = (PropertyBag) result;
		List<ParameterGroupData> paramGroups = (List<ParameterGroupData>)pBag.get("ParameterGroups");
		// The list applied comes from the server result, not from m_NewT or m_OldT.
		modify(m_Index, paramGroups);
		fireOnChanged(m_Type, m_Index, oriT);
	}

	Object getAt(int index) throws ReportSDKException
	{
		return new ClonableList<>(getDataDefController().m_DataDefinition.getParameterGroups());
	}

	void modify(int index, Object newParameterGroups) throws ReportSDKException
	{
		DataDefController ctrl = getDataDefController();
		ctrl.getParameterFieldController().modifyParameterGroupsParametersInternal((List) newParameterGroups);
	}

	RequestBase createRequest(boolean fUndoReq)
	{
		ModifyObjectRequest request = new ModifyObjectRequest();
		request.setID(m_RequestId);
		Object object = getParameterGroupData(fUndoReq);
		if (object instanceof IXMLSerializable)
		{
			request.setReqObject((IXMLSerializable) object);
		}
		return request;
	}

	
	/**
	 * Converts each ParameterGroup of the chosen direction into a ParameterGroupData and keeps
	 * their order. Three groups give three entries, and an empty list gives an empty one.
	 */
	private List<ParameterGroupData> getParameterGroupData(boolean fUndoReq)
	{
		ClonableList<ParameterGroupData> returnList = new ClonableList<ParameterGroupData>();
		List<ParameterGroup> groupList = (List<ParameterGroup>) (fUndoReq ? m_OldT : m_NewT);
		for (ParameterGroup paramGroup : groupList)
		{
			returnList.add(new ParameterGroupData(paramGroup));
		}
		return returnList;
	}	
	
	
	private DataDefController getDataDefController() throws ReportSDKException
	{
		if (!(m_Controller instanceof DataDefController))
		{
			ReportSDKException.throwReportSDKException("CRSDK00002480", -2147215357, "");
		}
		return (DataDefController) this.m_Controller;
	}
}
