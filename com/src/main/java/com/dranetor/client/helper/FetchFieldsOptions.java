package com.dranetor.client.helper;

/**
 * Option sets are int bit masks combined with |. Each has method and its add partner share one
 * constant.
 */
public class FetchFieldsOptions {
    public static final int _resultfield = 0x1;
    public static final int _formulafield = 0x2;
    public static final int _groupconditionfield = 0x4;
    public static final int _rowdatafield = 0x8;
    public static final int _summaryfield = 0x10;
    public static final int _constantfield = 0x20;
    public static final int _filterfield = 0x40;
    public static final int _runningtotal = 0x80;

    /**
     * @param i
     * @return boolean
     */
    public static final boolean hasResultFieldOption(int i) {
        // True only when every bit of the constant is set in i. For example,
        // hasFormulaFieldOption(3) is true because 3 & 2 equals 2.
        return (i & _resultfield) == _resultfield;
    }

    /**
     * @param i
     * @return boolean
     */
    public static final boolean hasFormulaFieldOption(int i) {
        return (i & _formulafield) == _formulafield;
    }

    /**
     * @param i
     * @return boolean
     */
    public static final boolean hasGroupConditionFieldOption(int i) {
        return (i & _groupconditionfield) == _groupconditionfield;
    }

    /**
     * @param i
     * @return boolean
     */
    public static final boolean hasRowDataFieldOption(int i) {
        return (i & _rowdatafield) == _rowdatafield;
    }

    /**
     * @param i
     * @return boolean
     */
    public static final boolean hasSummaryFieldOption(int i) {
        return (i & _summaryfield) == _summaryfield;
    }

    /**
     * @param i
     * @return boolean
     */
    public static final boolean hasConstantFieldOption(int i) {
        return (i & _constantfield) == _constantfield;
    }

    /**
     * @param i
     * @return boolean
     */
    public static final boolean hasFilterFieldOption(int i) {
        return (i & _filterfield) == _filterfield;
    }

    /**
     * @param i
     * @return boolean
     */
    public static final boolean hasRunningTotalsOption(int i) {
        return (i & _runningtotal) == _runningtotal;
    }

    /**
     * Add the Result field support
     * 
     * @param i
     * @return int
     */
    public static final int addResultFieldOption(int i) {
        // The argument is not updated for the caller, so the caller must keep the returned mask.
        // For example, addRowDataFieldOption(1) returns 9.
        return i = (i | _resultfield);
    }

    /**
     * Add the formula field support
     * 
     * @param i
     * @return int
     */
    public static final int addFormulaFieldOption(int i) {
        return i = (i | _formulafield);
    }

    /**
     * Add the group condition field support
     * 
     * @param i
     * @return int
     */
    public static final int addGroupConditionFieldOption(int i) {
        return i = (i | _groupconditionfield);
    }

    /**
     * Add the row data field support
     * 
     * @param i
     * @return int
     */
    public static final int addRowDataFieldOption(int i) {
        return i = (i | _rowdatafield);
    }

    /**
     * Add the summary field support
     * 
     * @param i
     * @return int
     */
    public static final int addSummaryFieldOption(int i) {
        return i = (i | _summaryfield);
    }

    /**
     * @param i
     * @return int
     */
    public static final int addConstantFieldOption(int i) {
        return i = (i | _constantfield);
    }

    /**
     * @param i
     * @return int
     */
    public static final int addFilterFieldOption(int i) {
        return i = (i | _filterfield);
    }

    /**
     * @param i
     * @return int
     */
    public static final int addRunningTotalFieldOption(int i) {
        return i = (i | _runningtotal);
    }

}
