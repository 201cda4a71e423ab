/*
 * A summary field tied to a group, which can be read as an IGroup or by index. It may be a
 * percentage summary against a second group, or be summarized across a hierarchy.
 */
package com.dranetor.sdk.occa.report.data;

/**
 * The interface of {@link SummaryField}.
 */
public interface ISummaryField extends ISummaryFieldBase
{
	public IGroup getGroup();

	public int getGroupIndex();

	public IGroup getSecondGroupForPercentage();

	public void setSecondGroupForPercentage(IGroup secondGroup);

	public boolean isPercentageSummary();

	public void setPercentageSummary(boolean percentageSummary);

	public boolean isSummarizedAcrossHierarchy();

	public void setSummarizedAcrossHierarchy(boolean sumAcrossHierarchy);

	public void setGroup(IGroup group);
}
