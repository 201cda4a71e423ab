package com.torvevia.priterio.viewer.applet.dialogs;

import com.torvevia.priterio.viewer.core.EMParameterValue;

/**
 * The accessor requirements for a component that provides one of potentially
 * several typed values for a parameter.
 */
interface ParameterValueControl
{

    /**
     * Returns the number of values specified in the control.
     */
    int getNValues();

    /**
     * Returns the <b>i</b>th value specified in the control.
     */
    EMParameterValue getValue (int i);

    /**
     * Tests the given value and adds the value to this control if it is
     * legal.
     */
    void addValue (EMParameterValue newValue);

    /**
     * Returns true if a legal value has been entered, which may be the
     * empty string for an optional value.
     */
    boolean isValueReady();

    /**
     * Sets this control to "ready" for data entry.
     */
    void setDefaultFocus();

    /**
     * Sets the current value in this control to the given input string
     * specified in the value.  Attempts to replace any previous value.
     */
    void addDefaultValue (EMParameterValue defaultValue);

    /**
     * Adds an object that tracks changes to the value in this control.
     */
    void addObserver (ParameterValueObserver observer);

    /**
     * Removes an object that is tracking changes to the value in this
     * control.
     */
    void removeObserver (ParameterValueObserver observer);

}
