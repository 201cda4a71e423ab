/*
 * Bundles an area with the section properties meant for it into one change record. It extends
 * ChangeSubAndMainReportData, so every instance starts with appliesToSubreports set to true.
 */
package com.dranetor.reports.reportdefinition.changeDataInformation;

import com.dranetor.reports.reportdefinition.Area;
import com.dranetor.reports.reportdefinition.SectionProperties;

public class ChangeAreaPropertiesData extends ChangeSubAndMainReportData 
{
	private Area area;
	private SectionProperties sectionProperties;
	
	public Area getArea()
	{
		return this.area;
	}
	
	public ChangeAreaPropertiesData(Area area, SectionProperties sectionProperties)
	{
		super();
		this.area = area;
		this.sectionProperties = sectionProperties;
	}
	
	public SectionProperties getSectionProperties()
	{
		return this.sectionProperties;
	}
}
