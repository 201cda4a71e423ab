/*
 * Records a section together with a removeObjects flag as one change record.
 */
package com.dranetor.reports.reportdefinition.changeDataInformation;

import com.dranetor.reports.reportdefinition.Section;

public class RemoveSectionData extends ChangeSubAndMainReportData 
{
	private Section section;
	private boolean removeObjects;
	
	public Section getSection()
	{
		return this.section;
	}
	
	public boolean isRemoveObjects()
	{
		return this.removeObjects;
	}
	
	public RemoveSectionData(Section section, boolean removeObjects)
	{
		// There is no explicit super() call, but Java still runs ChangeSubAndMainReportData's
		// no-argument constructor first, so appliesToSubreports is true here too.
		this.section = section;
		this.removeObjects = removeObjects;
	}
}
