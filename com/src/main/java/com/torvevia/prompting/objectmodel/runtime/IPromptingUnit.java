package com.torvevia.prompting.objectmodel.runtime;

import java.util.List;
import java.util.UUID;

/**
 * One prompting unit: the prompts of one LOV network that are asked together, with the
 * constraints on their values.
 */
public interface IPromptingUnit
{
	public String getName();
	public void setName(String in_name);
	public String getDescription();
	public void setDescription(String in_description);
	public UUID getLOVNetworkUUID();
	public void setLOVNetworkUUID(UUID in_uuid);
	/**
	 * Required IDs are read as a list and added one at a time, and no setter replaces the whole
	 * list.
	 */
	public List<UUID> getRequiredPromptIDs();
	public void addRequiredPromptID(UUID in_promptID);
	public IPromptingUnitPromptConstraints getConstraints();
	public void setConstraints(IPromptingUnitPromptConstraints in_constraints);
}
