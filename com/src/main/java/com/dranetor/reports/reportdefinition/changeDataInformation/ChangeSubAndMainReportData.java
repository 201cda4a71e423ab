package com.dranetor.reports.reportdefinition.changeDataInformation;

import com.dranetor.reports.common.ChangeData;

/**
 * Base for changes that must also reach subreports.
 */
public class ChangeSubAndMainReportData extends ChangeData 
{
	
	public ChangeSubAndMainReportData()
	{
		// Sets the inherited flag appliesToSubreports for every subclass; the shown code sets it nowhere else.
		this.appliesToSubreports = true;
	}
}
