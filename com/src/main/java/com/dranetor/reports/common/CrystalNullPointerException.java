package com.dranetor.reports.common;

/**
 * This is a simple subclass of NullPointerException that provides stores
 * a resource key and rootCauseIdentifier. 
 * It also uses resources from CrystalCommonResources.
 * 
 */
@SuppressWarnings("serial")
public class CrystalNullPointerException extends NullPointerException implements ICrystalThrowable
{
    /** Resource key without a message */
    private static final String resourceKey = "NullPointerException";
    /** Resource key with a message */
    private static final String resourceKeyWithMessage = "NullPointerExceptionWithMessage";

    /** Resources to get message from */
    private static final CrystalResourcesFactory factory = CrystalCommonResources.getFactory();
    
    
    /**
     * We use this object to duplicate functionality without using inheritance.
     * More explanation in GeneralException.java
     */
    private final GeneralException ge;
    
    
    /**
     * No message or cause here; everything that is reported comes from the resource key.
     */
    public CrystalNullPointerException(String RCI) 
    {
        this.ge = new GeneralException(RCI,"",//debug String,
                CrystalNullPointerException.factory,
                CrystalNullPointerException.resourceKey);
    }
    
    /**
     * The message is passed on both as the debug string and as the substitution value.
     */
    public CrystalNullPointerException(String RCI, String message)
    {
        super(message);
        
        Object[] substStrings = { message };
        
        this.ge = new GeneralException(RCI,message,//debug String,
                CrystalNullPointerException.factory,
                CrystalNullPointerException.resourceKeyWithMessage,
                substStrings);
    }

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
