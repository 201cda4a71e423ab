package com.dranetor.sdk.occa.report.data;

/**
 * The interface of {@link ParameterFieldValue}.
 */
public interface IParameterFieldValue extends IValue
{
	/**
	 * A description kept with the value, apart from its text.
	 */
	public String getDescription();

	public void setDescription(String description);
}
