package com.dranetor.reports.common;

import java.util.Locale;

/**
 * This is an abstract exception which will contain information about what caused the exception,
 * and also handle the appropriate error messages.
 * 
 *  This class is equality by reference and not value because there could be 
 *  exceptions with same RootCauseIdentifiers but different causes.
 */

public abstract class CrystalRuntimeException extends java.lang.RuntimeException implements ICrystalThrowable
{

    /**
     * If this CrystalRuntimeException is created from a Crystal[Runtime]Exception (ie, in
     * a nested exception), then this is the original exception thrown. When this is not null,
     * then the message from this object is returned instead.
     */
    protected Throwable originalCrystalThrowable = null;

    /**
     * Resources factory for this exception.
     */
    protected final CrystalResourcesFactory resourcesFactory;
    /**
     * Resource key
     */
    protected final String resourceKey;
    /**
     * String to substitute extra symbols.
     */
    protected final Object substitutionStrings;
    /**
     * Root cause identifier.
     */
    protected final String rootCauseID;
    /**
     * Debug String.
     */
    protected final String debugString;
    /**
     * Locale for the Product.
     */
    protected final Locale pdl;

    /**
     * Construcor.
     * @param RCI rootCauseIdentifier
     * @param debugString debugString
     * @param factory resource
     * @param key resource key
     */
    public CrystalRuntimeException(String RCI, String debugString, 
            CrystalResourcesFactory factory, String key)
    {
        // The cause is passed as null, so this goes to the seven-argument constructor and its
        // chaining logic rather than the no-cause one.
        this(RCI, debugString, factory, key, null,null,null);
    }

    /**
     * @param RCI rootCauseIdentifier
     * @param debugString debugString
     * @param factory resource
     * @param key resource key
     * @param cause A chained exception that caused this CrystalRuntimeException.
     */
    public CrystalRuntimeException(String RCI, String debugString, 
            CrystalResourcesFactory factory, String key, Throwable cause)
    {
        this(RCI, debugString, factory, key, null, cause);
    }
    
    /**
     * @param RCI rootCauseIdentifier
     * @param debugString debugString
     * @param factory resource
     * @param key resource key
     * @param substitutionStrings strings that will substitute placeholders in the message from the resources
     */
    public CrystalRuntimeException(String RCI, String debugString, 
            CrystalResourcesFactory factory, String key, Object substitutionStrings)
    {
        // Passes the thread's product locale explicitly; the receiving constructor would otherwise
        // look it up itself.
        this(RCI, debugString, factory, key, substitutionStrings,
                ThreadLocaleInformation.GetProductLocale());
    }
    
    /**
     * @param RCI rootCauseIdentifier
     * @param debugString debugString
     * @param factory resource
     * @param key resource key
     * @param substitutionStrings strings that will substitute placeholders in the message from the resources
     * @param cause A chained exception that caused this CrystalRuntimeException.
     */
    public CrystalRuntimeException(String RCI, String debugString, 
            CrystalResourcesFactory factory, String key, Object substitutionStrings,
            Throwable cause)
    {
        this(RCI, debugString, factory, key, substitutionStrings, null, cause);
    }
    
    /**
     * @param RCI rootCauseIdentifier
     * @param debugString debugString
     * @param factory resource
     * @param key resource key
     * @param productLocale the locale in which the exception message is to be constructed.
     */    
    public CrystalRuntimeException(String RCI, String debugString, 
            CrystalResourcesFactory factory, String key, Locale productLocale)
    {
        this(RCI, debugString, factory, key, null,productLocale);
    }    
    
    /**
     * @param RCI rootCauseIdentifier
     * @param debugString debugString
     * @param factory resource
     * @param key resource key
     * @param productLocale the locale in which the exception message is to be constructed.
     * @param cause A chained exception that caused this CrystalRuntimeException.
     */
    public CrystalRuntimeException(String RCI, String debugString, 
            CrystalResourcesFactory factory, String key, Locale productLocale,
            Throwable cause)
    {
        this(RCI, debugString, factory, key, null, productLocale, cause);
    }     
    
