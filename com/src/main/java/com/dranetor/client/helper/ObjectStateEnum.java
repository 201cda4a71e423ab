package com.dranetor.client.helper;

/**
 * settings for ObjectState class
 */
public final class ObjectStateEnum  
{
    // This enumerator determines the state of the object. Negative values
    // mark states in which the object is not ready to process.

    public final static int _undefined = -4;
    public final static int _starting = -3;
    public final static int _stopping = -2; 
    public final static int _stopped = -1;
    public final static int _ready = 0;
    /**
     * ObjectState keeps counts above this value as well, so any positive int is a valid processing
     * state.
     */
    public final static int _processing = 1;
    
    
    private int _value =0;
    
    public final static ObjectStateEnum undefined = new ObjectStateEnum(_undefined);
    public final static ObjectStateEnum starting = new ObjectStateEnum(_starting);
    public final static ObjectStateEnum stopping = new ObjectStateEnum(_stopping);
    public final static ObjectStateEnum stopped = new ObjectStateEnum(_stopped);
    public final static ObjectStateEnum ready = new ObjectStateEnum(_ready);
    public final static ObjectStateEnum processing = new ObjectStateEnum(_processing);

    
    /**
     * The constructor is private, so the six constants are the only instances.
     */
    private ObjectStateEnum(final int value){
        _value=value;
    }
    
    public int value(){
        return _value;
    }
}
