package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

/**
 * The interface of {@link DataDocument}.
 */
public interface IDataDocument extends IClone
{
	public IDatabase getDatabase();

	public IDataDefinition getDataDefinition();

	public String getName();

	public int getOptions();

	public String getRemoteID();

	public java.util.Date getTimestamp();

	public PropertyBag getUID();

	public void setDatabase(IDatabase database);

	public void setDataDefinition(IDataDefinition dataDefinition);

	public void setName(String name);

	public void setOptions(int options);

	public void setRemoteID(String remoteID);

	public void setTimestamp(java.util.Date newTimestamp);

	public void setUID(PropertyBag uID);
}
