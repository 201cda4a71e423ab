package com.dranetor.sdk.occa.report.data;

/**
 * The interface of {@link ExpressionValue}.
 */
public interface IExpressionValue extends IValue
{
	/**
	 * The value held as expression text rather than as a constant.
	 */
	public String getExpression();

	public void setExpression(String expression);
}
