/*
 * Promotes an interactive sort to be the primary sort and can revert it, using the new and
 * previous sort info stored by setParam. Both perform and undo go through perform(boolean), which
 * sends the request and passes the result on. The result goes either to the record sort controller
 * or to the group sort controller of the data definition controller, depending on the group number
 * of the sort info for that direction.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.reportsource.ISortInfo;
import com.dranetor.xml.serialization.IXMLSerializable;

class ModifyISortAction extends DelayedEventFiringRequestAction
{
	ISortInfo m_NewPrimaryISort = null;

	ISortInfo m_OldPrimaryISort = null;

	RequestID m_RequestId = RequestID.interactiveSortPromoteRequest;

	public RequestBase createRequest()
	{
		return createRequest(false);
	}

	RequestBase createRequest(boolean fUndoReq)
	{
		ModifyObjectRequest request = new ModifyObjectRequest();
		request.setID(m_RequestId);

		// The undo request carries the previous primary sort and the forward request carries the
		// new one. A target that is not XML-serializable, null included, leaves the request
		// without a payload.
		Object target = fUndoReq ? m_OldPrimaryISort : m_NewPrimaryISort;
		if (target instanceof IXMLSerializable)
		{
			request.setReqObject((IXMLSerializable) target);
		}
		return request;
	}

	public RequestBase createUndoRequest()
	{
		return createRequest(true);
	}

	public void perform() throws ReportSDKException
	{
		perform(false);
	}

	void perform(boolean fUndoReq) throws ReportSDKException
	{
		ResultInfo result = sendRequest(fUndoReq);
		ISortInfo iSortInfo = fUndoReq ? m_OldPrimaryISort : m_NewPrimaryISort;
		// A negative group number, such as -1, goes to the record sort controller. A number of 0
		// or above goes to the group sort controller together with the sort info.
		if (iSortInfo.getGroupNumber() < 0)
		{
			RecordSortController recordSortController = ((DataDefController) m_Controller).getRecordSortController();
			recordSortController.promoteInteractiveSortInternal(result);
		}
		else
		{
			GroupSortController groupSortController = ((DataDefController) m_Controller).getGroupSortController();
			groupSortController.promoteInteractiveSortInternal(result, iSortInfo);
		}
	}

	void setParam(ISortInfo newPrimarySortInfo, ISortInfo oldPrimarySortInfo)
	{
		m_NewPrimaryISort = newPrimarySortInfo;
		m_OldPrimaryISort = oldPrimarySortInfo;
	}

	public void undo() throws ReportSDKException
	{
		perform(true);
	}

}
