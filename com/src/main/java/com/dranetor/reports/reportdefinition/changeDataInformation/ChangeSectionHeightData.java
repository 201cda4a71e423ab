/*
 * Pairs a section with a height as one change record. The constructor does no range check, so a
 * zero or negative height is stored as given.
 */
package com.dranetor.reports.reportdefinition.changeDataInformation;

import com.dranetor.reports.reportdefinition.Section;

public class ChangeSectionHeightData extends ChangeSubAndMainReportData 
{
	private Section section;
	private int height;
	
	public Section getSection()
	{
		return this.section;
	}
	
	public int getHeight()
	{
		return this.height;
	}
	
	public ChangeSectionHeightData(Section section, int height)
	{
		super();
		this.section = section;
		this.height = height;
	}
}
