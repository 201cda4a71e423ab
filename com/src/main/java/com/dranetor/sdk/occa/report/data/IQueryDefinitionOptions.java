/*
 * Two cloneable query flags, each with a getter and setter: whether the query may run
 * asynchronously, and whether it selects distinct records only.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The interface of {@link QueryDefinitionOptions}.
 */
public interface IQueryDefinitionOptions extends IClone
{
	public boolean getEnableAsyncQuery();

	public void setEnableAsyncQuery(boolean enableAsyncQuery);

	public boolean getEnableSelectDistinctRecords();

	public void setEnableSelectDistinctRecords(boolean enableSelectDistinctRecords);
}
