/*
 * A summary field whose running total is evaluated and reset by conditions. Each condition is an
 * untyped Object whose kind is given by a RunningTotalCondition, and both have getters and
 * setters.
 */
package com.dranetor.sdk.occa.report.data;

/**
 * The interface of {@link RunningTotalField}.
 */
public interface IRunningTotalField extends ISummaryFieldBase
{
	public RunningTotalCondition getEvaluateConditionType();

	public RunningTotalCondition getResetConditionType();

	public Object getEvaluateCondition();

	public Object getResetCondition();

	public void setEvaluateConditionType(RunningTotalCondition evalConditionType);

	public void setResetConditionType(RunningTotalCondition resetConditionType);

	public void setEvaluateCondition(Object evalCondition);

	public void setResetCondition(Object resetCondition);
}
