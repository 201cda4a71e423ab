package com.torvevia.prompting.objectmodel.runtime;

import java.util.Map;

/**
 * Feedback collected from prompting elements rendered in HTML.
 * Derived from IPromptingFeedback.
 * @see IPromptingFeedback 
 */
public interface IPromptingHTMLFeedback 
	extends com.torvevia.prompting.objectmodel.runtime.IPromptingFeedback
{
	/**
	 * Get the selection values of the prompt declaration.
	 * @return String
	 */
	public String getValues();
	
	/**
	 * Set the selection values of the prompt declaration.
	 * @param in_values
	 */
	public void setValues(String in_values);


	/**
	 * Get the context string.
	 * @return String
	 */
	public String getContext();
	
	/**
	 * Set the context string. 
	 * @param in_context
	 */
	public void setContext(String in_context);
	
	
	/**
	 * Set the name/value pairs of the prompt declaration
	 * @param in_nameValueMap
	 */
	public void setNameValueMap(Map in_nameValueMap);

	/**
	 * Get the name/value pairs of the prompt declaration
	 * @return nameValueMap
	 */
	public Map getNameValueMap();

	/**
	 * Set the field prefix for name/value pairs of the prompt declaration
	 * @param in_prefix
	 */
	public void setFieldPrefix(String in_prefix);

	/**
	 * Get the field prefix for name/value pairs of the prompt declaration
	 * @return String
	 */
	public String getFieldPrefix();
}
