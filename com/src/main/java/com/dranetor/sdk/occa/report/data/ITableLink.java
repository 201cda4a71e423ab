/*
 * A cloneable link between a source and a target table, named by alias. It has a TableJoinType
 * and, for each side, the names of the linked fields as IStrings, each with a getter and setter.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.IStrings;

/**
 * The interface of {@link TableLink}.
 */
public interface ITableLink extends IClone
{
	public TableJoinType getJoinType();

	public IStrings getSourceFieldNames();

	public String getSourceTableAlias();

	public IStrings getTargetFieldNames();

	public String getTargetTableAlias();

	public void setJoinType(TableJoinType joinType);

	public void setSourceFieldNames(IStrings sourceFieldNames);

	public void setSourceTableAlias(String srcTableAlias);

	public void setTargetFieldNames(IStrings targetFieldNames);

	public void setTargetTableAlias(String targetTableAlias);
}
