/*
 * Declares the list of units passed to startPrompting, with user data and a find by name and
 * prompt group reference.
 */
package com.dranetor.sdk.prompting;

import java.util.List;

public interface IPromptingUnits extends List<IPromptingUnit>
{
    public String getUserData();
    public void setUserData(String userData_);
    public IPromptingUnit find(String name, String promptGroupRef);
}
