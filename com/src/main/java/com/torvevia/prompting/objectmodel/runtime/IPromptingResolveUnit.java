package com.torvevia.prompting.objectmodel.runtime;

import com.torvevia.prompting.objectmodel.common.IValues;

import java.util.Map;
import java.util.UUID;

/**
 * The values chosen for the prompts of one prompting unit, by prompt UUID.
 */
public interface IPromptingResolveUnit
{
	public String getName();
	/**
	 * Each IValues is a collection, so one prompt can carry several chosen values.
	 */
	public Map<UUID, IValues> getPromptsValues();
}
