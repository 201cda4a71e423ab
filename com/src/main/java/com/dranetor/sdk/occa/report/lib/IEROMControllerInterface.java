package com.dranetor.sdk.occa.report.lib;

import java.util.Locale;

/**
 * The controller behind a controllable object model. While enabled, changes to the model are
 * passed to it; while disabled, they are only made locally.
 */
public interface IEROMControllerInterface
{
    public void enable();

    /**
     * ControllableHelper pairs disable with enable in a finally block around a deep copy.
     */
    public void disable();

    public boolean isEnabled();

    /** The locale of the controller's messages. */
    public Locale getLocale();

    /** The controller that adds, changes and removes parameters. */
    public IParameterController getParameterController();
}
