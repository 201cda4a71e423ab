package com.dranetor.sdk.occa.report.lib;

import com.dranetor.reports.common.CrystalResourcesFactory;

import java.util.Locale;

/**
 * ReportSDK wrapper for ClassCastException extending ClassCastException 
 */

public class ReportSDKClassCastException extends ClassCastException {

	/**
	 * Kept fixed so serialized instances stay compatible when the class changes.
	 */
	private static final long serialVersionUID = -5851763895609666962L;

	/*
	 * Resource key of the error message used by this exception.
	 */
	private static final String resourceKey = "Error_ClassCastException";
	
	/*
	 *  Get our resource bundle factory.
	 */
	private static final CrystalResourcesFactory	sdkResourceFactory = 
												new CrystalResourcesFactory("sdkCommonErrorStrings");
	
	/**
	 * Most behaviour is delegated to this inner exception, which holds the root cause identifier,
	 * error code, resource key and locale. getMessage is not overridden, however, so it still
	 * returns the message passed to super, while getLocalizedMessage and toString come from ex.
	 */
	private final ReportSDKRuntimeException ex;

    // ---------------- Constructors --------------

	public ReportSDKClassCastException (String RCI)
	{
		// With no message, getMessage() returns null, and only the delegated exception produces
		// text.
		super();

		/*
		 * Create the runtime exception this one delegates to
		 */
		ex = new ReportSDKRuntimeException (RCI,	-2147467259, 
													sdkResourceFactory,		
													resourceKey, 
													null);
	}

    /*
	 * Wraps another exception as the cause.
	 */
 	public ReportSDKClassCastException (String RCI, Throwable throwable)
	{
		// The cause is set once here through initCause. A second initCause call on this object
		// would throw IllegalStateException.
		super();
		/*
		 * Add throwable as the cause of this exception.
		 */
		this.initCause(throwable);
		
		/*
		 * Create the runtime exception this one delegates to
		 */
		ex = new ReportSDKRuntimeException (RCI,	-2147467259, 
													sdkResourceFactory,		
													resourceKey,
													throwable, 
													null);
	}

	/**
	 * The message passed here is what getMessage returns. getLocalizedMessage ignores it and
	 * returns the delegate's resource-based text instead, which is why the two can differ in
	 * locale.
	 */
	public ReportSDKClassCastException (String RCI, String message)
	{
		/*
		 * Note: This may create a message that is a mixture of locales!
		 */
		super(message);

		/*
		 * Create the runtime exception this one delegates to
		 */
		ex = new ReportSDKRuntimeException (RCI,	-2147467259, 
													sdkResourceFactory,		
													resourceKey, 
													null);
	}
	
	/*
	 * Wraps another exception as the cause.
	 */
 	public ReportSDKClassCastException (String RCI, String message, Throwable throwable)
	{
		/*
		 * Note: This may create a message that is a mixture of locales!
		 */
		super(message);

		/*
		 * Add throwable as the cause of this exception.
		 */
		this.initCause(throwable);
		
		/*
		 * Create the runtime exception this one delegates to
		 */
		ex = new ReportSDKRuntimeException (RCI,	-2147467259, 
													sdkResourceFactory,		
													resourceKey,
													throwable, 
													null);
	}

	/*
	 * Use for creating an exception with a given product locale.
	 */
 	public ReportSDKClassCastException (String RCI, Locale productLocale)
	{
		/*
		 * Create the runtime exception this one delegates to
		 */
		ex = new ReportSDKRuntimeException (RCI,	-2147467259,
												sdkResourceFactory, 
												resourceKey, 
												productLocale);
	}
	
	/*
	 * Wraps another exception as the cause.
	 */
 	public ReportSDKClassCastException (String RCI, Throwable throwable, Locale productLocale)
	{
		/*
		 * Add throwable as the cause of this exception.
		 */
		this.initCause(throwable);
		
		/*
		 * Create the runtime exception this one delegates to
		 */
		ex = new ReportSDKRuntimeException (RCI,	-2147467259,
												sdkResourceFactory, 
												resourceKey,
												throwable,
												productLocale);
	}
	
	/*
	 * Use for creating an exception with a given product locale.
	 */
 	public ReportSDKClassCastException (String RCI, String message, Locale productLocale)
	{
		/*
		 * Note: This may create a message that is a mixture of locales!
		 */
		super(message);

		/*
		 * Create the runtime exception this one delegates to
		 */
		ex = new ReportSDKRuntimeException (RCI,	-2147467259,
												sdkResourceFactory, 
												resourceKey, 
												productLocale);
	}

	/*
	 * Wraps another exception as the cause.
	 */
 	public ReportSDKClassCastException (String RCI, String message, Throwable throwable, Locale productLocale)
	{
		/*
		 * Note: This may create a message that is a mixture of locales!
		 */
		super(message);

		/*
		 * Add throwable as the cause of this exception.
		 */
		this.initCause(throwable);
		
		/*
		 * Create the runtime exception this one delegates to
		 */
		ex = new ReportSDKRuntimeException (RCI,	-2147467259,
												sdkResourceFactory, 
												resourceKey,
												throwable,
												productLocale);
	}

   // ---------------- Print Stack Trace --------------

	@Override
	public void printStackTrace ()
	{
		// Prints the delegate's stack trace, not this object's, so the trace shows where this
		// exception was constructed rather than where it was thrown. The overloads that take a
		// stream or writer are not overridden and still print this object's trace.
		ex.printStackTrace();
	}
	
    // ---------------- GET --------------

	/**
	 * The programmatic key for the localized error message of the thrown exception.
	 * <p>
	 * @return the resource key String identifying the error.
	 */
	public String getResourceKey ()
	{
		return ex.getResourceKey();
	}

	/**
     * Will get the root cause defined in this exception..
     * <p>
     * @return String root cause identifiers defined by the Info.
     */
    public String getRootCauseIdentifier() 
	{
    	return ex.getRootCauseIdentifier();
    }
	
   /**
	 * Return the localized message for a given exception.
	 */
	@Override
	public String getLocalizedMessage ()
	{
		// Resolved from resourceKey in the sdkCommonErrorStrings bundle, using the product locale
		// when one was given, not from the constructor message.
		return ex.getLocalizedMessage();
	}
		
	/**
	 * Determines if this exception or any of its causes are of a certain type.
	 */
	public <T extends Throwable> boolean isCausedByA (Class<T> throwable)
		{
			// The cause chain checked is the delegate's. Every constructor that takes a throwable
			// passes it to both this exception and the delegate, so both chains agree.
			return ex.isCausedByA(throwable);
		}

   /**
	 * Return the first cause from this exception that is of the provided class.
	 */
	public <T extends Throwable> T findCause (Class<T> throwable)
	{
		return ex.findCause(throwable);
	}

	/*
	 * Delegates to the wrapped runtime exception.
	 */
	@Override
	public String toString ()
	{
		// Delegated as well, so logged text reflects the inner runtime exception rather than
		// ClassCastException's own format.
		return ex.toString();
	}

}
