package com.dranetor.sdk.occa.report.lib;

import com.dranetor.reports.common.CrystalResourcesFactory;

import java.util.Locale;

/**
 * This exception is used in the SDK to convey information about the an invalid
 * object artifact.  This exception is thrown like the java.lang.NullPointerException
 * because this invalid object means Null to the user.
 * <p>
 * This extends NullPointerException and not ReportSDKException as we want these exceptions
 * to be thrown inplace of regular java NullPointerException
 *
 */
public class ReportSDKNullPointerException extends NullPointerException
{
    /**
     * This is fixed so serialized instances stay compatible; change it only if the serialized form
     * changes on purpose.
     */
    private static final long serialVersionUID = -4900364487648949821L;
    /**
     * Every instance looks up this single key, so all of these exceptions share one localized
     * message template.
     */
    private static final String resourceKey = "Error_NullPointerException";
    /**
     * The SDK details live in this wrapped runtime exception, because the class has to extend
     * NullPointerException and so cannot inherit them; most overrides below hand their work to it.
     */
    private final ReportSDKRuntimeException ex;

    //get the sdk resource factory for the sdkCommonErrorStrings properties file
    private static final CrystalResourcesFactory sdkResourceFactory = new CrystalResourcesFactory("sdkCommonErrorStrings");

    /**
     * This constructor should <B> ALWAYS </B> be used when creating
     * the exception from within the common or SDK tiers when they
     * want to have the default Java Null Pointer Exception
     * behaviour with a little more informative data.
     *
     * @param RCI provide the root cause identifier.
     *        No need to replace by emtpy string.
     */
    public ReportSDKNullPointerException(String RCI)
    {
        // With no message, super() leaves the Java message null. The null locale is passed
        // straight to the runtime exception, and what a null locale means is decided there.
        ex = new ReportSDKRuntimeException(RCI, -2147467259, sdkResourceFactory, resourceKey, null);
    }

    /**
     * This constructor should <B> ALWAYS </B> be used when creating
     * the exception from within the common or SDK tiers when they
     * want to have the default Java Null Pointer Exception
     * behaviour with a little more informative data.
     * <p>
     * Differences with
     * {@link #ReportSDKNullPointerException(String, String, Throwable)}
     * <ul>
     *   <li>no paramter for an error message
     * </ul>
     *
     * @param RCI provide the root cause identifier.
     *        No need to replace by an empty string.
     * @param e Need to send the exception as a cause to have the proper
     *          information in the exception that caused the NullPointerException
     */
    public ReportSDKNullPointerException(String RCI, Throwable e)
    {
        //call the initCause so we can put a cause in our ex.
        this.initCause(e);
        // initCause may be called only once and only when no cause is set, so this constructor
        // must not also pass a cause to super. Here the cause is set on both this exception and
        // the wrapped one.
        ex = new ReportSDKRuntimeException(RCI, -2147467259, sdkResourceFactory, resourceKey, e, null);
    }

    /**
     * This constructor should <B> ALWAYS </B> be used when creating
     * the exception from within the common or SDK tiers when they
     * want to have the default Java Null Pointer Exception
     * behaviour with a little more informative data.
     *
     * @param RCI provide the root cause identifier.
     *        No need to replace by emtpy string.
     * @param message provides a little more information of what
     *        object was playing the role of a null pointer.
     */
    public ReportSDKNullPointerException(String RCI, String message)
    {
        // The message is kept on the NullPointerException itself for plain Java handling, but
        // getLocalizedMessage and toString read from the wrapped exception instead.
        super(message);
        // The caller's message is not passed to the wrapped exception; it gets only the resource
        // key, so localized output does not include the message.
        ex = new ReportSDKRuntimeException(RCI, -2147467259, sdkResourceFactory, resourceKey, null);
    }

    /**
     * This constructor should <B> ALWAYS </B> be used when creating
     * the exception from within the common or SDK tiers when they
     * want to have the default Java Null Pointer Exception
     * behaviour with a little more informative data.
     * <p/>
     * Differences with
     * {@link #ReportSDKNullPointerException(String,Throwable)}
     * and {@link #ReportSDKNullPointerException(String,String)}
     * <ul>
     *   <li>Maintains a message within the exception for
     *       retro compatibility (printStackTrace and regular java
     *       controls)
     *   <li>Also sets the cause of the exception
     * </ul>
     *
     * @param RCI provide the root cause identifier.
     *        No need to replace by an empty string.
     * @param message provides a little more information of what
     *        object was playing the role of a null pointer.
     * @param e Need to send the exception as a cause to have the proper
     *          information in the exception that caused the NullPointerException
     */
    public ReportSDKNullPointerException(String RCI, String message, Throwable e)
    {
        // super(message) leaves the cause unset, so the initCause on the next line is allowed.
        // Calling super(message, cause) and then initCause would throw IllegalStateException.
        super(message);
        this.initCause(e);
        ex = new ReportSDKRuntimeException(RCI, -2147467259, sdkResourceFactory, resourceKey, e, null);
    }

	/**
	 * This contructor should <B> ALWAYS </B> be used when creating
	 * the exception from within the common or SDK tiers when
	 * you cannot log the error for the user in the locale
	 * to support!
	 * <p>
	 * In this case, you must provide the locale that should be used.
	 * Useful when creating an sdk exception converter or a sdk exception constructor
	 * in which the calling thread cannot provide the sdk common information nor
	 * even it's own thread information to tell us for sure if it's
	 * going to need that information.
	 *
     * @param RCI provide the root cause identifier.
     *        No need to replace by emtpy string.
	 * @param productLocale is the localization about how this
	 *        information must be reported.
	 */
	public ReportSDKNullPointerException(String RCI, Locale productLocale)
	{
		// The explicit locale is used in place of the thread's product locale when the message is
		// localized.
		ex = new ReportSDKRuntimeException(RCI, -2147467259, sdkResourceFactory, resourceKey, productLocale);
	}

