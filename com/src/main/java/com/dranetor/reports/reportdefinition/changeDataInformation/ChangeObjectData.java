/*
 * Serves as the base for change records aimed at a single report object. It stores that object
 * and, through ChangeSubAndMainReportData, starts with appliesToSubreports set to true.
 */
package com.dranetor.reports.reportdefinition.changeDataInformation;

import com.dranetor.reports.reportdefinition.ReportObject;

public class ChangeObjectData extends ChangeSubAndMainReportData 
{
	private ReportObject object;

	public ReportObject getObject()
	{
		return this.object;
	}

	public ChangeObjectData(ReportObject object)
	{
		super();
		this.object = object;
	}
}
