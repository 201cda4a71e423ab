package com.torvevia.prompting.objectmodel.runtime;

/**
 * Feedback collected from the rendered prompting elements.
 */
public interface IPromptingFeedback 
{
    /** 
	 * Get the format of the feedback collecting
	 * @return String
	 */
	public String getFormat();
	
	/** 
	 * Get the context handle
	 * @return String
	 */
	public String getContextHandle();
	
	/** 
	 * Set the context handle
	 * @param in_strContextHandle
	 */
	public void setContextHandle(String in_strContextHandle);

}
