package com.dranetor.reports.formulas;

/**
 * A context in which formulas can be checked for null field values.
 */
public interface NullVerifierContext
{
}