	/**
	 * This contructor should <B> ALWAYS </B> be used when creating
	 * the exception from within the common or SDK tiers when
	 * you cannot log the error for the user in the locale
	 * to support!
	 * <p>
	 * In this case, you must provide the locale that should be used.
	 * Useful when creating an sdk exception converter or a sdk exception constructor
	 * in which the calling thread cannot provide the sdk common information nor
	 * even it's own thread information to tell us for sure if it's
	 * going to need that information.
     * <p>
     * Differences with
     * {@link #ReportSDKNullPointerException(String, String, Throwable, Locale)}
     * and {@link #ReportSDKNullPointerException(String, String, Locale)}
     * <ul>
     *   <li> No message is kept within the exception
     *   <li> The super.initCause is called, maintaining the regular java
     *        functionnalities
     * </ul>
	 *
     * @param RCI provide the root cause identifier.
     *        No need to replace by an empty string.
	 * @param e is the cause used to convert this exception
	 *        NPE - using ex.initCause to have our exceptions
	 *        quite the special brother of the java.lang.Exception
	 *        type.
	 * @param productLocale is the localization about how this
	 *        information must be reported.
	 */
	public ReportSDKNullPointerException(String RCI, Throwable e, Locale productLocale)
	{
        // The cause is set before the wrapped exception is built, so both report the same cause.
        this.initCause(e);
		ex = new ReportSDKRuntimeException(RCI,-2147467259,
                                           sdkResourceFactory,resourceKey,e,productLocale);
	}

	/**
	 * This contructor should <B> ALWAYS </B> be used when creating
	 * the exception from within the common or SDK tiers when
	 * you cannot log the error for the user in the locale
	 * to support!
	 * <p>
	 * In this case, you must provide the locale that should be used.
	 * Useful when creating an sdk exception converter or a sdk exception constructor
	 * in which the calling thread cannot provide the sdk common information nor
	 * even it's own thread information to tell us for sure if it's
	 * going to need that information.
	 *
     * @param RCI provide the root cause identifier.
     *        No need to replace by an empty string.
	 * @param message contains additionnal information in
	 *        the message to the System.err used to
	 *        verify the source of the NPE
	 * @param productLocale is the localization about how this
	 *        information must be reported.
	 */
	public ReportSDKNullPointerException(String RCI, String message, Locale productLocale)
	{
		// The message stays on this exception; the locale goes only to the wrapped one.
		super(message);
		ex = new ReportSDKRuntimeException(RCI, -2147467259, sdkResourceFactory, resourceKey, productLocale);
	}

	/**
	 * This contructor should <B> ALWAYS </B> be used when creating
	 * the exception from within the common or SDK tiers when
	 * you cannot log the error for the user in the locale
	 * to support!
	 * <p>
	 * In this case, you must provide the locale that should be used.
	 * Useful when creating an sdk exception converter or a sdk exception constructor
	 * in which the calling thread cannot provide the sdk common information nor
	 * even it's own thread information to tell us for sure if it's
	 * going to need that information.
	 *
     * @param RCI provide the root cause identifier.
     *        No need to replace by an empty string.
     * @param message contains additionnal information in
	 *        the message to the System.err used to
	 *        verify the source of the NPE
	 * @param e is the cause used to convert this exception from an
	 *        NPE using
     *        ex.initCause to have our exceptions quite the special
     *        brother of the java.lang.Exception type.
	 * @param productLocale is the localization about how this
	 *        information must be reported.
	 */
	public ReportSDKNullPointerException(String RCI,String message, Throwable e, Locale productLocale)
	{
		// Constructing with just the message keeps the cause free to be set once by the initCause
		// below.
		super(message);
        this.initCause(e);
		ex = new ReportSDKRuntimeException(RCI,-2147467259,
                                           sdkResourceFactory,resourceKey,e,productLocale);
	}

	/**
	 * Prints the wrapped exception's trace, not this one's, so the printed frames and message come
	 * from where the wrapped exception was built, inside this constructor. Only the no-argument
	 * overload is redirected.
	 */
	@Override
	public void printStackTrace()
	{
        ex.printStackTrace();
	}

    /**
     * Always the class-level key, because every constructor passes the same one.
     */
    public String getResourceKey()
    {
        return ex.getResourceKey();
    }

    public String getRootCauseIdentifier()
    {
        // May return null when a null RCI was given.
        return ex.getRootCauseIdentifier();
    }

    @Override
    public String getLocalizedMessage()
    {
        // getMessage is not overridden, so it still returns the raw message, or null, while this
        // returns the localized text.
        return ex.getLocalizedMessage();
    }

    public <T extends Throwable> boolean isCausedByA(Class<T> throwable)
    {
        // Searches the wrapped exception's cause chain, which is set only by the constructors that
        // take a Throwable.
        return ex.isCausedByA(throwable);
    }

    public <T extends Throwable> T findCause(Class<T> throwable)
    {
        // Returns what the wrapped exception finds.
        return ex.findCause(throwable);
    }

    @Override
    public String toString()
    {
        // Output follows ReportSDKRuntimeException.toString, with the error code and its name,
        // rather than the usual class-name format.
        return ex.toString();
    }


}
