/*
 * Group options that group by a BooleanCondition, read and replaced through one getter and setter
 * pair.
 */
package com.dranetor.sdk.occa.report.data;

/**
 * The interface of {@link BooleanGroupOptions}.
 */
public interface IBooleanGroupOptions extends IGroupOptions
{
	public BooleanCondition getBooleanCondition();

	public void setBooleanCondition(BooleanCondition booleanCondition);
}
