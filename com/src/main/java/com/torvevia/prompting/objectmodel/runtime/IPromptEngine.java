package com.torvevia.prompting.objectmodel.runtime;

import com.torvevia.prompting.exceptions.PromptingException;
import com.torvevia.prompting.objectmodel.common.IValues;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Manages runtime interactions with Prompt runtime units 
 */
public interface IPromptEngine
{
	/**
	 * Builds the runtime context for the given prompting units
	 */
	public IPromptRuntimeContext buildRuntimeContext(IPromptingUnits in_Units,IPromptingInfoProvider in_infoProvider, Locale in_locale) throws PromptingException;

	
	/**
	 * Processes the given values, keyed by prompt ID, within the runtime context
	 */
	public IPromptingResult processPrompting(Map<UUID,IValues> in_valuesMap,IPromptRuntimeContext in_ctx) throws PromptingException;
	
}
