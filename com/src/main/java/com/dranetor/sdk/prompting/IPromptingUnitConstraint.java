/*
 * Declares a prompting unit's constraint: a starting and a finishing level, and a list of
 * constraints for single prompts.
 */
package com.dranetor.sdk.prompting;

public interface IPromptingUnitConstraint
{
    public int getStartingLevel();
    public void setStartingLevel(int level);
    public int getFinishingLevel();
    public void setFinishingLevel(int level);
    public IPromptingUnitPromptConstraints getPromptConstraints();
    public void setPromptConstraints(IPromptingUnitPromptConstraints constraints);
}
