/*
 * Moves a report object to a new position within one section. setSection must be called before
 * getAt or move, or both throw. move also needs a report-definition controller and hands the
 * reorder to that controller's report-object controller. It returns the index which that
 * controller reports as actually changed. createRequest copies the moved object's name onto the
 * request built by the parent.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ReorderObjectRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.definition.IReportObject;
import com.dranetor.sdk.occa.report.definition.ISection;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

/**
 * Action class for reordering report objects in a section.
 */

class ReorderObjectAction extends MoveElementAction
{
	private ISection m_Section = null;

	ReorderObjectAction()
	{
		m_Type = 5;
		m_RequestId = RequestID.reorderObjectRequest;
	}

	/*
		Overrides (@see ModifyElementAction.createRequest())

		This is to make the name of the request serialize the object name.
	*/

	@Override
	RequestBase createRequest(boolean fUndoReq)
	{
		ReorderObjectRequest rptReorderRequest = (ReorderObjectRequest)super.createRequest(fUndoReq);
		// The parent's request carries the moved report object, so its name is read from there.
		IReportObject obj	= (IReportObject)rptReorderRequest.getReqObject();
		rptReorderRequest.setReqObjectName(obj.getName());
		return rptReorderRequest;
	}


	@Override
	Object getAt(int index) throws ReportSDKException
	{
		// With no section set there is no object list to index into, so this fails before
		// dereferencing.
		if (m_Section == null)
		{
			ReportSDKException.throwReportSDKException("CRSDK00000423",
				-2147215357, "");
		}
		return m_Section.getReportObjects().getReportObject(index);
	}

	@Override
	int move(int oldIndex, int newIndex) throws ReportSDKException
	{
		if (null == m_Controller || (m_Controller instanceof ReportDefController == false))
		{
			ReportSDKException.throwReportSDKException("CRSDK00000424",
				-2147215357, "");
		}

		// The check above guarantees this cast, since a null or other controller type has already
		// thrown.
		ReportDefController rptCont = (ReportDefController)m_Controller;
		int reallyChangedObjectIndex =  rptCont.getReportObjectController().reorderObjectInternal(
			m_Section, oldIndex, newIndex);

		return reallyChangedObjectIndex;
	}

	void setSection(ISection section)
	{
		m_Section = section;
	}
}
