package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.ConditionFormulaType;
import com.dranetor.sdk.occa.report.data.IFormula;

/**
 * A formula that sets one format property of an object, by condition.
 */
public interface IConditionFormula extends IFormula {
    /**
     * The type names which format property this formula sets.
     */
    ConditionFormulaType getConditionFormulaType();
    void setConditionFormulaType(ConditionFormulaType conditionFormulaType);
}
