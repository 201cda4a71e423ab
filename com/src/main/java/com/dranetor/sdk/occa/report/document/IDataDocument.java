/*
 * Declares the accessors of a data document, namely its database, data definition, name, int
 * options and timestamp, on top of the server identity from IDocument and the clone, copy and
 * content comparison of IClone.
 */
package com.dranetor.sdk.occa.report.document;

import com.dranetor.sdk.occa.report.data.IDataDefinition;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The interface of {@link DataDocument}: a document with a database and a data definition.
 */
public interface IDataDocument extends IDocument, IClone
{
	public IDatabase getDatabase();

	public IDataDefinition getDataDefinition();

	public String getName();

	public int getOptions();

	public java.util.Date getTimestamp();

	public void setDatabase(IDatabase database);

	public void setDataDefinition(IDataDefinition dataDefinition);

	public void setName(String name);

	public void setOptions(int options);

	public void setTimestamp(java.util.Date newTimestamp);
}
