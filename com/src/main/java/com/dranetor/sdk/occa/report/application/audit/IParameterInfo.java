package com.dranetor.sdk.occa.report.application.audit;

import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.xml.serialization.IXMLSerializable;

import java.util.Set;

/**
 * Holds the information of the current values for a parameter.
 * 
 */
public interface IParameterInfo extends IXMLSerializable {

	/**
	 * Retrieves the set of unique parameter names.
	 * 
	 * @return A set of unique parameter names stored in this parameter info set with no 
	 * defined order.
	 */
	Set<String> getParameterNames();
	
	/**
	 * Retrieves the current values for a given parameter
	 * 
	 * @param parameterName
	 * 
	 * @return Values for the given parameterName
	 */
	Values getCurrentValues(String parameterName);
	
}