    /**
     * @param RCI rootCauseIdentifier
     * @param debugString debugString
     * @param factory resource
     * @param key resource key
     * @param substitutionStrings strings that will substitute placeholders in the message from the resources
     * @param productLocale the locale in which the exception message is to be constructed.
     */
    public CrystalRuntimeException(String RCI, String debugString, 
            CrystalResourcesFactory factory, String key, Object substitutionStrings, Locale productLocale)
    {
        // There is no super(cause) call, so getCause is null and no original throwable is
        // recorded.
        this.resourcesFactory = factory;
        this.resourceKey = key;
        this.substitutionStrings = substitutionStrings;
        this.rootCauseID = RCI;
        this.debugString = debugString;  
        // A null locale defers to the thread's product locale at construction time, so the message
        // language is fixed when the exception is created.
        if (productLocale != null) {
            this.pdl = productLocale;
        } else {
            this.pdl = ThreadLocaleInformation.GetProductLocale();
        }

    }
    
    /**
     * @param RCI rootCauseIdentifier
     * @param debugString debugString
     * @param factory resource
     * @param key resource key
     * @param substitutionStrings strings that will substitute placeholders in the message from the resources
     * @param productLocale the locale in which the exception message is to be constructed.
     * @param cause A chained exception that caused this CrystalRuntimeException.
     */
    public CrystalRuntimeException(String RCI, String debugString, 
            CrystalResourcesFactory factory, String key, Object substitutionStrings, Locale productLocale,
            Throwable cause)
    {
        // A null cause leaves getCause null.
        super(cause);
        this.resourcesFactory = factory;
        this.resourceKey = key;
        this.substitutionStrings = substitutionStrings;
        // Wrapping a Crystal exception keeps the innermost original throwable, so the message
        // shown is always the first one thrown, however deep the nesting.
        if (cause instanceof CrystalRuntimeException) {
            CrystalRuntimeException causeException =  (CrystalRuntimeException)cause;
            this.originalCrystalThrowable = causeException.originalCrystalThrowable == null ? causeException
                     : causeException.originalCrystalThrowable;
            
            // The cause's root cause identifier overrides the RCI argument, so the RCI passed to
            // the copy constructors is ignored when the cause is a Crystal exception.
            this.rootCauseID = causeException.getRootCauseIdentifier();
        } else if (cause instanceof CrystalException) {
            CrystalException causeException =  (CrystalException)cause;
            this.originalCrystalThrowable = causeException.originalCrystalThrowable == null ? causeException
                    : causeException.originalCrystalThrowable;
            
            this.rootCauseID = causeException.getRootCauseIdentifier();
        } else {
            this.originalCrystalThrowable = null;
            this.rootCauseID = RCI;
        }
        this.debugString = debugString;
        if (productLocale != null) {
            this.pdl = productLocale;
        } else {
            this.pdl = ThreadLocaleInformation.GetProductLocale();
        }
        
        // Make sure ThreadLocaleInformation is set up properly, so that
        // this.pdl is never null from here on.
        assert (this.pdl != null): "ThreadLocaleInformation was not setup correctly";
    }
   
    
    
    /**
     * Constructs a CrystalRuntimeException from a Crystal[Runtime]Exception, with the same
     * information but with a new debug string.
     *
     * @param debugString debugString
     * @param crystalException exception to copy information from
     */
    public CrystalRuntimeException(String debugString, CrystalException crystalException)
    {
        // Passes the source as the cause; it is a CrystalException, so the root cause ID and
        // message come from it or its own original.
        this(crystalException.rootCauseID, debugString,crystalException.resourcesFactory,
                crystalException.resourceKey, crystalException.substitutionStrings, crystalException);
    }
    
    /**
     * Constructs a CrystalRuntimeException from a Crystal[Runtime]Exception, with the same
     * information but with a new debug string.
     * 
     * @param debugString debugString
     * @param exception exception to copy information from
     */    
    public CrystalRuntimeException(String debugString, CrystalRuntimeException exception)
    {
        this(exception.rootCauseID, debugString,exception.resourcesFactory,
                exception.resourceKey, exception.substitutionStrings, exception);
    }
    
