package com.dranetor.sdk.occa.report.lib;

import com.dranetor.sdk.occa.report.data.IParameter;

/**
 * Add appends and returns an int; modify and remove identify parameters by the object itself, not
 * by position.
 */
public interface IParameterController {
	
	/**
	 * Adds the specified Parameter.
	 * @param parameter to be added
	 * @throws ReportSDKException if the Parameter cannot be added.
	 */
	public int add(IParameter parameter) throws ReportSDKException;
	
	/**
	 * Modifies the specified Parameter.
	 * @param originalParameter Parameter to be replaced. 
	 * @param newParameter Parameter to put in place of original 
	 * Parameter.
	 * @throws ReportSDKException if the Parameter cannot be modified.
	 */
	public void modify(IParameter originalParameter, IParameter newParameter) throws ReportSDKException;
	
	/**
	 * Removes a Parameter.
	 * @param parameter to remove.
	 * @throws ReportSDKException if the Parameter cannot be removed.
	 */
	public void remove(IParameter parameter) throws ReportSDKException;
}
