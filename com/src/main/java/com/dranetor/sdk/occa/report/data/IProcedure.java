package com.dranetor.sdk.occa.report.data;

/**
 * The interface of {@link Procedure}.
 */
public interface IProcedure extends ITable
{
	/**
	 * The procedure's parameters, held as parameter fields.
	 */
	public Fields<IParameterField> getParameters();

	public void setParameters(Fields<IParameterField> parameters);
}
