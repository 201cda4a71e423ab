package com.torvevia.prompting.objectmodel.runtime;

import java.util.Locale;

/**
 * Allows you to specify localization parameters for rendering prompting elements.
 * @see IPromptingOption
 */
public interface IPromptingRenderOption 
{
	/**
	 * Gets the format
	 * @return String
	 */
	public String getFormat();
	
    /** 
     * Gets the localization of the elements. 
     * @return Locale
     */
	public Locale getLocale();
	
	/** 
	 * Sets the localization of the elements.
	 * @param in_locale
	 */
	public void setLocale(Locale in_locale);
}
