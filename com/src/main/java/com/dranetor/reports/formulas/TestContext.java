/*
 * Stores the current value of each operand field in a map so a formula evaluation can look fields
 * up. Values go in through setCurValue and come back through getCurValue. No date-time or global
 * formula state is supplied, and the locale and comparison method are fixed.
 */
package com.dranetor.reports.formulas;

import com.dranetor.reports.common.StringComparisonMethod;
import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.common.value.DateTimeValue;
import com.dranetor.reports.common.value.FormulaValue;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * This class is needed for calculating a formula using formula service FormulaService.evaluate
 */
public class TestContext implements FormulaContext {

    /**
     * Being a HashMap, a null value is allowed, and put replaces any earlier value for an equal
     * field, so the last setCurValue wins.
     */
    private final Map<OperandField, CrystalValue> values = new HashMap<OperandField, CrystalValue>();


    public void setCurValue(final OperandField field, final CrystalValue value) {
		values.put(field, value);
	}
    /* (non-Javadoc)
     * @see com.dranetor.reports.formulas.FormulaContext#getCurValue(com.dranetor.reports.formulas.OperandField)
     */
    public FormulaValue getCurValue(final OperandField field) {
		 // A field that was never set yields null. A stored value that is not a FormulaValue makes
		 // this cast throw ClassCastException.
		 return (FormulaValue)values.get(field);
	}

    /* (non-Javadoc)
     * @see com.dranetor.reports.formulas.FormulaContext#getDateTime()
     */
    public DateTimeValue getDateTime() {
		return null;
	}

    /* (non-Javadoc)
     * @see com.dranetor.reports.formulas.FormulaContext#getGlobalFormulaState()
     */
    public FormulaState getGlobalFormulaState() {
		return null;
	}

    /* (non-Javadoc)
     * @see com.dranetor.reports.formulas.FormulaContext#isCurValueNull(com.dranetor.reports.formulas.OperandField)
     */
    public boolean isCurValueNull(final OperandField field) throws FormulaClientException {
		// True both for a field that was never set and for one explicitly set to null, since get
		// returns null in both cases.
		return getCurValue(field) == null;
	}

    public Locale getLocale() {
		 return Locale.getDefault();
	}

    public StringComparisonMethod getStringComparisonMethod() {
		return StringComparisonMethod.caseInsensitive;
	}
}
