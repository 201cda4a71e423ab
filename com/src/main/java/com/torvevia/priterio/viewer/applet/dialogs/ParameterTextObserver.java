package com.torvevia.priterio.viewer.applet.dialogs;

/**
 * For components that provide a single value as text.
 */
interface ParameterTextObserver
{

    /**
     * Informs observer that the text in the specified control has changed.
     */
    void textChanged (ParameterTextControl control);

    /**
     * Informs observer that the user has pushed the "enter" key on the
     * specified control.
     */
    void actionPerformed (ParameterTextControl control);

}
