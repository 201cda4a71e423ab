package com.torvevia.priterio.viewer.applet.dialogs;

import java.awt.Component;

/**
 * The accessor requirements for a component that provides a single value for
 * a parameter.
 */
interface ParameterTextControl
{

    /**
     * Returns the current text of this component.  Returns null if the
     * user has not yet provided input or if that input is not valid.
     */
    String getText();

    /**
     * Sets the text in this control.
     */
    void setText (String value);

    /**
     * Sets this control to "ready" for data entry.
     */
    void setDefaultFocus();

    /**
     * Adds a component that tracks changes to the value in this control.
     */
    void addObserver (ParameterTextObserver observer);

    /**
     * Removes a component that was tracking changes to the value in this
     * control.
     */
    void removeObserver (ParameterTextObserver observer);

    /**
     * Returns the height in rows of the control.  Default is 1, but the time
     * control returns 2.
     */
    int getRowHeight();

    /**
     * Returns the component whose name should label this control.
     * Default null value means that the default prompt is used.
     */
    Component getComponentToLabel();
    
}
