/*
 * Moves a section to a new position within one area. setArea must be called before getAt or move,
 * which throw otherwise. move also requires a report-definition controller and returns the index
 * reported by its section controller. createRequest removes the section object from the parent's
 * request and sends only its name.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ReorderObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.definition.IArea;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Action class for reordering report sections in an area.
 */

class ReorderSectionAction extends MoveElementAction
{
	private IArea m_Area = null;

	ReorderSectionAction()
	{
		m_Type = 4;
		m_RequestId = RequestID.reorderSectionRequest;
	}

	/*
		Overrides (@see ModifyElementAction.createRequest())

		This is to make the request carry the section name instead of the section.
	*/
	@Override
	RequestBase createRequest(boolean fUndoReq)
	{
		ReorderObjectRequest rd = (ReorderObjectRequest)super.createRequest(fUndoReq);
		ISection section = (ISection)rd.getReqObject();
		// The section object is cleared so that only its name identifies the moved section in the
		// request.
		rd.setReqObject(null);
        rd.setReqObjectName(section.getName());
		return rd;
	}


	@Override
	Object getAt(int index) throws ReportSDKException
	{
		// With no area set there is no section list to index, so this fails first.
		if (m_Area == null)
		{
			ReportSDKException.throwReportSDKException("CRSDK00000425",
				-2147215357, "");
		}
		return m_Area.getSections().getSection(index);
	}

	@Override
	int move(int oldIndex, int newIndex) throws ReportSDKException
	{
		if (null == m_Controller || (m_Controller instanceof ReportDefController == false))
		{
			ReportSDKException.throwReportSDKException("CRSDK00000426",
				-2147215357, "");
		}

		ReportDefController rptCont = (ReportDefController)m_Controller;
		return rptCont.getReportSectionController().reorderSectionInternal(m_Area, oldIndex, newIndex);
	}

	void setArea(IArea area)
	{
		m_Area = area;
	}
}
