/*
 * Changes the style of a report object. The constructor sets the style request ID and then
 * configures the controller and the forward and undo bags, leaving perform to the JRC-syncing
 * parent.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.definition.IReportObject;

public class ModifyReportObjectStyleAction extends ModifyReportObjectSyncToJRC
{

	public ModifyReportObjectStyleAction(ReportDefController rptDefController, IReportObject oldObject,
			IReportObject newObject)
	{
		this.m_RequestId = RequestID.modifyReportObjectStyle;
		ModifyReportObjectAction.configureAction(this, rptDefController, oldObject, newObject);
	}

}
