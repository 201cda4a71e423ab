/*
 * Changes print options through the print output controller. perform sends the request and
 * requires a property bag as the result object. It applies that returned bag, rather than the
 * stored one, between the changing and changed events, both of which use index -1.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class ModifyPrintOptionsAction extends ModifyGenericElementAction
{
	ModifyPrintOptionsAction()
	{
		m_RequestId = RequestID.modifyPrintOptions;
	}

	void modify(PropertyBag newT) throws ReportSDKException
	{
		if (!(this.m_Controller instanceof PrintOutputController))
		{
			ReportSDKException.throwReportSDKException("CRSDK00000299",
					-2147215357, "Programming Error.");
		}

		PrintOutputController controller = (PrintOutputController) m_Controller;
		controller.modifyPrintOptionsInternal(newT);
	}

	void perform(boolean fUndoReq) throws ReportSDKException
	{
		PropertyBag oriT = fUndoReq ? this.m_NewT : this.m_OldT;

		ResultInfo resultInfo = sendRequest(fUndoReq);

		// A null result, or a result object of any other type, throws before any event fires.
		if (resultInfo == null || !(resultInfo.getResultObj() instanceof PropertyBag))
		{
			ReportSDKException.throwReportSDKException("CRSDK00000299",
					-2147215357, "Programming Error.");
		}

		PropertyBag resultBag = (PropertyBag) resultInfo.getResultObj();

		fireOnChanging(this.m_Type, -1, oriT);
		modify(resultBag);
		fireOnChanged(this.m_Type, -1, oriT);
	}
}
