package com.torvevia.prompting.objectmodel.runtime;

import java.util.List;

/**
 * Hands the prompt engine the prompting objects (LOV networks, data sources) that the units refer
 * to.
 */
public interface IPromptingInfoProvider
{
	/**
	 * The wildcard lets a caller pass a list of any element type.
	 */
	public void addPromptingObjects(List<?> in_promptingObjects);
}
