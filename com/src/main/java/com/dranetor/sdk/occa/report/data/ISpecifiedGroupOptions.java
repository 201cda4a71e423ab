/*
 * Group options built from specified-value Filters, with an UnspecifiedValuesType and a name for
 * values outside those filters, each with a getter and setter.
 */
package com.dranetor.sdk.occa.report.data;

/**
 * The interface of {@link SpecifiedGroupOptions}.
 */
public interface ISpecifiedGroupOptions extends IGroupOptions
{
	public Filters getSpecifiedValueFilters();

	public String getUnspecifiedValuesName();

	public UnspecifiedValuesType getUnspecifiedValuesType();

	public void setSpecifiedValueFilters(Filters specifiedValueFilters);

	public void setUnspecifiedValuesName(String unspecifiedValuesName);

	public void setUnspecifiedValuesType(UnspecifiedValuesType unspecifiedValuesType);
}
