package com.dranetor.sdk.occa.report.lib;

/**
 * The controllable behaviour an {@link IControllable} object delegates to: it knows the object's
 * parent and controller, and routes each change of the object through that controller.
 */
public class ControllableMixin
{
    private final IControllable m_Owner;
    private IControllable m_Parent = null;
    private IEROMControllerInterface m_ControllerInterface = null;

    public ControllableMixin(IControllable owner)
    {
        m_Owner = owner;
    }

    public IEROMControllerInterface getControllerInterface()
    {
        return m_ControllerInterface;
    }

    /**
     * Sets the controller of the owner; null detaches the owner from its controller and parent.
     */
    public void setControllerInterface(IEROMControllerInterface controllerInterface)
    {
        m_ControllerInterface = controllerInterface;
        // A non-null controller keeps the current parent; only null also clears it.
        if (controllerInterface == null)
        {
            m_Parent = null;
        }
    }

    public IControllable getParent()
    {
        return m_Parent;
    }

    /**
     * Makes the owner the parent of the given member and gives it the owner's controller, and so on
     * down through the member's own members. A member that is not controllable is left alone.
     */
    public void propagateController(Object member)
    {
        if (!(member instanceof IControllable))
        {
            return;
        }
        ControllableMixin memberMixin = ((IControllable) member).getControllableMixin();
        // The fields are set directly, so the parent is set even when this owner's controller is
        // null.
        memberMixin.m_Parent = m_Owner;
        memberMixin.m_ControllerInterface = m_ControllerInterface;
        ((IControllable) member).enumerateMembers(new IMemberVisitor()
        {
            public <T> T visit(T child, boolean owned)
            {
                // Only owned members are recursed into. Shared members keep their own parent and
                // controller.
                if (owned)
                {
                    memberMixin.propagateController(child);
                }
                return child;
            }
        });
    }

    /**
     * Applies a change to the owner. With no enabled controller the change is just run. Otherwise
     * the change is run and the owner's nearest directly controllable ancestor (or the topmost one,
     * if none is) is handed to the controller; when the controller refuses, the ancestor gets its
     * state from before the change back and the refusal is thrown as a runtime exception.
     */
    public void makeChange(IChange change)
    {
        // This also covers a controller that is present but disabled.
        if (!ControllableHelper.hasEnabledController(m_Owner))
        {
            change.run();
            return;
        }
        IControllable target = m_Owner;
        // The walk stops at the first directly controllable object, or at the topmost one when
        // none is.
        while (!target.isDirectlyControllable() && target.getControllableMixin().m_Parent != null)
        {
            target = target.getControllableMixin().m_Parent;
        }
        // The snapshot has to be taken before the change runs. The target must implement IClone,
        // or this cast throws ClassCastException.
        Object before = ((IClone) target).clone(true);
        change.run();
        try
        {
            // The controller gets a deep clone of the changed state, not the target itself.
            target.doControllerModification(((IClone) target).clone(true));
        }
        catch (ReportSDKException e)
        {
            // Members copied in from the snapshot are given target as their parent and target's
            // controller again.
            ControllableHelper.copyToPreservingReferences(target, before, null);
            final ControllableMixin targetMixin = target.getControllableMixin();
            target.enumerateMembers(new IMemberVisitor()
            {
                public <T> T visit(T child, boolean owned)
                {
                    if (owned)
                    {
                        targetMixin.propagateController(child);
                    }
                    return child;
                }
            });
            // An exception from change.run itself is not caught, so that case is never rolled
            // back.
            throw new ReportSDKRuntimeException(e);
        }
    }
}
