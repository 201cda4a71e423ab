/*
 * Declares a list of resolve units with user data and LOV missing info. find looks up a unit by
 * name and prompt group reference.
 */
package com.dranetor.sdk.prompting;

import java.util.List;

public interface IPromptingResolveUnits extends List<IPromptingResolveUnit>
{
    public String getUserData();
    public void setUserData(String userData);
    public IPromptGroups getLOVMissingInfo();
    public void setLOVMissingInfo(IPromptGroups missingInfo);
    public IPromptingResolveUnit find(String name, String promptGroupRef);
}
