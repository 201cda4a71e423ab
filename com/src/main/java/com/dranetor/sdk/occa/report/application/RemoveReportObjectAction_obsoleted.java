/*
 * Builds a remove-object request for one report object. setParam stores the object, and
 * createRequest wraps it in a RemoveObjectRequest tagged with the remove-report-object request ID.
 * If setParam has not been called, the request is given the initial null object.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RemoveObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.definition.IReportObject;

/**
 * SHOULD NO LONGER BE USED
 * Action class for removing an report object.
 */

class RemoveReportObjectAction_obsoleted extends BaseRequestAction
{
	private RequestID m_RequestId = RequestID.lastID;
	private IReportObject m_oldObj = null;

	RemoveReportObjectAction_obsoleted()
	{
		m_Type = 5;
		m_RequestId = RequestID.removeReportObject;
	}

	@Override
	public RequestBase createRequest()
	{
		RemoveObjectRequest removeObjectRequest = new RemoveObjectRequest();
		removeObjectRequest.setID(m_RequestId);
		removeObjectRequest.setReqObject(m_oldObj);
		return removeObjectRequest;
	}

	void setParam(IReportObject oldObj)
	{
		m_oldObj = oldObj;
	}
}
