/*
 * A cloneable connection directory made of a name, a remote ID and the DirectoryItems at its
 * roots, each with a getter and setter.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The interface of {@link ConnectionDirectory}.
 */
public interface IConnectionDirectory extends IClone
{
	public String getName();

	public String getRemoteID();

	public DirectoryItems getRoots();

	public void setName(String name);

	public void setRemoteID(String remoteID);

	public void setRoots(DirectoryItems rootItems);
}
