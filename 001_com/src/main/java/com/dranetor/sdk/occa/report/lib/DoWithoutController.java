package com.dranetor.sdk.occa.report.lib;

/**
 * Runs {@link #main()} with the controller of an object disabled, so that changes made there stay
 * local; the controller is enabled again afterwards. An object with no enabled controller is
 * changed as it is.
 */
public abstract class DoWithoutController
{
    private final Object m_Target;

    public DoWithoutController(Object target)
    {
        m_Target = target;
    }

    /** The work to do without the controller. */
    protected abstract void main() throws ReportSDKException;

    public void run() throws ReportSDKException
    {
        if (!ControllableHelper.hasEnabledController(m_Target))
        {
            main();
            return;
        }
        IEROMControllerInterface controller = ((IControllable) m_Target).getControllableMixin().getControllerInterface();
        controller.disable();
        try
        {
            main();
        }
        finally
        {
            controller.enable();
        }
    }
}
