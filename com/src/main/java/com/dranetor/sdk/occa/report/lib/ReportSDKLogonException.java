package com.dranetor.sdk.occa.report.lib;

/**
 * Exception thrown when the logon fails in the SDK classes.
 */
public class ReportSDKLogonException extends ReportSDKServerException
{
    /**
     * This contructor should <B> ALWAYS </B> be used when creating
     * the exception from within the common or SDK tiers.
     * <p>
     * Instead of having this construciton private and accessible
     * only from throwReportSDKException to guarantee consistency
     * of creation.  Our auditor was not able to detect to call if
     * used within the common and SDK directory and require that
     * it is a public constructor that goes throught the throwReportSDKException
     * function that will check how it is used here.  Please don't for any reason
     * use this kind of data to have these exceptions wrapped via the throwReportSDKException
     * if you know what you are doing.
     *
     * @param errorCode contains the error code.
     * @param errorMsg contains the error message.
     */
    @Deprecated
    public ReportSDKLogonException(int errorCode, String errorMsg)
    {
        // Deprecated form without an RCI, forwarded to the server exception base, so a logon
        // failure can also be caught as a server exception.
        super(errorCode, errorMsg);
    }

    /**
     * This contructor should <B> ALWAYS </B> be used when creating
     * the exception from within the common or SDK tiers.
     * <p>
     * Instead of having this construciton private and accessible
     * only from throwReportSDKException to guarantee consistency
     * of creation.  Our auditor was not able to detect to call if
     * used within the common and SDK directory and require that
     * it is a public constructor that goes throught the throwReportSDKException
     * function that will check how it is used here.  Please don't for any reason
     * use this kind of data to have these exceptions wrapped via the throwReportSDKException
     * if you know what you are doing.
     *
     * @param errorCode contains the error code.
     * @param errorMsg contains the error message.
     * @param previous Contains the nested exception.
     */
    @Deprecated
    public ReportSDKLogonException(int errorCode, String errorMsg, Throwable previous)
    {
        // Deprecated form without an RCI that still keeps the nested cause.
        super(errorCode, errorMsg, previous);
    }

    /**
     * This contructor should <B> ALWAYS </B> be used when creating
     * the exception from within the common or SDK tiers.
     * <p>
     * Instead of having this construciton private and accessible
     * only from throwReportSDKException to guarantee consistency
     * of creation.  Our auditor was not able to detect to call if
     * used within the common and SDK directory and require that
     * it is a public constructor that goes throught the throwReportSDKException
     * function that will check how it is used here.  Please don't for any reason
     * use this kind of data to have these exceptions wrapped via the throwReportSDKException
     * if you know what you are doing.
     *
     * @param RCI provide the root cause identifier.
     *        No need to replace by an empty string.
     * @param errorCode contains the error code.
     * @param errorMsg contains the error message.
     */
    public ReportSDKLogonException(String RCI,int errorCode, String errorMsg)
    {
        // Preferred form; a null RCI is kept as null.
        super(RCI,errorCode,errorMsg);
    }

    /**
     * This contructor should <B> ALWAYS </B> be used when creating
     * the exception from within the common or SDK tiers.
     * <p>
     * Instead of having this construciton private and accessible
     * only from throwReportSDKException to guarantee consistency
     * of creation.  Our auditor was not able to detect to call if
     * used within the common and SDK directory and require that
     * it is a public constructor that goes throught the throwReportSDKException
     * function that will check how it is used here.  Please don't for any reason
     * use this kind of data to have these exceptions wrapped via the throwReportSDKException
     * if you know what you are doing.
     *
     * @param RCI provide the root cause identifier.
     *        No need to replace by an empty string.
     * @param errorCode contains the error code.
     * @param errorMsg contains the error message.
     * @param previous Contains the nested exception.
     */
    public ReportSDKLogonException(String RCI,int errorCode, String errorMsg, Throwable previous)
    {
        // Preferred form carrying RCI, code, message and cause.
        super(RCI,errorCode,errorMsg,previous);
    }

    /**
     * Must be use by classes outside of common tier when they want to throw
     * a ReportSDKLogonException.  This way, if some properties should be replaced/replace
     * the proper value, it will be done here in the proper common method.
     */
    @Deprecated
    public static void throwReportSDKLogonException(int errorCode,
                                                    String msg)
        throws ReportSDKLogonException
    {
        // Deprecated helper with no RCI; it always throws.
        ReportSDKLogonException ex = new ReportSDKLogonException(errorCode,msg);
        throw ex;
    }

    /**
     * Must be use by classes outside of common tier when they want to throw
     * a ReportSDKLogonException.  This way, if some properties should be replaced/replace
     * the proper value, it will be done here in the proper common method.
     */
    @Deprecated
    public static void throwReportSDKLogonException(int errorCode,
                                                    String msg,
                                                    Throwable previous)
        throws ReportSDKLogonException

    {
        // Deprecated helper with no RCI that keeps the cause; it always throws.
        ReportSDKLogonException ex = new ReportSDKLogonException(errorCode,msg,previous);
        throw ex;
    }


    /**
     * Must be use by classes outside of common tier when they want to throw
     * a ReportSDKLogonException.  This way, if some properties should be replaced/replace
     * the proper value, it will be done here in the proper common method.
     */
    public static void throwReportSDKLogonException(String RCI,
                                                    int errorCode,
                                                    String msg)
        throws ReportSDKLogonException
    {
        // Helper that always throws; it is overloaded by argument types, so an int first argument
        // selects the deprecated overload.
        ReportSDKLogonException ex = new ReportSDKLogonException(RCI,errorCode,msg);
        throw ex;
    }

    /**
     * Must be use by classes outside of common tier when they want to throw
     * a ReportSDKLogonException.  This way, if some properties should be replaced/replace
     * the proper value, it will be done here in the proper common method.
     */
    public static void throwReportSDKLogonException(String RCI,
                                                    int errorCode,
                                                    String msg,
                                                    Throwable previous)
        throws ReportSDKLogonException

    {
        // Helper that always throws with the full set of RCI, code, message and cause.
        ReportSDKLogonException ex = new ReportSDKLogonException(RCI,errorCode,msg,previous);
        throw ex;
    }
}
