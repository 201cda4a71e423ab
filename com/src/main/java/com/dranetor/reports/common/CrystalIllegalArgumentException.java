package com.dranetor.reports.common;

/**
 * This is a simple subclass of IllegalArgumentException that provides stores
 * a resource key and rootCauseIdentifier. 
 * It also uses resources from CrystalCommonResources.
 * 
 */
@SuppressWarnings("serial")
public class CrystalIllegalArgumentException extends IllegalArgumentException implements ICrystalThrowable
{
    /** Resource key without a message */
    private static final String resourceKey = "IllegalArgumentException";
    /** Resource key with a message */
    private static final String resourceKeyWithMessage = "IllegalArgumentExceptionWithMessage";

    /** Resources to get message from */
    private static final CrystalResourcesFactory factory = CrystalCommonResources.getFactory();
    
    /**
     * We use this object to duplicate functionality without using inheritance.
     * More explanation in GeneralException.java
     */
    private final GeneralException ge;
    
    /**
     * The superclass gets no message; getMessage is answered by the wrapped GeneralException from
     * the resource key.
     */
    public CrystalIllegalArgumentException(String RCI) 
    {
        // The debug string is always empty here, even in the constructors that take a message.
        this.ge = new GeneralException(RCI,"",//debug String,
                CrystalIllegalArgumentException.factory,
                CrystalIllegalArgumentException.resourceKey);
    }

    /**
     * The message goes to the superclass and is also substituted into the localized "with message"
     * resource.
     */
    public CrystalIllegalArgumentException(String RCI, String message)
    {
        super(message);

        Object[] substStrings = { message };
        this.ge = new GeneralException(RCI,"",//debug String,
                CrystalIllegalArgumentException.factory,
                CrystalIllegalArgumentException.resourceKeyWithMessage,
                substStrings);

    }
    
    public CrystalIllegalArgumentException(String RCI, String message, Throwable cause)
    {
        super(message,cause);

        Object[] substStrings = { message };
        this.ge = new GeneralException(RCI,"",//debug String,
                CrystalIllegalArgumentException.factory,
                CrystalIllegalArgumentException.resourceKeyWithMessage,
                substStrings,cause);
    }   
    
    /**
     * Uses the key without a message; the cause is both chained on the superclass and passed to
     * the helper.
     */
    public CrystalIllegalArgumentException(String RCI, Throwable cause) 
    {
        super(cause);
        
        this.ge = new GeneralException(RCI,"",//debug String,
                CrystalIllegalArgumentException.factory,
                CrystalIllegalArgumentException.resourceKey,cause);
    }

    
    /**
     * Prints through the helper, not through the inherited Throwable implementation.
     */
    @Override
    public void printStackTrace() {
        this.ge.printStackTrace();
    }

    public String getResourceKey()
    {
        return this.ge.getResourceKey();
    }

    public String getRootCauseIdentifier()
    {
        return this.ge.getRootCauseIdentifier();
    }

    /**
     * Final so that subclasses cannot bypass the resource-based message.
     */
    @Override
    final public String getMessage()
    {
        return this.ge.getMessage();
    }

    @Override
    public String getLocalizedMessage()
    {
        return this.ge.getLocalizedMessage();
    }

    public <T extends Throwable> boolean isCausedByA(Class<T> throwable)
    {
        return ge.isCausedByA(throwable);
    }
    
    public <T extends Throwable> T findCause(Class<T> throwable)
    {
        return ge.findCause(throwable);
    }
}
