/*
 * Applies report options held in a generic property bag to a client document. perform sends no
 * request and simply calls modify with the new or old bag.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.document.IReportOptions;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class ModifyReportOptionsAction extends ModifyGenericElementAction
{
	Object m_ClientDoc = null;

	void setReportDocument(Object clientDoc)
	{
		m_ClientDoc = clientDoc;
	}

	void perform(boolean fUndoReq) throws ReportSDKException
	{
		PropertyBag T = fUndoReq ? this.m_OldT : this.m_NewT;
		modify(T);
	}

	void modify(PropertyBag newT) throws ReportSDKException
	{
		// Only a ReportClientDocument or a SubreportClientDocument takes the options; a null or
		// any other document makes modify a no-op.
		if (m_ClientDoc != null)
		{
			if (m_ClientDoc instanceof ReportClientDocument)
			{
				ReportClientDocument clientDoc = (ReportClientDocument) m_ClientDoc;

				clientDoc.setReportOptions((IReportOptions) newT.get("ModifyGeneric_NewObject"));
			}
			else if (m_ClientDoc instanceof SubreportClientDocument)
			{
				SubreportClientDocument subrptClientDoc = (SubreportClientDocument) m_ClientDoc;

				subrptClientDoc.setReportOptions((IReportOptions) newT.get("ModifyGeneric_NewObject"));
			}
		}
	}
}
