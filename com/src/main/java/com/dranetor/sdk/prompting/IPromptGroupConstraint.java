/*
 * Declares a named, described constraint on a prompt group: a mandatory flag and a starting and a
 * finishing level, both ints.
 */
package com.dranetor.sdk.prompting;

public interface IPromptGroupConstraint
{
    public String getName();
    public void setName(String name);
    public String getDescription();
    public void setDescription(String description);
    public boolean getMandatory();
    public void setMandatory(boolean mandatory);
    public int getStartingLevel();
    public void setStartingLevel(int level);
    public int getFinishingLevel();
    public void setFinishingLevel(int level);
}
