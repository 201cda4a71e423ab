/*
 * A cloneable formula made of its text, the FormulaSyntax it is written in and its
 * FormulaNullTreatment, each with a getter and setter.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The interface of {@link Formula}.
 */
public interface IFormula extends IClone
{
	public FormulaNullTreatment getFormulaNullTreatment();

	public FormulaSyntax getSyntax();

	public String getText();

	public void setSyntax(FormulaSyntax syntax);

	public void setText(String text);

	public void setFormulaNullTreatment(FormulaNullTreatment treatment);
}
