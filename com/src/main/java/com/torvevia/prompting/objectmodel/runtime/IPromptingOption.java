package com.torvevia.prompting.objectmodel.runtime;

/**
 * 
 * The rendering options of the prompting element.
 * 
 * @see IPromptRuntimeUnit
 * @see IPromptingRenderOption 
 */
public interface IPromptingOption
{
	
	
	/**
	 * Gets the parameters used for rendering prompt elements.
	 * @return renderOption
	 */
	public IPromptingRenderOption getRenderOption();
	
	/**
	 * Sets the parameters used for rendering prompt elements.
	 * @param in_option
	 */
	public void setRenderOption(IPromptingRenderOption in_option);
	
	
}
