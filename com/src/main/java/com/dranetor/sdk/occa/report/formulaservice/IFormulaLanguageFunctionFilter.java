package com.dranetor.sdk.occa.report.formulaservice;

import com.dranetor.sdk.occa.report.data.FormulaSyntax;
import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * Selects the formula language functions to list: by name and syntax.
 */
public interface IFormulaLanguageFunctionFilter extends IClone {
    /**
     * Name, syntax and visible syntax each have their own getter and setter.
     */
    String getName();
    FormulaSyntax getSyntax();
    FormulaSyntax getVisibleSyntax();
    void setName(String name);
    void setSyntax(FormulaSyntax syntax);
    void setVisibleSyntax(FormulaSyntax syntax);
}
