package com.dranetor.sdk.occa.report.data;

import java.util.List;

/**
 * Data entity class which encapsulates the Discrete Value for a ParameterField Object in the Parameterfieldvalue collection
 *
 */
public interface IParameterFieldDiscreteValue extends IParameterFieldValue
{
    /**
     * Returns the Value of the ParameterFieldDiscreteValue as an Object.
     *
     * @return {@link Object} Value
     */
    public Object getValue();

    /** Sets the Value of the ParameterFieldDiscreteValue as an Object */
    public void setValue(Object newVal);

    /**
     * Returns list of ancestor parameter field's values as a list.
     */
    public List<IParameterFieldDiscreteValue> getAncestors();

    /**
     * Set list of ancestor parameter field's values as a list.
     */
    public void setAncestors(List<IParameterFieldDiscreteValue> newVal);

    /**
     * Gets the display value of the ParameterFieldDiscreteValue as an Object.
     *
     * @return {@link Object} Value
     */
    public Object getDisplayValue();

    /** Sets the display value of the ParameterFieldDiscreteValue as an Object */
    public void setDisplayValue(Object newVal);
}
