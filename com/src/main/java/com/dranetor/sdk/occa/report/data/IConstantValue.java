package com.dranetor.sdk.occa.report.data;

/**
 * The interface of {@link ConstantValue}.
 */
public interface IConstantValue extends IValue
{
	/**
	 * The constant is held as a plain Object, so its type is not fixed here.
	 */
	public Object getValue();

	public void setValue(Object value);
}
