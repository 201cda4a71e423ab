/*
 * A cloneable description of an action, made of its CUID, name and description strings, each with
 * a getter and setter.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The interface of {@link TakeActionInfo}.
 */
public interface ITakeActionInfo extends IClone
{
	public String getActionCUID();

	public void setActionCUID(String cuid);

	public String getActionName();

	public void setActionName(String name);

	public String getActionDescription();

	public void setActionDescription(String description);
}
