/*
 * Declares a named, described group of prompts, with an LOV info string that is read and set as
 * plain text.
 */
package com.dranetor.sdk.prompting;

public interface IPromptGroup
{
    public String getName();
    public void setName(String name);
    public String getDescription();
    public void setDescription(String description);
    public IPrompts getPrompts();
    public void setPrompts(IPrompts prompts);
    public String getLOVInfo();
    public void setLOVInfo(String lovDS);
}
