/*
 * A cloneable procedure description made of a name and an untyped Fields collection of parameters,
 * each with a getter and setter.
 */
package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * The interface of {@link ProcedureInfo}.
 */
public interface IProcedureInfo extends IClone
{
	public String getName();

	public Fields getParameters();

	public void setParameters(Fields parameters);

	public void setName(String name);
}
