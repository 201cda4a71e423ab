/*
 * Pairs a section with the section properties meant for it as one change record. It mirrors
 * ChangeAreaPropertiesData but targets a Section rather than an Area, and it inherits
 * appliesToSubreports set to true.
 */
package com.dranetor.reports.reportdefinition.changeDataInformation;

import com.dranetor.reports.reportdefinition.Section;
import com.dranetor.reports.reportdefinition.SectionProperties;

public class ChangeSectionPropertiesData extends ChangeSubAndMainReportData 
{
	private Section section;
	private SectionProperties sectionProperties;
	
	public Section getSection()
	{
		return this.section;
	}
	
	public ChangeSectionPropertiesData(Section section, SectionProperties sectionProperties)
	{
		super();
		this.section = section;
		this.sectionProperties = sectionProperties;
	}
	
	public SectionProperties getSectionProperties()
	{
		return this.sectionProperties;
	}
}
