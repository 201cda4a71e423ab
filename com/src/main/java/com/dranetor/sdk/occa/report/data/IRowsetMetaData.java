package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The interface of {@link RowsetMetaData}.
 */
public interface IRowsetMetaData extends IClone
{
	/**
	 * The fields describing the rowset's columns.
	 */
	public Fields getDataFields();

	public void setDataFields(Fields dataFields);
}
