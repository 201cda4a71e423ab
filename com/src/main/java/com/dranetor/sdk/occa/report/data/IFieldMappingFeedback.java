package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * IFieldMappingFeedback describes a field mapping: the source field
 * and the target table it maps to.
 *
 */
public interface IFieldMappingFeedback extends IClone
{
	/**
	 * @return the sourceField
	 */
	public String getSourceField();

	/**
	 * @return the targetTable
	 */
	public ITable getTargetTable();
}
