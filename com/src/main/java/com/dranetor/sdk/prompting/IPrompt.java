/*
 * Declares the get and set pairs of one prompt: its name, field ID and description, and its value
 * type. It has flags for nullable, multiple, discrete, range and custom values and for a range
 * limit. It also holds a minimum, a maximum, an edit mask, a pick list and its values, plus
 * whether a value is required and whether it is a password.
 */
package com.dranetor.sdk.prompting;

public interface IPrompt
{
    public String getName();
    public void setName(String name);
    public String getFieldID();
    public void setFieldID(String fieldID);
    public String getDescription();
    public void setDescription(String description);
    public ParameterValueType getValueType();
    public void setValueType(ParameterValueType valueType);
    public boolean getNullable();
    public void setNullable(boolean nullable);
    public boolean getAllowMultipleValues();
    public void setAllowMultipleValues(boolean allowMultipleValues);
    public boolean getAllowDiscreteValue();
    public void setAllowDiscreteValue(boolean allowDiscreteValue);
    public boolean getAllowRangeValue();
    public void setAllowRangeValue(boolean allowRangeValue);
    public boolean getAllowCustomValue();
    public void setAllowCustomValue(boolean allowCustomValue);
    public boolean getHasRangeLimit();
    public void setHasRangeLimit(boolean hasRangeLimit);
    /**
     * The minimum and maximum are kept as strings whatever the value type.
     */
    public String getMin();
    public void setMin(String min);
    public String getMax();
    public void setMax(String max);
    public String getEditMask();
    public void setEditMask(String editMask);
    public IPromptPickList getPickList();
    public void setPickList(IPromptPickList pickList);
    public IValues getValues();
    public void setValues(IValues values);
    public boolean getValueRequired();
    public void setValueRequired(boolean valueRequired);
    public boolean getIsPassword();
    public void setIsPassword(boolean b);
}
