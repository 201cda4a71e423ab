/*
 * Records a formula field with its text, syntax and null treatment as one change. All four fields
 * are final and set only in the constructor. It extends ChangeData directly, so
 * appliesToSubreports is not set here.
 */
package com.dranetor.reports.reportdefinition.changeDataInformation;

import com.dranetor.reports.common.ChangeData;
import com.dranetor.reports.formulas.FormulaInfo;
import com.dranetor.reports.reportdefinition.FormulaFieldDefinitionBase;

public class ChangeFormulaTextData extends ChangeData 
{
	public FormulaFieldDefinitionBase getFormulaField()
	{
		return this.formulaField;
	}
	private final FormulaFieldDefinitionBase formulaField;
	
	public String getText()
	{
		return this.text;
	}
	private final String text;
	
	public FormulaInfo.Syntax getSyntax()
	{
		return this.syntax;
	}
	private final FormulaInfo.Syntax syntax;

	public FormulaInfo.NullTreatment getNullTreatment()
	{
		return this.nullTreatment;
	}
	private final FormulaInfo.NullTreatment nullTreatment;

	/**
	 * The parameter named type is stored as syntax and returned by getSyntax.
	 */
	public ChangeFormulaTextData(FormulaFieldDefinitionBase formulaField, String text, FormulaInfo.Syntax type, FormulaInfo.NullTreatment nullTreatment)
	{
		super();
		this.formulaField = formulaField;
		this.text = text;
		this.syntax = type;
		this.nullTreatment = nullTreatment;
	}
}
