/*
 * Modifies a report object and applies the server's version of it locally. perform fires the
 * changing event with the stored bag, sends the request and builds the bag to apply. It then calls
 * modify with that bag and fires the changed event with the same bag.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

public class ModifyReportObjectSyncToJRC extends ModifyReportObjectAction
{

	protected PropertyBag handleResultInfo(ResultInfo resultInfo, boolean fUndoReq)
	{

		PropertyBag returnValue;
		if (fUndoReq)
		{
			// Undo applies the stored old bag as it is, with nothing taken from the result.
			returnValue = m_OldT;
		}
		else
		{
			IReportObject newReportObject;
			if (resultInfo.getResultObj() instanceof IReportObject)
			{
				newReportObject = (IReportObject) resultInfo.getResultObj();
			}
			else
			{
				// Otherwise the result must be a property bag that holds the object under
				// ModifyGeneric_ResultObject.
				PropertyBag bag = (PropertyBag) resultInfo.getResultObj();
				newReportObject = (IReportObject) bag.get("ModifyGeneric_ResultObject");
			}
			returnValue = (PropertyBag) m_NewT.clone(false);
			returnValue.put("ModifyGeneric_OldName", newReportObject.getName());
			returnValue.put("ModifyGeneric_NewObject", newReportObject);
		}

		return returnValue;
	}

	void perform(boolean fUndo) throws ReportSDKException
	{
		fireOnChanging(m_Type, -1, fUndo ? m_OldT : m_NewT);
		ResultInfo resultInfo = sendRequest(fUndo);
		PropertyBag changeBag = handleResultInfo(resultInfo, fUndo);
		modify(changeBag);
		fireOnChanged(m_Type, -1, changeBag);
	}

}
