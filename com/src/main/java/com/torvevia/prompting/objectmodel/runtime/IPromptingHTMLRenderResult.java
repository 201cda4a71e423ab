package com.torvevia.prompting.objectmodel.runtime;

/**
 * Contains the rendered prompting elements in HTML.
 * Derived from IPromptingRenderResult.
 * @see IPromptingRenderResult 
 */
public interface IPromptingHTMLRenderResult 
	extends com.torvevia.prompting.objectmodel.runtime.IPromptingRenderResult
{

	/**
	 * Gets the prompting elements
	 * @return String
	 */
	public String getHTML();
	
	/**
	 * Sets the HTML
	 * @param in_html
	 */
	public void setHTML(String in_html);


	/**
	 * Gets the SubmitMethod
	 * @return String
	 */
	public String getSubmitMethod();
	
	/**
	 * Sets the SubmitMethod
	 * @param in_submitMethod
	 */
	public void setSubmitMethod(String in_submitMethod);

	
	/**
	 * Gets the CancelMethod
	 * @return String
	 */
	public String getCancelMethod();
	
	/**
	 * Sets the CancelMethod
	 * @param in_cancelMethod
	 */
	public void setCancelMethod(String in_cancelMethod);

	
	/**
	 * Gets the UpdateMethod
	 * @return String
	 */
	public String getUpdateMethod();
	
	/**
	 * Sets the UpdateMethod
	 * @param in_updateMethod
	 */
	public void setUpdateMethod(String in_updateMethod);

	
	/**
	 * Gets the ResetMethod
	 * @return String
	 */
	public String getResetMethod();
	
	/**
	 * Sets the ResetMethod
	 * @param in_resetMethod
	 */
	public void setResetMethod(String in_resetMethod);


}
