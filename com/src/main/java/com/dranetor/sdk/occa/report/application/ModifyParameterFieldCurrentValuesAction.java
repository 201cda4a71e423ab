/*
 * Modifies the current values of a parameter field at an index, optionally scoped by a table
 * alias. createRequest picks the new or old field for the direction and wraps it in a property bag
 * when an alias is set. getAt and modify go through the parameter field controller of the data
 * definition controller, and they throw if that controller is missing or of another type.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ModifyObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.xml.serialization.IXMLSerializable;

class ModifyParameterFieldCurrentValuesAction extends ModifyElementAction
{
	private String m_TableAlias = null;

	ModifyParameterFieldCurrentValuesAction()
	{
		m_Type = 8;
		m_RequestId = RequestID.modifyParameterFieldCurrentValuesRequest;
	}

	Object getAt(int index) throws ReportSDKException
	{

		if (m_Controller == null || !(m_Controller instanceof DataDefController))
		{
			ReportSDKException.throwReportSDKException("CRSDK00000297", -2147215357, "");
		}
		DataDefController ctrl = (DataDefController) m_Controller;
		return ctrl.getParameterFieldController().getParameterField(index);
	}

	void modify(int index, Object newParameterField) throws ReportSDKException
	{
		if (!(newParameterField instanceof IParameterField))
		{
			throw new ReportSDKIllegalArgumentException("CRSDK00001738");
		}
		if (m_Controller == null || !(m_Controller instanceof DataDefController))
		{
			ReportSDKException.throwReportSDKException("CRSDK00000298", -2147215357, "");
		}
		DataDefController ctrl = (DataDefController) m_Controller;
		ctrl.getParameterFieldController().modifyParameterFieldInternal(index, (IParameterField) newParameterField);
	}

	RequestBase createRequest(boolean fUndoReq)
	{
		ModifyObjectRequest request = new ModifyObjectRequest();
		request.setID(m_RequestId);
		Object object = fUndoReq ? m_OldT : m_NewT;
		if (object instanceof IXMLSerializable)
		{
			// Only a non-empty alias causes wrapping. With alias "T1" the payload is a bag with
			// NewParameters set to the field and TableAlias set to "T1", while a null or empty
			// alias sends the field itself.
			if ((m_TableAlias != null) && (m_TableAlias.length() > 0))
			{
				PropertyBag pb = new PropertyBag();
				pb.put("NewParameters", object);
				pb.putStringValue("TableAlias", m_TableAlias);
				object = pb;
			}
			request.setReqObject((IXMLSerializable) object);
		}
		return request;
	}

	void setTableAlias(String alias)
	{
		m_TableAlias = alias;
	}

}
