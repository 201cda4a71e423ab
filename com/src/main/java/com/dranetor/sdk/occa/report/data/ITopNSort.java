/*
 * A sort holding a count of individual groups, a percentage value, a with-ties flag, a
 * discard-others flag, a name for groups not in the top or bottom, and TopNConditionFormulas, each
 * with a getter and setter.
 */
package com.dranetor.sdk.occa.report.data;

/**
 * The interface of {@link TopNSort}.
 */
public interface ITopNSort extends ISort
{
	public boolean getDiscardOthers();

	public int getNIndividualGroups();

	public double getPercentageValue();

	public String getNotInTopBottomName();

	public void setDiscardOthers(boolean discardOthers);

	public void setNIndividualGroups(int nIndividualGroups);

	public void setPercentageValue(double percentageValue);

	public void setNotInTopBottomName(String notInTopBottomName);

	public TopNConditionFormulas getConditionFormulas();

	public void setConditionFormulas(TopNConditionFormulas formulas);

	public boolean getWithTies();

	public void setWithTies(boolean withTies);
}
