package com.dranetor.reports.common;

import java.util.Locale;

/**
 * An abstract class to store crystal exception details. This class stores exception information including the nested
 * exception and returns this information at a later time. This class also ensures that {@link #getLocalizedMessage}
 * returns a value that is localized.
 */
public abstract class CrystalException extends Exception implements ICrystalThrowable {
    /**
     * The original crystal throwable this exception was derived from, or null.
     */
    protected Throwable originalCrystalThrowable = null;

    /**
     * This member variable is used to store the resources factory used for looking up the message.
     */
    protected final CrystalResourcesFactory resourcesFactory;

    /**
     * Key name used to lookup the string in the resources file.
     */
    protected final String resourceKey;

    /**
     * Substitution strings for the message placeholders.
     */
    protected final Object substitutionStrings;

    /**
     * The root cause identifier.
     */
    protected final String rootCauseID;

    /**
     * This data member stores the debug string provided for the exception.
     */
    protected final String debugString;

    /** locale stored at the time of throwing the exception. **/
    protected final Locale pdl;

    /**
     * Builds a new exception from an existing exception, keeping its root cause identifier, resources and
     * substitution strings.
     *
     * @param debugInfo Some debug info related to the location this exception is thrown.
     * @param nestedException The nested exception.
     */
    public CrystalException(final String debugInfo, final CrystalException nestedException) {
        // The root cause ID taken from nestedException is ignored by the delegate constructor,
        // which copies it from the cause anyway. The message is still resolved through
        // nestedException's original throwable.
        this(nestedException.rootCauseID, debugInfo, nestedException.resourcesFactory, nestedException.resourceKey,
             nestedException.substitutionStrings, nestedException);
    }

    /**
     * Builds a new exception from an existing runtime exception, keeping its root cause identifier, resources and
     * substitution strings.
     *
     * @param debugInfo Some debug info related to the location this exception is thrown.
     * @param nestedException The nested exception.
     */
    public CrystalException(final String debugInfo, final CrystalRuntimeException nestedException) {
        // As with the checked variant, the root cause ID, resources and message all come from the
        // nested runtime exception.
        this(nestedException.rootCauseID, debugInfo, nestedException.resourcesFactory, nestedException.resourceKey,
             nestedException.substitutionStrings, nestedException);
    }

    /**
     * Cstr for exceptions without nested exceptions.
     *
     * @param rootCauseID The root causeID. This should be a unique ID.
     * @param debugInfo Some debug info related to the location this exception is thrown.
     * @param resourcesFactory The code exception resources factory.
     * @param resourceKey The code to use for looking up resource.
     */
    public CrystalException(final String rootCauseID, final String debugInfo, final CrystalResourcesFactory resourcesFactory, final String resourceKey) {
        // With a null cause, the given rootCauseID is kept and the message comes from this
        // exception's own resources.
        this(rootCauseID, debugInfo, resourcesFactory, resourceKey, null, null);
    }

    /**
     * Cstr for resources without nested exceptions.
     *
     * @param rootCauseID The root causeID. This should be a unique ID.
     * @param debugInfo Some debug info related to the location this exception is thrown.
     * @param resourcesFactory The code exception resources factory.
     * @param resourceKey The code to use for looking up resource.
     * @param substitutionStrings Parameters to be passed to substitute the placeholders in the message string.
     */
    public CrystalException(final String rootCauseID, final String debugInfo, final CrystalResourcesFactory resourcesFactory, final String resourceKey, final Object substitutionStrings) {
        this(rootCauseID, debugInfo, resourcesFactory, resourceKey, substitutionStrings, null);
    }

    /**
     * Cstr for exceptions with nested throwables.
     *
     * @param rootCauseID The root causeID. This should be a unique ID.
     * @param debugInfo Some debug info related to the location this exception is thrown.
     * @param resourcesFactory The code exception resources factory.
     * @param resourceKey The code to use for looking up resource.
     * @param cause The nested throwable.
     */
    public CrystalException(final String rootCauseID, final String debugInfo, final CrystalResourcesFactory resourcesFactory, final String resourceKey, final Throwable cause) {
        this(rootCauseID, debugInfo, resourcesFactory, resourceKey, null, cause);
    }

