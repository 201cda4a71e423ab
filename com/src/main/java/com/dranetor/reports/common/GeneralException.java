package com.dranetor.reports.common;

/**
 *  This class is a subclass of CrystalRuntimeException, and defines an Exception
 *  type to be thrown when an Exception occurs that does not really fall into
 *  any other category.
 */
public final class GeneralException extends CrystalRuntimeException
{

    /**
     * This creates a GeneralException by calling the standard exception chaining constructor of CrystalRuntimeException.
     * 
     * @param runtimeConstantID See <code>CrystalRuntimeException(String, String, CrystalResourcesFactory, String)</code>
     * @param debugInfo See <code>CrystalRuntimeException(String, String, CrystalResourcesFactory, String)</code>
     * @param resourceFactory See <code>CrystalRuntimeException(String, String, CrystalResourcesFactory, String)</code>
     * @param statusID See <code>CrystalRuntimeException(String, String, CrystalResourcesFactory, String)</code>
     */
    public GeneralException(
        String runtimeConstantID,
        String debugInfo,
        CrystalResourcesFactory resourceFactory,
        String statusID)
    {
        // Arguments are passed through unchanged; this class is final and adds only its own type.
        super (runtimeConstantID, debugInfo, resourceFactory, statusID);
    }

   /**
    * This creates a GeneralException by calling the standard exception chaining constructor of CrystalRuntimeException.
    *  
    * @param runtimeConstantID See <code>CrystalRuntimeException(String, String, CrystalResourcesFactory, String)</code>
    * @param debugInfo See <code>CrystalRuntimeException(String, String, CrystalResourcesFactory, String)</code>
    * @param resourceFactory See <code>CrystalRuntimeException(String, String, CrystalResourcesFactory, String)</code>
    * @param statusID See <code>CrystalRuntimeException(String, String, CrystalResourcesFactory, String)</code>
    * @param nestedThrowable the cause of this exception
    */
   public GeneralException(String runtimeConstantID,
                           String debugInfo,
                           CrystalResourcesFactory resourceFactory,
                           String statusID,
                           Throwable nestedThrowable)
   {
      super(runtimeConstantID, debugInfo, resourceFactory, statusID, nestedThrowable);
   }


    /**
     * This constructor is field-for-field equivalent to the <code>GeneralException(String,String,CrystalResourcesFactory,String)</code>
     * constructor except that it takes an additional <code>Object</code> which it passes to the parent constructor.
     * 
     * @param runtimeConstantID See <code>CrystalRuntimeException(String, String, CrystalResourcesFactory, String)</code>
     * @param debugInfo See <code>CrystalRuntimeException(String, String, CrystalResourcesFactory, String)</code>
     * @param resourceFactory See <code>CrystalRuntimeException(String, String, CrystalResourcesFactory, String)</code>
     * @param statusID See <code>CrystalRuntimeException(String, String, CrystalResourcesFactory, String)</code>
     * @param substitutionStrings the substitution strings passed to the parent constructor
     */
    public GeneralException(
        String runtimeConstantID, 
        String debugInfo, 
        CrystalResourcesFactory resourceFactory, 
        String statusID, 
        Object substitutionStrings)
    {
        // The substitution strings are filled into the message looked up through resourceFactory
        // and statusID.
        super(runtimeConstantID, debugInfo, resourceFactory, statusID, substitutionStrings);
    }          

    /**
     * This constructor is equivalent to the
     * <code>GeneralException(String,String,CrystalResourcesFactory,String,Object)</code>
     * constructor except that it also takes the cause of this exception.
     *
     * @param runtimeConstantID See <code>CrystalRuntimeException(String, String, CrystalResourcesFactory, String)</code>
     * @param debugInfo See <code>CrystalRuntimeException(String, String, CrystalResourcesFactory, String)</code>
     * @param resourceFactory See <code>CrystalRuntimeException(String, String, CrystalResourcesFactory, String)</code>
     * @param statusID See <code>CrystalRuntimeException(String, String, CrystalResourcesFactory, String)</code>
     * @param substitutionStrings the substitution strings passed to the parent constructor
     * @param nestedThrowable the cause of this exception
     */
    public GeneralException(
        String runtimeConstantID,
        String debugInfo,
        CrystalResourcesFactory resourceFactory,
        String statusID,
        Object substitutionStrings,
        Throwable nestedThrowable)
    {
        super(runtimeConstantID, debugInfo, resourceFactory, statusID, substitutionStrings, nestedThrowable);
    }

    /**
     * This creates a new GeneralException by wrapping another exception and
     * co-opting its status details i.e. the RCI, status set and status ID
     * attributes of the wrapped exception are copied over to the new wrapper exception.
     *
     * @param debugInfo
     *            the additional debug details gleaned from the context
     *            under which this wrapper exception is being created
     * @param otherException
     *            the exception to be wrapped
     */
    public GeneralException(String debugInfo, CrystalException otherException)
    {
        // Takes the status details from the wrapped checked exception, so callers can rethrow it
        // as unchecked without losing its status ID.
        super(debugInfo, otherException);
    }

   /**
    * This creates a new GeneralException by wrapping another exception and
    * co-opting its status details i.e. the RCI, status set and status ID
    * attributes of the wrapped exception are copied over to the new wrapper exception.
    *
    * @param debugInfo
    *            the additional debug details gleaned from the context
    *            under which this wrapper exception is being created
    * @param otherException
    *            the exception to be wrapped
    */
   public GeneralException(String debugInfo, CrystalRuntimeException otherException)
   {
      super(debugInfo, otherException);
   }   
}
