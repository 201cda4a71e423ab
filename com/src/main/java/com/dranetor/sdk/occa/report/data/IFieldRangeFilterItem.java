/*
 * A filter item on a range field: a SelectionOperation applied to the given Values, plus an
 * inclusive flag, each with a getter and setter.
 */
package com.dranetor.sdk.occa.report.data;

/**
 * The interface of {@link FieldRangeFilterItem}.
 */
public interface IFieldRangeFilterItem extends IFilterItem
{
	public boolean getInclusive();

	public SelectionOperation getOperation();

	public IField getRangeField();

	public Values getValues();

	public void setInclusive(boolean inclusive);

	public void setOperation(SelectionOperation operation);

	public void setRangeField(IField rangeField);

	public void setValues(Values values);
}
