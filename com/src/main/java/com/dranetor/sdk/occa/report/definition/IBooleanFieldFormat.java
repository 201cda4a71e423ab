/*
 * Reads and replaces how a Boolean field is shown: its output format and the condition formulas
 * that can set it.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The format of a Boolean field.
 */
public interface IBooleanFieldFormat extends IClone {
    BooleanFieldFormatConditionFormulas getConditionFormulas();
    BooleanOutputFormat getOutputFormat();
    void setConditionFormulas(BooleanFieldFormatConditionFormulas oConditionFormulas);
    void setOutputFormat(BooleanOutputFormat outputFormat);
}
