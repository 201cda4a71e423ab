package com.torvevia.reports.dpom;

import com.dranetor.reports.formulas.OperandField;

/**
 * <p>
 * A data request that can be used as a formula operand field.
 * </p>
 */
public interface DataRequest extends OperandField
{

}
