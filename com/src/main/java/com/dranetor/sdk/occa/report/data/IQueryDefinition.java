/*
 * A cloneable query definition collecting what a query is built from: tables and their joins, SQL
 * text, a data definition, options, an attribute property bag, and a saved result set held as a
 * string. Each part is read and replaced through a getter and setter.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

/**
 * The interface of {@link QueryDefinition}.
 */
public interface IQueryDefinition extends IClone
{
	public PropertyBag getAttributes();

	public void setAttributes(PropertyBag attributes);

	public IDataDefinition getDataDefinition();

	public void setDataDefinition(IDataDefinition dataDefinition);

	public IQueryDefinitionOptions getQueryDefinitionOptions();

	public void setQueryDefinitionOptions(IQueryDefinitionOptions queryDefinitionOptions);

	public String getSavedResultSet();

	public void setSavedResultSet(String savedResultSet);

	public String getSQL();

	public void setSQL(String sql);

	public TableJoins getTableJoins();

	public void setTableJoins(TableJoins tableJoins);

	public Tables getTables();

	public void setTables(Tables tables);
}
