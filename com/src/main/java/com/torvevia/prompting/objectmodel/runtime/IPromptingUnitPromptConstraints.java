package com.torvevia.prompting.objectmodel.runtime;

import java.util.List;

/**
 * As a List it can hold several entries with one name, but find reaches only the earliest.
 */
public interface IPromptingUnitPromptConstraints extends List<IPromptingUnitPromptConstraint> 
{

	/**
	 * Gets a matching prompt configuration, i.e the first
	 * with the passed name, or NULL if no match was found.
	 * @param in_strPromptName 
	 */
    public IPromptingUnitPromptConstraint find(final String in_strPromptName);
	
}
