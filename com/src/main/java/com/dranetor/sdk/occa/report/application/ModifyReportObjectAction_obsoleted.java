/*
 * Builds a modify-object request that names a report object by its old name and carries its
 * replacement. setParam supplies both values, and the constructor fixes the request ID and type.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.xml.serialization.IXMLSerializable;

class ModifyReportObjectAction_obsoleted extends BaseRequestAction
{
	private RequestID m_RequestId = RequestID.lastID;

	private String m_oldName = null;

	private IReportObject m_newType = null;

	ModifyReportObjectAction_obsoleted()
	{
		m_Type = 5;
		m_RequestId = RequestID.modifyReportObjectRequest_obsoleted; 
	}

	public RequestBase createRequest()
	{
		ModifyObjectRequest request = new ModifyObjectRequest();
		request.setID(m_RequestId);
		request.setObjectName(m_oldName);

		// The replacement must implement IXMLSerializable or the cast throws a ClassCastException;
		// a null passes through the cast.
		request.setReqObject((IXMLSerializable) m_newType);
		return request;
	}

	void setParam(String oldName, IReportObject newType)
	{
		m_oldName = oldName;
		m_newType = newType;
	}
}
