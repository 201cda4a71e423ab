package com.dranetor.sdk.occa.report.lib;

import com.dranetor.reports.common.CrystalResourcesFactory;

/**
 * This exception is used in the SDK to convey information about an argument that the method does not accept.
 * <p>
 * It extends IllegalArgumentException and not ReportSDKException, so that it is thrown in place of the
 * regular java IllegalArgumentException.
 */
public class ReportSDKIllegalArgumentException extends IllegalArgumentException
{
    private static final long serialVersionUID = 1L;

    private static final String resourceKey = "Error_IllegalArgumentException";

    private static final CrystalResourcesFactory sdkResourceFactory = new CrystalResourcesFactory("sdkCommonErrorStrings");

    /**
     * The SDK details live in this wrapped runtime exception, because the class has to extend
     * IllegalArgumentException.
     */
    private final ReportSDKRuntimeException ex;

    /**
     * @param RCI provide the root cause identifier.
     */
    public ReportSDKIllegalArgumentException(String RCI)
    {
        // Without a message getMessage returns null, but getLocalizedMessage and toString still
        // give the text ex builds from resourceKey.
        ex = new ReportSDKRuntimeException(RCI, -2147467259, sdkResourceFactory, resourceKey, null);
    }

    /**
     * @param RCI provide the root cause identifier.
     * @param message tells more of what was out of place.
     */
    public ReportSDKIllegalArgumentException(String RCI, String message)
    {
        super(message);
        // The message goes only to super and never to ex, so only the inherited getMessage shows
        // it.
        ex = new ReportSDKRuntimeException(RCI, -2147467259, sdkResourceFactory, resourceKey, null);
    }

    /**
     * IllegalArgumentException holds no RCI, so the identifier is read from the wrapped ex.
     */
    public String getRootCauseIdentifier()
    {
        return ex.getRootCauseIdentifier();
    }

    @Override
    public String getLocalizedMessage()
    {
        return ex.getLocalizedMessage();
    }

    @Override
    public String toString()
    {
        return ex.toString();
    }
}
