/*
 * A cloneable node of a directory tree. It holds its name, type, UID property bag, user name and
 * password, a leaf flag, and its child items with a flag for whether they have been fetched.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.PropertyBag;

/**
 * The interface of {@link DirectoryItem}.
 */
public interface IDirectoryItem extends IClone
{
	public DirectoryItems getChildren();

	public boolean getChildrenFetched();

	public boolean getIsLeaf();

	public String getName();

	public String getPassword();

	public DirectoryItemType getType();

	public PropertyBag getUID();

	public String getUserName();

	public void setChildren(DirectoryItems children);

	public void setChildrenFetched(boolean childrenFetched);

	public void setIsLeaf(boolean isLeaf);

	public void setName(String name);

	public void setPassword(String password);

	public void setType(DirectoryItemType type);

	public void setUID(PropertyBag uID);

	public void setUserName(String userName);
}