    /**
     * Constructs a CrystalRuntimeException from a Crystal[Runtime]Exception, with the same
     * information but with a new debug string.
     * @param RCI rootCauseIdentifier
     * @param debugString debugString
     * @param exception exception to copy information from
     */    
    public CrystalRuntimeException(String RCI, String debugString, CrystalRuntimeException exception)
    {
        this(RCI, debugString, exception.resourcesFactory,
                exception.resourceKey, exception.substitutionStrings, exception);
    }
    
    /**
     * Constructs a CrystalRuntimeException from a Crystal[Runtime]Exception, with the same
     * information but with a new debug string.
     * @param RCI rootCauseIdentifier
     * @param debugString debugString
     * @param exception exception to copy information from
     */    
    public CrystalRuntimeException(String RCI, String debugString, CrystalException exception)
    {
        this(RCI, debugString, exception.resourcesFactory,
                exception.resourceKey, exception.substitutionStrings, exception);
    }
    
    
    /**
     * @see java.lang.Throwable#printStackTrace()
     */
    public void printStackTrace()
    {
        // Routes through printStackTrace(PrintStream), so subclasses that override that also
        // change this.
        printStackTrace(System.err);
    }

    /**
     * This will get the resource key for this exception
     * @return Get resource key.
     */
    public String getResourceKey()
    {
        return this.resourceKey;
    }


    /**
     * This method returns the root cause identifier for this exception.
     *
     * @return  the root cause identifier.
     */

    public String getRootCauseIdentifier()
    {
        return this.rootCauseID;
    }
   
    /**
     * We don't want anyone extending this class to override getLocalizedMessage(),
     * but we also don't want to disrupt any of the Throwable Utilities which would 
     * expect getMessage() to work.
     * 
     * @return The localized message for this exception.
     */
    final public String getMessage()
    {
        // Final so that subclasses cannot make getMessage disagree with getLocalizedMessage.
        return getLocalizedMessage();
    }
    
    /**
     * To retrieve the message for this exception.
     */
    public String getLocalizedMessage()
    {
        String localizedMessage = null;
        
            //use the original exception's message, if present
            if (this.originalCrystalThrowable == null)
            {
                // Formats on every call with the locale captured at construction, not the current
                // thread locale.
                localizedMessage = this.resourcesFactory.getLocalizedMessage(
                   pdl, this.resourceKey, this.substitutionStrings);
            }
            else
            {
                // Delegates to the original thrown Crystal exception, ignoring this instance's own
                // key and substitutions.
                localizedMessage = this.originalCrystalThrowable.getLocalizedMessage();
            }

        return localizedMessage;
    }

    /**
     * Determines if this throwable is a cause of another (or the same) throwable.
     * @param <T> The type of throwable to check for.  If T is non-null, you are guaranteed
     * that the last call to {@link Throwable#getCause()} will be a throwable which
     * is an instance of <code>T</code> and the instance f the return type.  That is, if 
     * the return type is non-null, you are guaranteed that {@link Class#isInstance(Object)} 
     * will return true for the result of getCause.
     * @param throwable The type of throwable to search for
     * @return true if we find an element in the causal chain with is an instance of
     * <code>throwable</code>.
     * @see Throwable#getCause()
     */
    public <T extends Throwable> boolean isCausedByA(Class<T> throwable)
    {
        return findCause(throwable) != null;
    }
    
    /**
     * Searches through the causal chain is this throwable is a cause of another (or the same) throwable.
     * @param <T> The type of throwable to check for.  You are guaranteed you end up with a 
     * throwable which is an instance of <code>T</code> if you use the instance of the return type.  
     * That is, if the return type is non-null, you are guaranteed that {@link Class#isInstance(Object)} 
     * will return true for the result of getCause.
     * @param throwable The type of throwable to search for
     * @return an instance of <code>throwable</code> from the causal change, or null
     * if there is no such element.
     * @see Throwable#getCause()
     */
    public <T extends Throwable> T findCause(Class<T> throwable)
    {
        // Starts with this exception itself, so a matching type returns this. A cycle in the cause
        // chain would loop forever.
        for (Throwable t = this; t != null; t = t.getCause()) {
            if (throwable.isInstance(t)) {
                return throwable.cast(t);
            }
        }
        return null;
    }
}
