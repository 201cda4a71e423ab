/*
 * Modifies a report object through the report object controller of the report definition
 * controller. It uses generic property bags that name the object to change and carry its
 * replacement.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class ModifyReportObjectAction extends ModifyGenericElementAction
{
	ModifyReportObjectAction()
	{
		m_Type = 5;
		m_RequestId = RequestID.modifyReportObjectRequest;
	}

	void modify(PropertyBag newbag) throws ReportSDKException
	{
		if (m_Controller == null || !(m_Controller instanceof ReportDefController))
		{
			ReportSDKException.throwReportSDKException("CRSDK00000300",
					-2147215357, "Programming Error.");
		}

		ReportDefController controller = (ReportDefController) m_Controller;

		controller.getReportObjectController().modifyObjectInternal(newbag);
	}

	static void configureAction(ModifyReportObjectAction pAction, ReportDefController controller,
			IReportObject object, IReportObject newobject)
	{
		// Each bag names the object as it is found before that direction runs. Forward looks up
		// the original by its name and installs a clone of the new object. Undo looks up the new
		// object by its name and restores a clone of the original.
		PropertyBag oldT = new PropertyBag();
		oldT.put("ModifyGeneric_OldName", newobject.getName());
		oldT.put("ModifyGeneric_NewObject", object.clone(true));

		PropertyBag newT = new PropertyBag();
		newT.put("ModifyGeneric_OldName", object.getName());
		newT.put("ModifyGeneric_NewObject", newobject.clone(true));

		pAction.setController(controller);
		pAction.setParam(newT, oldT);
	}
}
