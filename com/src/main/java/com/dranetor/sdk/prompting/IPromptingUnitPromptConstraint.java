/*
 * Declares a constraint on one prompt, named by its prompt name: current values, default values
 * and a read-only flag.
 */
package com.dranetor.sdk.prompting;

public interface IPromptingUnitPromptConstraint
{
    public String getPromptName();
    public void setPromptName(String name);
    public IValues getCurrentValues();
    public void setCurrentValues(IValues values);
    public IValues getDefaultValues();
    public void setDefaultValues(IValues values);
    public boolean getReadOnly();
    public void setReadOnly(boolean readOnly);
}
