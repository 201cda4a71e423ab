package com.dranetor.sdk.occa.report.lib;

import com.dranetor.reports.common.CrystalResourcesFactory;
import com.dranetor.reports.common.CrystalRuntimeException;
import com.dranetor.reports.common.ThreadLocaleInformation;

import java.util.Locale;

/**
 * This exception is complimentary to the ReportSDKException.
 * This is a runtime exception whose message is localized through
 * a resource factory and a resource key, carrying the SDK error code
 * and the root cause identifier.
 *
 */
public class ReportSDKRuntimeException extends CrystalRuntimeException
{
    /**
     * Fixed so serialized instances stay compatible.
     */
    private static final long serialVersionUID = -6078563963112205359L;

    /**
     * Stays 0 only until a constructor assigns it; every constructor sets it right after super().
     */
    private int m_ErrorCode = 0;

    /**
     * The default factory for constructors that take no factory. Because it is static, it is
     * shared by all instances.
     */
    private static CrystalResourcesFactory sdkResourceFactory = new CrystalResourcesFactory("sdkCommonErrorStrings");

    /**
     * @param RCI is the root cause identifier
     * @param errorCode is the error code
     * @param resourceKey is the resource key that will help identify
     *        the according message in the common properties file.  This way
     *        we'll have the possiblity to localize the complementary information.
     */
    public ReportSDKRuntimeException(String RCI, int errorCode, String resourceKey)
    {
        // The locale is read from the current thread when the exception is built, so building it
        // on a different thread can produce a message in a different language.
        super(RCI, "", sdkResourceFactory, resourceKey,ThreadLocaleInformation.GetProductLocale());
        m_ErrorCode = errorCode;
    }

    /**
     * @param RCI is the root cause identifier
     * @param errorCode is the error code
     * @param resourceKey is the resource key that will help identify
     *        the according message in the common properties file.  This way
     *        we'll have the possiblity to localize the complementary information.
     * @param productLocale is the locale thet kept as a parameter so we are certain that it does not rely on threads
     */
    public ReportSDKRuntimeException(String RCI, int errorCode, String resourceKey,Locale productLocale)
    {
        // The explicit locale avoids any dependence on thread state.
        super(RCI, "", sdkResourceFactory, resourceKey,productLocale);
        m_ErrorCode = errorCode;
    }

    /**
     * @param RCI is the root cause identifier
     * @param errorCode is the error code
     * @param resourceKey is the resource key that will help identify
     *        the according message in the common properties file.  This way
     *        we'll have the possiblity to localize the complementary information.
     */
    public ReportSDKRuntimeException(String RCI, int errorCode, String resourceKey,Throwable cause)
    {
        // Passes a null locale rather than the thread's locale, unlike the form without a cause;
        // how null is handled is decided by CrystalRuntimeException.
        super(RCI, "", sdkResourceFactory, resourceKey,null,cause);
        m_ErrorCode = errorCode;
    }

    /**
     * @param RCI is the root cause identifier
     * @param errorCode is the error code
     * @param resourceKey is the resource key that will help identify
     *        the according message in the common properties file.  This way
     *        we'll have the possiblity to localize the complementary information.
     * @param productLocale is the locale thet kept as a parameter so we are certain that it does not rely on threads
     */
    public ReportSDKRuntimeException(String RCI, int errorCode, String resourceKey,Locale productLocale,Throwable cause)
    {
        // Explicit locale with a cause.
        super(RCI, "", sdkResourceFactory, resourceKey,productLocale,cause);
        m_ErrorCode = errorCode;
    }

    /**
     * @param RCI is the root cause identifier
     * @param errorCode is the error code
     * @param resourceKey is the resource key that will help identify
     *        the according message in the common properties file.  This way
     *        we'll have the possiblity to localize the complementary information.
     * @param substitutionStrings is the substitution string in the message.
     */
    public ReportSDKRuntimeException(String RCI, int errorCode, String resourceKey, Object substitutionStrings)
    {
        // Falls back to the thread locale, as the first constructor does.
        super(RCI, "", sdkResourceFactory, resourceKey,substitutionStrings,ThreadLocaleInformation.GetProductLocale());
        m_ErrorCode = errorCode;
    }

    /**
     * @param RCI is the root cause identifier
     * @param errorCode is the error code
     * @param resourceKey is the resource key that will help identify
     *        the according message in the common properties file.  This way
     *        we'll have the possiblity to localize the complementary information.
     * @param substitutionStrings is the substitution string in the message.
     * @param productLocale is the locale thet kept as a parameter so we are certain that it does not rely on threads
     */
    public ReportSDKRuntimeException(String RCI, int errorCode, String resourceKey, Object substitutionStrings, Locale productLocale)
    {
        super(RCI, "", sdkResourceFactory, resourceKey,substitutionStrings,productLocale);
        m_ErrorCode = errorCode;
    }

    /**
     * @param RCI is the root cause identifier
     * @param errorCode is the error code
     * @param resourceKey is the resource key that will help identify
     *        the according message in the common properties file.  This way
     *        we'll have the possiblity to localize the complementary information.
     * @param substitutionStrings is the substitution string in the message.
     */
    public ReportSDKRuntimeException(String RCI, int errorCode, String resourceKey, Object substitutionStrings, Throwable cause)
    {
        // Like the other cause-taking forms without a locale, this passes null for the locale.
        super(RCI, "", sdkResourceFactory, resourceKey,substitutionStrings,null,cause);
        m_ErrorCode = errorCode;
    }

