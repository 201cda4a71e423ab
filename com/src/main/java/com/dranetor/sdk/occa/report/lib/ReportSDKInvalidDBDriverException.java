package com.dranetor.sdk.occa.report.lib;

/**
 * Thrown when the server is unable to retrieve report data from the database using the selected
 * database drivers.
 * This exception nests the original thrown exception.
 */
public class ReportSDKInvalidDBDriverException extends ReportSDKException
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
    public ReportSDKInvalidDBDriverException(String RCI,int errorCode, String errorMsg)
    {
        // The root cause identifier goes to the superclass unchanged, so a null RCI stays null
        // rather than being swapped for an empty string.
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
    public ReportSDKInvalidDBDriverException(String RCI,int errorCode, String errorMsg, Throwable previous)
    {
        // The nested cause is handed to the superclass with the code and message, so callers can
        // walk back to the driver failure that triggered this.
        super(RCI,errorCode,errorMsg,previous);
    }

    /**
     * Must be use by classes outside of common tier when they want to throw
     * a ReportSDKIvalidDBDriverException.  This way, if some properties should be replaced/replace
     * the proper value, it will be done here in the proper common method.
     */
    public static void throwReportSDKIvalidDBDriverException(String RCI,
                                                             int errorCode,
                                                             String msg)
        throws ReportSDKInvalidDBDriverException
    {
        // The exception is built here rather than at the call site so every thrower gets one
        // shared point of construction; the method never returns normally.
        ReportSDKInvalidDBDriverException ex = new ReportSDKInvalidDBDriverException(RCI,errorCode,msg);
        throw ex;
    }

    /**
     * Must be use by classes outside of common tier when they want to throw
     * a ReportSDKIvalidDBDriverException.  This way, if some properties should be replaced/replace
     * the proper value, it will be done here in the proper common method.
     */
    public static void throwReportSDKIvalidDBDriverException(String RCI,
                                                             int errorCode,
                                                             String msg,
                                                             Throwable previous)
        throws ReportSDKInvalidDBDriverException

    {
        // Same as the three-argument form, but the original failure is kept as the cause.
        ReportSDKInvalidDBDriverException ex = new ReportSDKInvalidDBDriverException(RCI,errorCode,msg,previous);
        throw ex;
    }



}
