/*
 * Holds the integer IDs of required prompts, which can be added and removed, plus a replaceable
 * set of per-prompt constraints.
 */
package com.torvevia.prompting.objectmodel.runtime;

import java.util.List;

public interface IPromptingUnitConstraint
{
	public List<Integer> getRequiredPrompts();
	
	public void addRequiredPrompt(int in_id);
	
	public boolean removeRequiredPrompt(int in_id) ;
	
	public IPromptingUnitPromptConstraints getPromptConstraints();
	
	public void setPromptConstraints(IPromptingUnitPromptConstraints in_promptConstraints);
	
}
