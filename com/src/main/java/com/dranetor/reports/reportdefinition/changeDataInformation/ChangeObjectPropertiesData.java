/*
 * Records an enabled flag for a report object held by ChangeObjectData. The flag is set once in
 * the constructor and has no setter.
 */
package com.dranetor.reports.reportdefinition.changeDataInformation;

import com.dranetor.reports.reportdefinition.ReportObject;

public class ChangeObjectPropertiesData extends ChangeObjectData 
{
	 private boolean enabled;
	 
	public boolean isEnabled()
	{
		return this.enabled;
	 }
	 
	public ChangeObjectPropertiesData(ReportObject object, boolean enabled)
	{
		 super(object);
		 this.enabled = enabled;
	 }
}
