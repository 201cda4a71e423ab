package com.torvevia.prompting.exceptions;

import java.util.Locale;

/**
 * This exception class wraps underlying exceptions to provide a consistent exception structure for prompting errors
 * (such as errors parsing/logging prompt XML docs or fetching/saving LOVs).  This particular class provides the
 * foundation for this exception system and all prompting exception classes should derive from it.
 */
public class PromptingException extends Exception
{
	// The prompting resources factory.
	protected final PromptingResourcesFactory resourcesFactory;

	// The identifier for the localized message resource describing the prompting error.
	protected final String resourceKey;

	// Zero or more substitution strings.  Values may be String objects, PromptingException objects, Throwable objects,
	// or arrays of any of these.  Array elements may also be null.
	protected final Object substitutionStrings;

	// The root cause identifier.
	protected final String rootCauseID;

	// The debug information supplied when the exception was created.
	protected final String debugString;

	/**
	 * Constructor.
	 *
	 * @param resourceKey The identifier for the localized message resource describing the exception.
	 * @param substitutionStrings Zero or more substitution strings.  Values may be String objects, PromptingException
	 *		objects, Throwable objects, or arrays of any of these.  Array elements may also be null.
	 */
	public PromptingException(String RCI, String debugInfo, final String resourceKey, final Object substitutionStrings){
		// The first constructor does not call super with a cause, so getCause() returns null
		// unless initCause() is called later; isCausedByA and findCause then inspect only this
		// exception.
		this.resourceKey = resourceKey;
		this.substitutionStrings = substitutionStrings;
		// Every instance captures the shared static factory at construction; the factory is read
		// once here and never refreshed, so getLocalizedMessage uses whichever factory was current
		// when the exception was built.
		this.resourcesFactory = PromptingResources.getFactory();

		this.rootCauseID = RCI;
		this.debugString = debugInfo;		
	}

	/**
	 * Constructor.
	 *
	 * @param resourceKey The identifier for the localized message resource describing the exception.
	 * @param substitutionStrings Zero or more substitution strings.  Values may be String objects, PromptingException
	 *		objects, Throwable objects, or arrays of any of these.  Array elements may also be null.
	 * @param underlyingException The exception that is being wrapped (used to provide nesting). 
	 */
	public PromptingException(String RCI, String debugInfo, final String resourceKey, final Object substitutionStrings, 
							  final Throwable underlyingException)
	{
		// The wrapped exception becomes the Throwable cause, which is the link findCause walks
		// when it searches the chain.
		super(underlyingException);

		this.resourceKey = resourceKey;
		this.substitutionStrings = substitutionStrings;
		this.resourcesFactory = PromptingResources.getFactory();
		this.rootCauseID = RCI;
		this.debugString = debugInfo;
	}

	/**
	 * Constructor for a message from the given resources factory.
	 *
	 * @param resourceKey The identifier for the localized message resource describing the exception.
	 */
	public PromptingException(String RCI, String debugInfo, final PromptingResourcesFactory resourcesFactory, final String resourceKey)
	{
		this.resourceKey = resourceKey;
		this.substitutionStrings = null;
		this.resourcesFactory = resourcesFactory;
		this.rootCauseID = RCI;
		this.debugString = debugInfo;
	}

	/**
	 * Constructor.
	 *
	 * @param resourceKey The identifier for the localized message resource describing the exception.
	 */
	public PromptingException(String RCI, String debugInfo, final String resourceKey)
	{
		// The cast of null to the five-argument form keeps the cause unset, so nothing is added to
		// the chain.
		this(RCI, debugInfo, resourceKey, null, /* underlyingException */ null);
	}

	/**
	 * Constructor.
	 *
	 * @param resourceKey The identifier for the localized message resource describing the exception.
	 * @param underlyingException The exception that is being wrapped (used to provide nesting). 
	 */
	public PromptingException(String RCI, String debugInfo, final String resourceKey, final Throwable underlyingException)
	{
		this(RCI, debugInfo, resourceKey, null, underlyingException);
	}
	/**
	 * Constructor.
	 *
	 * @param otherException The prompting exception that is being wrapped; its resource key and substitution strings
	 *		are reused.
	 */
	public PromptingException(String RCI, String debugInfo, PromptingException otherException )
	{
		// The wrapped prompting exception becomes the cause, and its resource key and substitution
		// strings are reused, so both exceptions render the same text. Passing null throws
		// NullPointerException when the fields are read.
		this(RCI, debugInfo, otherException.resourceKey, otherException.substitutionStrings, otherException);
	}

	/**
	 * The identifier for the localized message resource describing the exception.
	 *
	 * @return The identifier for the localized message resource describing the exception.
	 */
	public String getResourceKey()
	{
		return resourceKey;
	}

	/**
	 * The identifier of the root cause.
	 *
	 * @return The identifier of the root cause.
	 */
	public String getRootCauseIdentifier()
	{
		return rootCauseID;
	}

