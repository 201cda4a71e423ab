/*
 * Describes a calculated cross-tab member: a description, an isRow flag, a group level, an insert
 * condition formula with an insert-after flag, and group value and header formulas.
 */
package com.dranetor.sdk.occa.report.definition;

import com.dranetor.sdk.occa.report.data.IFormulaField;

public interface ICrossTabCalculatedMember {
    String getDescription();

    void setDescription(String description);

    boolean isRow();

    void setIsRow(boolean isRow);

    int getGroupLevel();

    void setGroupLevel(int groupLevel);

    IFormulaField getInsertConditionFormula();

    void setInsertConditionFormula(IFormulaField formula);

    boolean isInsertAfter();

    void setInsertAfter(boolean insertAfter);

    IFormulaField getGroupValueFormula();

    void setGroupValueFormula(IFormulaField formula);

    IFormulaField getGroupHeaderFormula();

    void setGroupHeaderFormula(IFormulaField formula);

    /**
     * Value formulas are reached by count and index: getNthValueFormula and setNthValueFormula
     * take an index alongside getNumValueFormulas, and no index range is declared here.
     */
    int getNumValueFormulas();

    IFormulaField getNthValueFormula(int index);

    void setNthValueFormula(int index, IFormulaField formula);
}
