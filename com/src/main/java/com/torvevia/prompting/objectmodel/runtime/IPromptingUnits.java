package com.torvevia.prompting.objectmodel.runtime;

import java.util.List;
import java.util.UUID;

/**
 * An ordered list of units with lookup by name and network.
 */
public interface IPromptingUnits extends List<IPromptingUnit>
{
	/**
	 * Finds a unit by name and LOV network; a null or empty argument is not matched on.
	 */
	public IPromptingUnit find(String in_name, UUID in_lovNetworkUUID);
}
