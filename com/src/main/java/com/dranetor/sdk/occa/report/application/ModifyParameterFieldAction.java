/*
 * Modifies a parameter field at an index of the data definition and can undo it. perform sends the
 * request, throws if the result code is failed, and runs the inherited modify sequence. For the
 * jrc engine it also refreshes the parameter groups from the property bag the result returns.
 * getAt and modify read and write the field through the parameter field controller.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ExceptionHelper;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultCode;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

class ModifyParameterFieldAction extends ModifyElementAction
{
	ModifyParameterFieldAction()
	{
		m_Type = 6;
		m_RequestId = RequestID.modifyParameterFieldRequest;
	}

	@Override
	void perform(boolean fUndoReq) throws ReportSDKException
	{
		ResultInfo resultInfo = sendRequest(fUndoReq);
		// Checked before super.perform, so the inherited steps run only after the request
		// succeeded.
		if (ResultCode.FAILED(resultInfo.getResultCode()))
		{
			ExceptionHelper.throwResultInfoException(resultInfo, m_Controller.getLocale());
		}

		super.perform(fUndoReq);
		DataDefController controller = getDataDefController();
		if (controller.getEngineType() == ReportEngineType.jrc)
		{
			controller.getParameterFieldController().updateParameterGroupsFromPropertyBag((PropertyBag) resultInfo
					.getResultObj(), this.proxy);
		}
	}

	Object getAt(int index) throws ReportSDKException
	{
		DataDefController ctrl = getDataDefController();
		return ctrl.getParameterFieldController().getParameterField(index);
	}

	void modify(int index, Object newParameterField) throws ReportSDKException
	{
		// Anything that is not an IParameterField, null included, is rejected before the
		// controller is touched.
		if (!(newParameterField instanceof IParameterField))
		{
			throw new ReportSDKIllegalArgumentException("CRSDK00001737");
		}
		DataDefController ctrl = getDataDefController();
		ctrl.getParameterFieldController().modifyParameterFieldInternal(index, (IParameterField) newParameterField);
	}

	private DataDefController getDataDefController() throws ReportSDKException
	{
		// A null controller, or one of another type, ends in an exception carrying the given
		// message key and code.
		if (m_Controller == null || !(m_Controller instanceof DataDefController))
		{
			ReportSDKException.throwReportSDKException("CRSDK00000296", -2147215357, "");
		}
		return (DataDefController) m_Controller;
	}

}
