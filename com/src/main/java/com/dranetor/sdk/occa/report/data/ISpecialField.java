package com.dranetor.sdk.occa.report.data;

/**
 * The interface of {@link SpecialField}.
 */
public interface ISpecialField extends IField
{
	/**
	 * Which special field this is.
	 */
	public SpecialFieldType getSpecialType();

	public void setSpecialType(SpecialFieldType specialType);
}
