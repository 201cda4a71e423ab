/*
 * The cloneable feedback from changing a table: the table alias, the target table, field mapping
 * infos and missing data parameter names, each with a getter and setter. The new and existing data
 * parameters can only be read, as parameter fields.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.Strings;

/**
 * The interface of {@link TableChangeFeedback}.
 */
public interface ITableChangeFeedback extends IClone
{
	public String getTableAlias();

	public void setTableAlias(String tableAlias);

	public ITable getTargetTable();

	public void setTargetTable(ITable table);

	public FieldMappingInfos getFieldMappingInfos();

	public void setFieldMappingInfos(FieldMappingInfos mappingInfos);

	public void setMissingDataParams(Strings missingDataParams);

	public Strings getMissingDataParams();

	public Fields<IParameterField> getNewAndExistingDataParams();
}
