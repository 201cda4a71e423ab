/*
 * Declares the get and set pairs of a report parameter. It holds a name, description and value
 * type, default values as IValues, a prompt group reference string, and a prompt group constraint.
 * The constraint's type is the same IPromptGroupConstraint used by the prompting package, with its
 * mandatory flag and its starting and finishing levels.
 */
package com.dranetor.sdk.prompting.report;

import com.dranetor.sdk.prompting.IPromptGroupConstraint;
import com.dranetor.sdk.prompting.IValues;
import com.dranetor.sdk.prompting.ParameterValueType;

public interface IParameter
{
    public String getName();
    public void setName(String name);
    public String getDescription();
    public void setDescription(String Description);
    public ParameterValueType getValueType();
    public void setValueType(ParameterValueType valueType);
    public IValues getDefaultValues();
    public void setDefaultValues(IValues values);
    public String getPromptGroupReference();
    public void setPromptGroupReference(String ref);
    public IPromptGroupConstraint getPromptGroupConstraint();
    public void setPromptGroupConstraint(IPromptGroupConstraint constraint);
}
