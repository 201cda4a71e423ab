package com.dranetor.sdk.occa.report.data;

/**
 * The interface of {@link CustomFunction}.
 */
public interface ICustomFunction extends IFormula
{
	/**
	 * The function's name; its body is the formula text inherited from IFormula.
	 */
	public String getName();

	public void setName(String name);
}
