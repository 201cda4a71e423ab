/*
 * Holds only a report object, kept by ChangeObjectData, and adds no state of its own.
 */
package com.dranetor.reports.reportdefinition.changeDataInformation;

import com.dranetor.reports.reportdefinition.ReportObject;

public class ClearObjectData extends ChangeObjectData 
{
	public ClearObjectData(ReportObject object) 
	{
		super(object);
	}
}
