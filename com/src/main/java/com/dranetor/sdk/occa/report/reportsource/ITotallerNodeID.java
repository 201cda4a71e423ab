/*
 * Identifies a node by three values: a group name, a group name path string and an IGroupPath.
 * Each has its own getter and setter, so the three are set independently.
 */
package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.data.IGroupPath;

/**
 * The interface of {@link TotallerNodeID}.
 */
public interface ITotallerNodeID
{
	public String getGroupName();

	public String getGroupNamePath();

	public IGroupPath getGroupPath();

	public void setGroupName(String sGroupName);

	public void setGroupNamePath(String sGroupNamePath);

	public void setGroupPath(IGroupPath groupPath);
}
