/*
 * Declares a source of objects looked up by reference and type, and of LOV missing info for prompt
 * groups.
 */
package com.dranetor.sdk.prompting;

public interface IPromptingInfoProvider
{
    public Object getObject(String objRef, String objType);
    public IPromptGroups getLOVMissingInfo(IPromptGroups PromptGroups);
    public void setLOVMissingInfo(IPromptGroups PromptGroups);
}
