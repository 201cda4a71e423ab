/*
 * Declares a named, described unit of the kind listed in the units passed to startPrompting. It
 * holds a prompt group, the group's reference string and a constraint.
 */
package com.dranetor.sdk.prompting;

public interface IPromptingUnit
{
    public String getName();
    public void setName(String name);
    public String getDescription();
    public void setDescription(String desc);
    public String getPromptGroupRef();
    public void setPromptGroupRef(String pgRef);
    public IPromptGroup getPromptGroup();
    public void setPromptGroup(IPromptGroup group);
    public IPromptingUnitConstraint getConstraint();
    public void setConstraint(IPromptingUnitConstraint constraint);
}
