/*
 * Builds a custom formula function for a parameter, named after that parameter, and keeps this
 * subclass type when copied or cloned.
 */
package com.dranetor.sdk.occa.report.data;

public class ParameterInitialValuesFunction  extends CustomFunction
{
	public ParameterInitialValuesFunction(ParameterInitialValuesFunction src)
	{
		src.copyTo(this, true);
	}
	
	public ParameterInitialValuesFunction()
	{
	}

	/**
	 * The name gets a suffix, so "Region" becomes "Region_initialValues"; nulls are treated as
	 * exceptions and crystal syntax is used.
	 */
	public ParameterInitialValuesFunction(String parameterName, String functionText)
	{
		this();
		setName(parameterName + "_initialValues");
		setText(functionText);
		setFormulaNullTreatment(FormulaNullTreatment.asException);
		setSyntax(FormulaSyntax.crystal);
	}

	/**
	 * Creating this subclass before copyTo keeps clones of the same type.
	 */
	public Object clone(boolean deepClone)
	{
		CustomFunction function = new ParameterInitialValuesFunction();
		this.copyTo(function, deepClone);
		return function;
	}
}
