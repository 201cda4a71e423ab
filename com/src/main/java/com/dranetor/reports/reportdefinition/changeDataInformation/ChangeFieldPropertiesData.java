/*
 * Holds a report object, stored by the ChangeObjectData constructor and read through getObject,
 * together with the field properties meant for it.
 */
package com.dranetor.reports.reportdefinition.changeDataInformation;

import com.dranetor.reports.reportdefinition.FieldProperties;
import com.dranetor.reports.reportdefinition.ReportObject;

public class ChangeFieldPropertiesData extends ChangeObjectData 
{
	private FieldProperties fieldProperties;
	
	public FieldProperties getFieldProperties()
	{
		return this.fieldProperties;
	}
	
	public ChangeFieldPropertiesData(ReportObject object, FieldProperties fieldProperties)
	{
		super(object);
		this.fieldProperties = fieldProperties;
	}
}
