package com.torvevia.prompting.objectmodel.runtime;

/**
 * Contains the result of the Rendered feedback.
 * @see IPromptRuntimeUnit
 * @see IPromptRuntimeContext
 * @see IPromptingInfoProvider
 */
public interface IPromptingRenderResult 
{
    /** 
     * Get the format of the result
     * @return String
     */
	public String getFormat();
	
}
