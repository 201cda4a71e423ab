/*
 * A formula tagged with its ConditionFormulaType, which a getter and setter read and replace.
 */
package com.dranetor.sdk.occa.report.data;

/**
 * The interface of {@link DataConditionFormula}.
 */
public interface IDataConditionFormula extends IFormula
{
	public ConditionFormulaType getConditionFormulaType();

	public void setConditionFormulaType(ConditionFormulaType type);
}
