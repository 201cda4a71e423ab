package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

import java.util.Locale;

/**
 * The interface of {@link Value}: a value that gives its text for a formula and for display.
 */
public interface IValue extends IClone
{
	/** Returns the value as formula text. */
	public String computeText();

	/** Returns the value as text for display in the given locale. */
	public String displayText(Locale locale);
}
