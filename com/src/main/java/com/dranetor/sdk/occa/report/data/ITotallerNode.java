/*
 * A cloneable node in a tree of TotallerNodes. It holds its name, group path, options, first
 * record key, record count and child nodes, each with a getter and setter.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The interface of {@link TotallerNode}.
 */
public interface ITotallerNode extends IClone
{
	public TotallerNodes getChildren();

	public int getFirstRecordKey();

	public IGroupPath getGroupPath();

	public String getName();

	public TotallerNodeOptions getOptions();

	public int getRecordCount();

	public void setChildren(TotallerNodes newVal);

	public void setFirstRecordKey(int newVal);

	public void setGroupPath(IGroupPath newVal);

	public void setName(String name);

	public void setOptions(TotallerNodeOptions newVal);

	public void setRecordCount(int newVal);
}
