package com.dranetor.sdk.occa.report.formulaservice;

/**
 * An argument of a formula language function, with its value type.
 */
public interface IFormulaLanguageFunctionArgumentObject extends IFormulaLanguageObject {
    /**
     * The returned type's codes are defined in FormulaValueType.
     */
    FormulaValueType getFormulaValueType();
    void setFormulaValueType(FormulaValueType valueType);
}
