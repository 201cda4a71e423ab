package com.dranetor.sdk.occa.report.formulaservice;

/**
 * A function of the formula language: its arguments and its syntaxes.
 */
public interface IFormulaLanguageFunctionObject extends IFormulaLanguageObject {
    /**
     * These arguments are saved by FormulaLanguageObjects, so each must also implement
     * IXMLSerializable.
     */
    FormulaLanguageObjects getArguments();
    /**
     * Syntaxes and visible syntaxes are held as two separate FormulaSyntaxes lists.
     */
    FormulaSyntaxes getSyntaxes();
    FormulaSyntaxes getVisibleSyntaxes();
    void setArguments(FormulaLanguageObjects args);
    void setSyntaxes(FormulaSyntaxes syntaxes);
    void setVisibleSyntaxes(FormulaSyntaxes syntaxes);
}
