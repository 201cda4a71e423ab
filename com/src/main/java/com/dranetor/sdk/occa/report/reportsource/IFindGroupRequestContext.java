/*
 * A request context that carries one group path, read and written through a single getter and
 * setter pair.
 */
package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.data.IGroupPath;

/**
 * The interface of {@link FindGroupRequestContext}.
 */
public interface IFindGroupRequestContext extends IRequestContext
{
	public IGroupPath getGroupPath();

	public void setGroupPath(IGroupPath groupPath);
}
