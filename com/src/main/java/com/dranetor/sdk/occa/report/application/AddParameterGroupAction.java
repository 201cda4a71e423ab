/*
 * Adds and removes parameter groups through the ParameterFieldController of a DataDefController,
 * with event type 19. Its remove acts only for a remove action, so undoing an added group leaves
 * the group in the local collection.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.IParameterGroup;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

/**
 * Add a Parameter Group.
 */
class AddParameterGroupAction extends AddRemoveElementAction
{
	AddParameterGroupAction()
	{
		m_Type = 19;
		m_AddRequestId = RequestID.addParameterGroupRequest;
		m_RemoveRequestId = RequestID.removeParameterGroupRequest;
	}

	Object getAt(int pos) throws ReportSDKException
	{
		return(getParameterFieldController().getParameterGroup(pos));
	}

	int insertAt(int pos, Object t) throws ReportSDKException
	{
		// Non-group elements are rejected before the controller is validated.
		if (!(t instanceof IParameterGroup))
		{
			throw new ReportSDKIllegalArgumentException(
				"CRSDK00001575");
		}
		return getParameterFieldController()
			.addParameterGroupInternal(pos, (IParameterGroup)t);
	}

	/**
	 * Both a remove action's perform and an add action's undo reach this method; m_ForAdd tells
	 * them apart.
	 */
	void remove() throws ReportSDKException
	{
		//do nothing when undoing an add; only a remove action removes the group
		if (!m_ForAdd)
		{
			super.remove();
		}
	}

	void removeAt(int pos) throws ReportSDKException
	{
		getParameterFieldController().removeParameterGroupInternal(pos);
	}

	private ParameterFieldController getParameterFieldController() 
		throws ReportSDKException
	{
		validateController();
		DataDefController dataDefController=(DataDefController)m_Controller;
		return dataDefController.getParameterFieldController();
	}

	private void validateController() throws ReportSDKException
	{
		// instanceof is false for null, so a missing controller raises the same exception as a
		// controller of the wrong type.
		if(!(m_Controller instanceof DataDefController))
		{
			ReportSDKException.throwReportSDKException(
				"CRSDK00002472",
				-2147215357, "");
		}
	}
}
