package com.torvevia.priterio.viewer.applet.dialogs;

/**
 * The interface for objects that are informed of changes to a
 * ParameterValueControl.
 */
interface ParameterValueObserver
{

    /**
     * Informs this object whether the value in control has changed to being
     * valid/invalid/empty.
     */
    void valueReady (ParameterValueControl control,
                     boolean ready);

    /**
     * Informs this object that the "enter" key has been pressed and the
     * current text value is valid.
     */
    void actionPerformed (ParameterValueControl control);

}
