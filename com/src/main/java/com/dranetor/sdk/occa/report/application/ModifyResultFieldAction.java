/*
 * Modifies a result field at an index of the data definition. createRequest sends both sides of
 * the change: the field for the chosen direction as the request object and the opposite one as the
 * old object. getAt and modify go through the result field controller.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ModifyResultFieldRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.IXMLSerializable;

class ModifyResultFieldAction extends ModifyElementAction
{
	ModifyResultFieldAction()
	{
		m_Type = 1;
		m_RequestId = RequestID.modifyResultFieldRequest;
	}

	RequestBase createRequest(boolean fUndoReq)
	{
		ModifyResultFieldRequest request = new ModifyResultFieldRequest();
		request.setID(m_RequestId);

		Object object = fUndoReq ? m_OldT : m_NewT;

		if (object instanceof IXMLSerializable)
		{
			request.setReqObject(object);
		}

		// For undo the roles swap, so the request carries the new field as the old object and the
		// old field as the target. Either side is left unset if it is not XML-serializable.
		Object oldObject = fUndoReq ? m_NewT : m_OldT;
		if (oldObject instanceof IXMLSerializable)
		{
			request.setOldReqObject(oldObject);
		}

		return request;
	}

	Object getAt(int index) throws ReportSDKException
	{
		if (m_Controller == null || !(m_Controller instanceof DataDefController))
		{
			ReportSDKException.throwReportSDKException("CRSDK00000301", -2147215357, "");
		}
		DataDefController ctrl = (DataDefController) m_Controller;
		return ctrl.getResultFieldController().getResultFieldInternal(index);
	}

	void modify(int index, Object newField) throws ReportSDKException
	{
		// Values that are not an IField, null included, are rejected before the controller check.
		if (!(newField instanceof IField))
		{
			throw new ReportSDKIllegalArgumentException("CRSDK00001740");
		}
		if (m_Controller == null || !(m_Controller instanceof DataDefController))
		{
			ReportSDKException.throwReportSDKException("CRSDK00000302", -2147215357, "");
		}
		DataDefController ctrl = (DataDefController) m_Controller;
		ctrl.getResultFieldController().modifyResultFieldInternal(index, (IField) newField);
	}

}