    /**
     * Cstr with parameters and nested exception support.
     *
     * @param rootCauseID The root causeID. Ignored if the cause is a crystal exception, whose root cause ID is used instead.
     * @param debugInfo Some debug info related to the location this exception is thrown.
     * @param resourcesFactory The code exception resources factory.
     * @param resourceKey The code to use for looking up resource.
     * @param substitutionStrings Parameters to be passed to substitute the placeholders in the message string.
     * @param cause The nested exception, may be null.
     */
    public CrystalException(final String rootCauseID, final String debugInfo, final CrystalResourcesFactory resourcesFactory, final String resourceKey, final Object substitutionStrings, final Throwable cause) {
        // The cause is handed to Exception so that getCause() exposes it, which the chain walk in
        // CrystalExceptionUtil relies on.
        super(cause);
        this.resourcesFactory = resourcesFactory;
        this.resourceKey = resourceKey;
        this.substitutionStrings = substitutionStrings;
        // The runtime branch is tested first and the checked branch second. Either way, a crystal
        // cause makes the message and root cause ID follow the deepest original throwable, not the
        // arguments passed here.
        if (cause instanceof CrystalRuntimeException) {
            // Because originalCrystalThrowable is always copied down, wrapping an exception many
            // times still points at the first crystal exception. getLocalizedMessage therefore
            // stays a single hop.
            final CrystalRuntimeException causeException = (CrystalRuntimeException)cause;
            // transfer the throwable if available or use the exception itself.
            originalCrystalThrowable = causeException.originalCrystalThrowable == null
                                       ? causeException
                                       : causeException.originalCrystalThrowable;
            // Always transfer the root cause id from the cause.
            this.rootCauseID = causeException.getRootCauseIdentifier();
        } else if (cause instanceof CrystalException) {
            final CrystalException causeException = (CrystalException)cause;
            // transfer the throwable if available or use the exception itself
            originalCrystalThrowable = causeException.originalCrystalThrowable == null
                                       ? causeException
                                       : causeException.originalCrystalThrowable;
            // Always transfer the root cause id from the cause.
            this.rootCauseID = causeException.getRootCauseIdentifier();
        } else {
            // This branch covers non-crystal causes and a null cause. Only here is the caller's
            // rootCauseID used.
            originalCrystalThrowable = null;
            this.rootCauseID = rootCauseID;

        }
        // The debug string is kept separately and never becomes part of the localized message.
        this.debugString = debugInfo;

        // get the product locale from ThreadLocaleInformation class.
        pdl = ThreadLocaleInformation.GetProductLocale();
        // The product locale is captured when the exception is constructed, not when it is read. A
        // message fetched later on another thread still uses the throwing thread's locale. If
        // assertions are off, pdl may be null and is passed as-is to the factory.
        assert pdl != null : "ThreadLocaleInformation was not setup correctly";

    }

    /**
     * Builds a new exception from an existing exception, keeping its resources and substitution strings.
     *
     * @param rootCause The new root cause for the exception.
     * @param debugInfo Some dynamic string field to display to facilitate debugging.
     * @param sourceException The throwable to base this exception on.
     */
    public CrystalException(final String rootCause, final String debugInfo, final CrystalException sourceException) {
        // The given rootCause is overridden by the source exception's root cause ID, because
        // sourceException is also passed as the cause.
        this(rootCause, debugInfo, sourceException.resourcesFactory, sourceException.resourceKey, sourceException.substitutionStrings, sourceException);
    }

    /**
     * Builds a new exception from an existing runtime exception, keeping its resources and substitution strings.
     *
     * @param rootCause The new root cause for the exception.
     * @param debugInfo Some dynamic string field to display to facilitate debugging.
     * @param sourceException The source exception to base this exception on.
     */
    public CrystalException(final String rootCause, final String debugInfo, final CrystalRuntimeException sourceException) {
        // Here too the root cause ID is taken from the runtime source exception, not from
        // rootCause.
        this(rootCause, debugInfo, sourceException.resourcesFactory, sourceException.resourceKey, sourceException.substitutionStrings, sourceException);
    }

