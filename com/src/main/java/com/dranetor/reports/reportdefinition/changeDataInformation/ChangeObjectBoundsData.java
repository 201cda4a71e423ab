/*
 * Records a report object together with a section, a bounds rectangle and an auto-size flag; the
 * object itself is kept by ChangeObjectData. bounds and autoSize are final, and section is
 * assigned only in the constructor.
 */
package com.dranetor.reports.reportdefinition.changeDataInformation;

import com.dranetor.reports.common.TwipRect;
import com.dranetor.reports.reportdefinition.ReportObject;
import com.dranetor.reports.reportdefinition.Section;

public class ChangeObjectBoundsData extends ChangeObjectData 
{
	private Section section;
	private final TwipRect bounds;
	private final boolean autoSize;
	
	public Section getSection()
	{
		return this.section;
	}

	public TwipRect getBounds()
	{
		return this.bounds;
	}
	
	public boolean isAutoSize()
	{
		return this.autoSize;
	}
	
	public ChangeObjectBoundsData(ReportObject object, Section section, TwipRect bounds, boolean autoSize)
	{
		super(object);
		this.section = section;
		this.bounds = bounds;
		this.autoSize = autoSize;
	}
}
