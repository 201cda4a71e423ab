/*
 * Formula evaluation context for reports that combines FormulaContext and NullVerifierContext and
 * adds two field value lookups by OperandField, each of which can throw FormulaClientException.
 */
package com.dranetor.reports.reportdefinition;

import com.dranetor.reports.common.value.CrystalValue;
import com.dranetor.reports.formulas.FormulaClientException;
import com.dranetor.reports.formulas.FormulaContext;
import com.dranetor.reports.formulas.NullVerifierContext;
import com.dranetor.reports.formulas.OperandField;

public interface ReportFormulaContext
    extends FormulaContext, NullVerifierContext
{

    public abstract CrystalValue getFieldValue(OperandField operandfield)
        throws FormulaClientException;

    public abstract CrystalValue getNullSafeFieldValue(OperandField operandfield)
        throws FormulaClientException;
}
