package com.dranetor.sdk.occa.report.data;

/**
 * The interface of {@link OperatorFilterItem}.
 */
public interface IOperatorFilterItem extends IFilterItem
{
	/**
	 * The operator text this filter item stands for.
	 */
	public String getOperator();

	public void setOperator(String operator);
}
