package com.dranetor.sdk.occa.report.lib;

/**
 * One change to a controllable object, handed to {@link ControllableMixin#makeChange(IChange)}.
 */
public interface IChange
{
    /** Applies the change. */
    public void run();
}
