/*
 * Records a report object with a target section and bounds. Its getters are package-private, so
 * only classes in changeDataInformation can read the section and bounds.
 */
package com.dranetor.reports.reportdefinition.changeDataInformation;

import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.Section;

public class InsertObjectData extends ChangeObjectData
{
	private Section section;
	private TwipRect bounds;
	
	Section getSection()
	{
		return this.section;
	}
	
	TwipRect getBounds()
	{
		return this.bounds;
	}
	
	public InsertObjectData(ReportObject object, Section section, TwipRect bounds)
	{
		super(object);
		this.section = section;
		this.bounds = bounds;
	}
}
