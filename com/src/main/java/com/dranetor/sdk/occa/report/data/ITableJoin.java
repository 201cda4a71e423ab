/*
 * A cloneable join between a source and a target table, named by their aliases. It has a
 * TableJoinOperator, a TableJoinEnforced setting and the FieldLinks that pair their fields, each
 * with a getter and setter.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The interface of {@link TableJoin}.
 */
public interface ITableJoin extends IClone
{
	public TableJoinOperator getJoinOperator();

	public FieldLinks getFieldLinks();

	public String getSourceTableAlias();

	public TableJoinEnforced getEnforceJoin();

	public String getTargetTableAlias();

	public void setJoinOperator(TableJoinOperator joinOperator);

	public void setFieldLinks(FieldLinks fieldLinks);

	public void setSourceTableAlias(String sSourceTableAlias);

	public void setEnforceJoin(TableJoinEnforced enforceJoin);

	public void setTargetTableAlias(String sTargetTableAlias);
}
