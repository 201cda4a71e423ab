package com.dranetor.sdk.occa.report.data;

/**
 * The interface of {@link DateGroupOptions}.
 */
public interface IDateGroupOptions extends IGroupOptions
{
	/**
	 * The date condition these group options group by.
	 */
	public DateCondition getDateCondition();

	public void setDateCondition(DateCondition dateCondition);
}
