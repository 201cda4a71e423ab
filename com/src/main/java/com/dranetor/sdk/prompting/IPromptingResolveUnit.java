/*
 * Declares a named unit that holds a prompt group reference string and a prompt group.
 */
package com.dranetor.sdk.prompting;

public interface IPromptingResolveUnit
{
    public String getName();
    public void setName(String name);
    public String getPromptGroupRef();
    public void setPromptGroupRef(String reference);
    public IPromptGroup getPromptGroup();
    public void setPromptGroup(IPromptGroup pg);
}
