/*
 * Declares get and set pairs for four values a totaller request context adds to IRequestContext: a
 * list of maximum node counts, a number of levels past the root, a root group path and a starting
 * child number.
 */
package com.dranetor.sdk.occa.report.reportsource;

import com.dranetor.sdk.occa.report.data.IGroupPath;
import java.util.ArrayList;

/**
 * The interface of {@link TotallerRequestContext}.
 */
public interface ITotallerRequestContext extends IRequestContext
{
	/**
	 * A raw ArrayList, so the compiler does not check what type its elements are.
	 */
	public ArrayList getMaxNodeCounts();

	public int getNumberLevelsPastRoot();

	public IGroupPath getRootGroupPath();

	public int getStartingChildNumber();

	public void setMaxNodeCounts(ArrayList arrCounts);

	public void setNumberLevelsPastRoot(int iNumberLevelsPastRoot);

	public void setRootGroupPath(IGroupPath rootGroupPath);

	public void setStartingChildNumber(int iStartingChildNumber);
}
