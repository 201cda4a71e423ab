package com.dranetor.sdk.occa.report.lib;

/**
 * Helpers for controllable objects.
 */
public final class ControllableHelper
{
    private ControllableHelper()
    {
    }

    /**
     * True when the object is controllable and its controller is set and enabled.
     */
    public static boolean hasEnabledController(Object obj)
    {
        if (!(obj instanceof IControllable))
        {
            return false;
        }
        // The mixin is dereferenced without a null check.
        IEROMControllerInterface controller = ((IControllable) obj).getControllableMixin().getControllerInterface();
        return controller != null && controller.isEnabled();
    }

    /**
     * Copies the content of src into dest deeply, with dest's controller disabled meanwhile, so
     * dest keeps its identity and its controller; members that dest already holds are copied into
     * rather than replaced where their types allow. The visitor, if given, then visits dest's
     * members.
     */
    public static void copyToPreservingReferences(Object dest, Object src, IMemberVisitor visitor)
    {
        // Only an enabled controller is disabled here and enabled again afterwards; a disabled one
        // stays disabled.
        IEROMControllerInterface controller = hasEnabledController(dest)
            ? ((IControllable) dest).getControllableMixin().getControllerInterface() : null;
        if (controller != null)
        {
            controller.disable();
        }
        try
        {
            ((IClone) src).copyTo(dest, true);
        }
        finally
        {
            // The controller is enabled again even when copyTo throws.
            if (controller != null)
            {
                controller.enable();
            }
        }
        // The visitor runs only after the controller is enabled again.
        if (visitor != null && dest instanceof IControllable)
        {
            ((IControllable) dest).enumerateMembers(visitor);
        }
    }
}
