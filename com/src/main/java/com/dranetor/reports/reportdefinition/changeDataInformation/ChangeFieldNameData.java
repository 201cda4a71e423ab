/*
 * Pairs a field definition with a new name as one change record. It extends ChangeData directly,
 * so its constructor does not set appliesToSubreports.
 */
package com.dranetor.reports.reportdefinition.changeDataInformation;

import com.dranetor.reports.common.ChangeData;
import com.dranetor.reports.reportdefinition.FieldDefinition;

public class ChangeFieldNameData extends ChangeData 
{
	private FieldDefinition field;
	private String name;
	
	public FieldDefinition getField()
	{
		return this.field;
	}
	
	public String getName()
	{
		return this.name;
	}
	
	public ChangeFieldNameData(FieldDefinition field, String name)
	{
		super();
		this.field = field;
		this.name = name;
	}
}
