package com.dranetor.sdk.occa.report.lib;

/**
 * Exception thrown when the running total field information in the BO already exists.
 */
public class ReportSDKRunningTotalFieldException extends ReportSDKException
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
     * @param RCI provide the root cause identifier.
     *        No need to replace by an empty string.
     * @param errorCode contains the error code.
     * @param errorMsg contains the error message.
     */
    public ReportSDKRunningTotalFieldException(String RCI,int errorCode, String errorMsg)
    {
        // No RCI-free constructors exist for this class, so every instance has been given an RCI
        // argument, though that value may be null.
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
    public ReportSDKRunningTotalFieldException(String RCI,int errorCode, String errorMsg, Throwable previous)
    {
        // Full form that keeps the nested cause.
        super(RCI,errorCode,errorMsg,previous);
    }

    /**
     * Must be use by classes outside of common tier when they want to throw
     * a ReportSDKRunningTotalFieldException.  This way, if some properties should be replaced/replace
     * the proper value, it will be done here in the proper common method.
     */
    public static void throwReportSDKRunningTotalFieldException(String RCI,
                                                                int errorCode,
                                                                String msg)
        throws ReportSDKRunningTotalFieldException
    {
        // Single construction point for throwers; it never returns.
        ReportSDKRunningTotalFieldException ex = new ReportSDKRunningTotalFieldException(RCI,errorCode,msg);
        throw ex;
    }

    /**
     * Must be use by classes outside of common tier when they want to throw
     * a ReportSDKRunningTotalFieldException.  This way, if some properties should be replaced/replace
     * the proper value, it will be done here in the proper common method.
     */
    public static void throwReportSDKRunningTotalFieldException(String RCI,
                                                                int errorCode,
                                                                String msg,
                                                                Throwable previous)
        throws ReportSDKRunningTotalFieldException
    {
        // Same as the three-argument helper, with the cause kept.
        ReportSDKRunningTotalFieldException ex = new ReportSDKRunningTotalFieldException(RCI, errorCode, msg, previous);
        throw ex;
    }

}
