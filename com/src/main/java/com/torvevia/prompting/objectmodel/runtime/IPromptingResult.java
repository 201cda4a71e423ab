package com.torvevia.prompting.objectmodel.runtime;

/**
 * Contains the Prompting result of the declaration.
 * @see PromptRuntimeUnits
 * @see IPromptRuntimeUnit
 */

public interface IPromptingResult 
{
	  /**
     * Status of a PromptingResult
     */
	public static final int PROMPT_RESULT_STATUS_OK=0;
	/**
	 * setStatus accepts any int, so compare getStatus against these constants instead of assuming
	 * only two values can occur.
	 */
	public static final int PROMPT_RESULT_STATUS_PROMPT=1;
	/**
	 * Gets the status
	 * @return status
	 */
	public int getStatus();
	
	/**
	 * Sets the status
	 * @param in_status
	 */
	public void setStatus( int in_status );

	/**
	 * Gets the runtime context
	 * @return getPromptRuntimeContext
	 */
	public IPromptRuntimeContext getPromptRuntimeContext();
	
		
	/**
	 * Sets the runtime context
	 * @param in_rcontext
	 */
	public void setPromptRuntimeContext( IPromptRuntimeContext in_rcontext );

	
	/**
	 * Sets the rendering result
	 * @param in_renderResult
	 */
	public void setRenderResult( IPromptingRenderResult in_renderResult );
	

	/**
	 * Gets the rendering result
	 * @return getRenderResult
	 */
	public IPromptingRenderResult getRenderResult();

	/**
	 * Gets the resolve units
	 * @return getResolveUnits
	 */
	public IPromptingResolveUnits getResolveUnits();

	/**
	 * Sets the resolve units
	 * @param resolveUnits
	 */
	public void setResolveUnits(IPromptingResolveUnits resolveUnits);
	
}
