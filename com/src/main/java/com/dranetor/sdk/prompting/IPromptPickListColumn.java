/*
 * Declares one pick-list column: its name, field ID and value type, and whether it is visible.
 */
package com.dranetor.sdk.prompting;

public interface IPromptPickListColumn
{
    public String getName();
    public void setName(String name);
    public String getFieldID();
    public void setFieldID(String fieldID);
    public ParameterValueType getValueType();
    public void setValueType(ParameterValueType valueType);
    public boolean getVisible();
    public void setVisible(boolean visible);
}
