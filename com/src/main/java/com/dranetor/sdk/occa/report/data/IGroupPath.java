/*
 * A cloneable list naming a group path. It is parsed by fromString, read as qualifier or value
 * items, converted to an int array, and carries a byValue flag.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

import java.util.List;

/**
 * The interface of {@link GroupPath}.
 */
public interface IGroupPath extends List<Object>, IClone
{
	public void fromString(String pathString);

	public Object getQualifierItem(int n);

	public Object getValueItem(int n);

	public int[] toIntArray();

	public boolean getByValue();

	public void setByValue(boolean byValue);
}