	/**
	 * @see java.lang.Throwable#getMessage()
	 */
	@Override
	public String getMessage()
	{
		// getMessage always localizes with the JVM default locale, so log output depends on where
		// the process runs rather than on the caller.
		return getLocalizedMessage(Locale.getDefault());
	}

	/**
	 * Retrieves a localized error message for this exception.
	 *
	 * @return A localized error message for this exception.
	 */
	public String getLocalizedMessage(final Locale locale)
	{
		String localizedMessage = null;

		// The factory is consulted only when it is non-null; a factory of null gives the bare key.
		if (resourcesFactory != null)
		{
			localizedMessage = resourcesFactory.getLocalizedMessage(locale, resourceKey, substitutionStrings);					  			
		}
		
		// When there is no factory or no message, the raw resource key is returned, so a message
		// is never null unless the key itself is null.
		if (localizedMessage == null)
		{
			localizedMessage = resourceKey;
		}
		
		return localizedMessage;
	}

	/**
	 * Is this exception instance caused by another exception that is of the specified type?
	 * (This method will return true if either this exception of any of its causes are of the specified type.)
	 *
	 * @param causeType
	 * @return True if this exception instance is caused by another exception that is of the specified type, otherwise
	 *      false. 
	 */
	public <T extends Throwable> boolean isCausedByA(final Class<T> causeType)
	{
		return findCause(causeType) != null;
	}

	/**
	 * If this exception instance (or one of its causes) is of the specified type, return it. 
	 *
	 * @param causeType
	 * @return An instance of the specified type, if found, otherwise null. 
	 */
	@SuppressWarnings("unchecked")
	public <T extends Throwable> T findCause(Class<T> causeType)
	{
		// The search starts with this exception, so findCause(PromptingException.class) returns
		// this instance at once.
		Throwable t = this;
		while (t != null)
		{
			if (causeType.isInstance(t))
			{
				return causeType.cast(t);
			}

			// The chain ends when getCause() returns null; a cycle in the cause chain would loop
			// forever.
			t = t.getCause();
		}
	
		return null;	
	}
	
	// ----------------------------------------------------------------------------------------------------------------------------
	// ----------------------------------------------------------------------------------------------------------------------------
	// Prompting Exceptions 
	// ----------------------------------------------------------------------------------------------------------------------------
	// ----------------------------------------------------------------------------------------------------------------------------
	/** Exception class to wrap invalid server network errors. */
	public static class InvalidNetworkException extends PromptingException
	{
		public InvalidNetworkException(String RCI, String debugInfo)
		{
			// This reuses the key InvalidLOVInfo rather than a network-specific key, so its
			// message is the same as that key's text.
			super(RCI, debugInfo, "InvalidLOVInfo");
		}
	}	

	/** Exception class to wrap prompts that are missing database connection info. */
	public static class DBConnectionInfoRequired extends PromptingException
	{
		public DBConnectionInfoRequired(String RCI)
		{
			// The key is also passed as the debug string, so debugString and resourceKey are both
			// DBInfoRequired.
			super(RCI, "DBInfoRequired", "DBInfoRequired");
		}
	}

	/** Exception class for list of values retrieval when a prerequisite prompt has no value. */
	public static class PrerequisitePromptMissingValueException extends FetchLOVException
	{
		public PrerequisitePromptMissingValueException(String RCI, final String promptName)
		{
			// The prompt name is the single substitution value, so it fills placeholder {0} of the
			// PrerequisitePromptMissingValue message.
			super(RCI, "", "PrerequisitePromptMissingValue", promptName);
		}
	}

	/** Exception class for when no appropriate saved data is available. */
	public static class NoAppropriateSavedDataException extends PromptingException
	{
		public NoAppropriateSavedDataException(String RCI)
		{
			super(RCI, "", "NoAppropriateSavedData");
		}
	}

	/** Exception class to wrap prompts that have too many saved data records for their list of values promptType. */
	public static class ExceededMaxNSavedDataRecordsForLOVException extends PromptingException
	{
		public ExceededMaxNSavedDataRecordsForLOVException(String RCI)
		{
			super(RCI, "", "ExceededMaxNSavedDataRecordsForLOV");
		}
	}

	/** Exception class to wrap list of value retrieval errors that don't have a more specific exception class. */
	public static class FetchLOVException extends PromptingException
	{
		/**
		 * This constructor lets subclasses choose their own key and substitutions while still
		 * being caught as FetchLOVException.
		 */
		public FetchLOVException(String RCI, String debugInfo, final String resourceKey, final Object substitutionStrings)
		{
			super(RCI, debugInfo, resourceKey, substitutionStrings);
		}

		public FetchLOVException(String RCI, String debugInfo, final Throwable underlyingException)
		{
			super(RCI, debugInfo, "FetchLOVException", underlyingException);
		}

		public FetchLOVException(String RCI, String debugInfo)
		{
			super(RCI, debugInfo,"FetchLOVException");
		}
	}
}
