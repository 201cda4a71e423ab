package com.dranetor.sdk.occa.report.formulaservice;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * An element of the formula language (a function, an operator or a keyword): its name and description.
 */
public interface IFormulaLanguageObject extends IClone {
    /**
     * Items of FormulaLanguageObjects have this type, and saving them also needs IXMLSerializable.
     */
    String getName();
    void setName(String newName);
    String getDescription();
    void setDescription(String newDescription);
}
