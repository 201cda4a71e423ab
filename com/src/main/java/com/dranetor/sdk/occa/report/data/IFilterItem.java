/*
 * A cloneable filter item that gives its text, either computed or for display in a field display
 * style and locale.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;
import java.util.Locale;

/**
 * The interface of {@link FilterItem}.
 */
public interface IFilterItem extends IClone
{
	public String computeText();

	public String displayText(FieldDisplayNameType displayType, Locale locale);
}
