package com.dranetor.sdk.occa.report.data;

/**
 * The interface of {@link GroupNameField}.
 */
public interface IGroupNameField extends IField
{
	/**
	 * The group this field takes its name from.
	 */
	public IGroup getGroup();

	public boolean getIsPrintTime();

	public void setGroup(IGroup group);
}