    /**
     * Print out the stack trace for this exception.
     */
    public void printStackTrace() {
        // This routes output to System.err explicitly, which matches the default Throwable
        // behaviour.
        printStackTrace(System.err);
    }

    /**
     * Get the resource key that is associated with this resources.
     *
     * @return The resource key that is associated with this resources.
     */
    public String getResourceKey() {
        return resourceKey;
    }

    /**
     * Return the root cause identifier.
     *
     * @return The root cause identifier.
     */
    public String getRootCauseIdentifier() {
        return rootCauseID;
    }

    /**
     * This method wraps the getLocalizedMessage member function.
     *
     * @return The message to be displayed.
     */
    public final String getMessage() {
        // getMessage is final, so subclasses can only change the text by overriding
        // getLocalizedMessage. toString and logging then see the same localized text.
        return getLocalizedMessage();
    }

    /**
     * This method returns a localized string. If an original crystal throwable exists, its getLocalizedMessage() is
     * called. If not, then it attempts to find the message in the product resources.
     *
     * @return The localized message, or the resource key if no message was found.
     */
    public String getLocalizedMessage() {
        // Order of lookup: first the original crystal throwable, then this exception's own
        // resources, then the raw resource key. With no factory and a null key, the result is
        // null.
        String message = null;
        if (originalCrystalThrowable == null) {
            if (resourcesFactory != null) {
                // The factory is called with the locale captured at construction, together with
                // the substitution values.
                message = resourcesFactory.getLocalizedMessage(pdl, resourceKey, substitutionStrings);
            }
        } else {
            // When an original crystal throwable exists, this exception's own resourceKey and
            // substitution values are not consulted at all.
            message = originalCrystalThrowable.getLocalizedMessage();
        }
        // A failed lookup falls back to the key itself so that something identifiable is shown.
        if (message == null) {
            message = resourceKey;
        }
        return message;
    }

    /**
     * Returns the message in the given locale, looked up in the same order as
     * {@link #getLocalizedMessage()}.
     *
     * @param locale The locale of the message.
     * @return The localized message, or the resource key if no message was found.
     */
    public String getLocalizedMessage(final Locale locale) {
        String message = null;
        if (originalCrystalThrowable instanceof CrystalException) {
            message = ((CrystalException)originalCrystalThrowable).getLocalizedMessage(locale);
        } else if (originalCrystalThrowable instanceof CrystalRuntimeException) {
            final CrystalRuntimeException original = (CrystalRuntimeException)originalCrystalThrowable;
            if (original.resourcesFactory != null) {
                message = original.resourcesFactory.getLocalizedMessage(locale, original.resourceKey, original.substitutionStrings);
            }
            if (message == null) {
                message = original.resourceKey;
            }
        } else if (originalCrystalThrowable != null) {
            message = originalCrystalThrowable.getLocalizedMessage();
        } else if (resourcesFactory != null) {
            message = resourcesFactory.getLocalizedMessage(locale, resourceKey, substitutionStrings);
        }
        if (message == null) {
            message = resourceKey;
        }
        return message;
    }

    /**
     * Test whether this throwable was caused by a given class.
     * This checks the cause chain for the first occurrence of 
     * a cause of the given class.
     * 
     * @param <T>   The class to be tested.  
     * @param throwableClass    The class to be tested.  
     * @return true if there was a cause of the given class.  
     * 
     * @see #findCause
     * 
     * @category CrystalException
     */
    public <T extends Throwable> boolean isCausedByA(Class<T> throwableClass) {
        // The check starts with this exception, so it is true when this object itself is of the
        // given class.
        return CrystalExceptionUtil.isCausedByA(this, throwableClass);
    }

    /**
     * Find the throwable of a given class in the exception chain.  
     * Finds the first Throwable of the given class or of a subclass in the 
     * cause chain, starting with this exception.  
     * 
     * @param <T>   The class to be found.  
     * @param throwableClass    The class to be found.  
     * @return throwable of that class or null if none can be found.  
     *   
     * @see #isCausedByA
     * 
     * @category CrystalException
     */
    public <T extends Throwable> T findCause(Class<T> throwableClass) {
        // This returns this exception itself when it already matches the class.
        return CrystalExceptionUtil.findCause(this, throwableClass);
    }
}
