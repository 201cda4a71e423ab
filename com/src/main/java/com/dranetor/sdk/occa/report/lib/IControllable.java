package com.dranetor.sdk.occa.report.lib;

/**
 * An object whose changes can be routed through a controller, by way of its
 * {@link ControllableMixin}.
 */
public interface IControllable
{
    /**
     * Hands the changed state of this object to the controller; called only on a directly
     * controllable object.
     */
    public void doControllerModification(Object newObject) throws ReportSDKException;

    /** Visits each member that may itself be controllable. */
    public void enumerateMembers(IMemberVisitor visitor);

    /**
     * ControllableHelper and ControllableMixin dereference the returned mixin without checking it
     * for null.
     */
    public ControllableMixin getControllableMixin();

    /** True when the controller takes changes of this object as a whole. */
    public boolean isDirectlyControllable();
}