    /**
     * @param RCI is the root cause identifier
     * @param errorCode is the error code
     * @param resourceKey is the resource key that will help identify
     *        the according message in the common properties file.  This way
     *        we'll have the possiblity to localize the complementary information.
     * @param substitutionStrings is the substitution string in the message.
     * @param productLocale is the locale thet kept as a parameter so we are certain that it does not rely on threads
     */
    public ReportSDKRuntimeException(String RCI, int errorCode, String resourceKey, Object substitutionStrings, Locale productLocale,Throwable cause)
    {
        // The fully explicit form; it has no dependence on the thread or on the default factory.
        super(RCI, "", sdkResourceFactory, resourceKey,substitutionStrings,productLocale,cause);
        m_ErrorCode = errorCode;
    }

    /**
     * @param RCI is the root cause identifier
     * @param errorCode is the error code
     * @param resourcesFactory is the resources factory provided as a parameter
     * @param resourceKey is the resource key that will help identify
     *        the according message in the common properties file.  This way
     *        we'll have the possiblity to localize the complementary information.
     * @param productLocale is the locale thet kept as a parameter so we are certain that it does not rely on threads
     */
    public ReportSDKRuntimeException(String RCI, int errorCode, CrystalResourcesFactory resourcesFactory, String resourceKey,Locale productLocale)
    {
        // The caller's factory replaces the static one, so the resource key is looked up in that
        // factory's bundle.
        super(RCI, "", resourcesFactory, resourceKey,productLocale);
        m_ErrorCode = errorCode;
    }

    /**
     * @param RCI is the root cause identifier
     * @param errorCode is the error code
     * @param resourcesFactory is the resources factory provided as a parameter
     * @param resourceKey is the resource key that will help identify
     *        the according message in the common properties file.  This way
     *        we'll have the possiblity to localize the complementary information.
     * @param productLocale is the locale thet kept as a parameter so we are certain that it does not rely on threads
     */
    public ReportSDKRuntimeException(String RCI, int errorCode, CrystalResourcesFactory resourcesFactory, String resourceKey,Locale productLocale,Throwable cause)
    {
        // Caller's factory, locale and cause; ReportSDKNullPointerException uses this form.
        super(RCI, "", resourcesFactory, resourceKey,productLocale,cause);
        m_ErrorCode = errorCode;
    }

    /**
     * @param RCI is the root cause identifier
     * @param errorCode is the error code
     * @param resourcesFactory is the resources factory provided as a parameter
     * @param resourceKey is the resource key that will help identify
     *        the according message in the common properties file.  This way
     *        we'll have the possiblity to localize the complementary information.
     * @param substitutionStrings is the substitutiong string in the message
     * @param productLocale is the locale thet kept as a parameter so we are certain that it does not rely on threads
     */
    public ReportSDKRuntimeException(String RCI, int errorCode, CrystalResourcesFactory resourcesFactory, String resourceKey,Object substitutionStrings,Locale productLocale)
    {
        // Caller's factory with substitution values; the key's message decides how those values
        // are placed.
        super(RCI, "", resourcesFactory, resourceKey,substitutionStrings,productLocale);
        m_ErrorCode = errorCode;
    }

    /**
     * @param RCI is the root cause identifier
     * @param errorCode is the error code
     * @param resourcesFactory is the resources factory provided as a parameter
     * @param resourceKey is the resource key that will help identify
     *        the according message in the common properties file.  This way
     *        we'll have the possiblity to localize the complementary information.
     * @param substitutionStrings is the substitutiong string in the message
     * @param productLocale is the locale thet kept as a parameter so we are certain that it does not rely on threads
     */
    public ReportSDKRuntimeException(String RCI, int errorCode, CrystalResourcesFactory resourcesFactory, String resourceKey,Object substitutionStrings,Locale productLocale,Throwable cause)
    {
        // The most general form; every argument is forwarded.
        super(RCI, "", resourcesFactory, resourceKey,substitutionStrings,productLocale,cause);
        m_ErrorCode = errorCode;
    }

    protected ReportSDKError getSDKError()
    {
        // Maps the stored int code to its enum value. With the default of 0 or an unknown code,
        // the result depends on from_int.
        return ReportSDKError.from_int(m_ErrorCode);
    }

    @Override
    public String toString()
    {
        // The output starts with the localized message, with no class name; a null message would
        // make the StringBuffer constructor throw.
        StringBuffer buf = new StringBuffer(super.getLocalizedMessage());
        buf.append("---- Error code:");
        buf.append(String.valueOf(m_ErrorCode));
        // The RCI bracket is added only when an RCI exists, so a null RCI simply leaves it out.
        if (getRootCauseIdentifier() != null){
            buf.append(" [").append(getRootCauseIdentifier()).append(']');
        }
        buf.append(" Error code name:");
        // If getSDKError returns null, this line throws NullPointerException inside toString.
        buf.append(getSDKError().toString());

        return buf.toString();
    }

    /**
     * Wraps a checked ReportSDKException as an unchecked one. The RCI and error code are copied,
     * and the message comes from the generic internal error key.
     */
    public ReportSDKRuntimeException(ReportSDKException cause)
    {
        // The cause is dereferenced before any other work, so a null cause throws
        // NullPointerException here.
        super(cause.getRootCauseIdentifier(), "", sdkResourceFactory, "Error_Internal",cause);
        m_ErrorCode = cause.errorCode();
    }



}
