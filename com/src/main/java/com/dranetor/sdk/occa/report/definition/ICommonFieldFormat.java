/*
 * Holds field format settings behind getter and setter pairs: condition formulas,
 * suppress-if-duplicated and system-default flags, and a separator symbol string for multiple
 * values. The interface is cloneable.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.lib.IClone;

public interface ICommonFieldFormat extends IClone {
    CommonFieldFormatConditionFormulas getConditionFormulas();

    boolean getEnableSuppressIfDuplicated();

    boolean getEnableSystemDefault();

    String getMultiValueSeparatorSymbol();

    void setConditionFormulas(CommonFieldFormatConditionFormulas conditionFormulas);

    void setEnableSuppressIfDuplicated(boolean enable);

    void setEnableSystemDefault(boolean enable);

    void setMultiValueSeparatorSymbol(String separatorSymbol);
}
