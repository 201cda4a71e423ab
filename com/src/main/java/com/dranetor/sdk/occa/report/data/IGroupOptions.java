/*
 * Cloneable grouping options. The condition formulas and the hierarchical options each have a
 * getter and setter, and isSortedHierarchically reports whether the grouping is hierarchical.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The interface of {@link GroupOptions}.
 */
public interface IGroupOptions extends IClone
{
	public GroupOptionsConditionFormulas getConditionFormulas();

	public void setConditionFormulas(GroupOptionsConditionFormulas conditionFormulas);

	public boolean isSortedHierarchically();

	public IHierarchicalOptions getHierarchicalOptions();

	public void setHierarchicalOptions(IHierarchicalOptions hierarchycalOptions);
}
