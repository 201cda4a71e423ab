package com.dranetor.sdk.occa.report.data;

import com.dranetor.sdk.occa.report.lib.IClone;

/**
 * An error found in a formula: its message and where in the formula text it starts and ends.
 */
public interface IFormulaError extends IClone
{
	public String getErrorMessage();

	public void setErrorMessage(String msg);

	/**
	 * Start and end are set separately, and nothing here keeps start at or before end.
	 */
	public int getStartLocation();

	public void setStartLocation(int start);

	public int getEndLocation();

	public void setEndLocation(int end);
}
