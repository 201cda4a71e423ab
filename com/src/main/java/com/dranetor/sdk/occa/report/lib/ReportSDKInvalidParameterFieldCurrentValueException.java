package com.dranetor.sdk.occa.report.lib;

/**
 * This exception is used in the common and SDK tiers to convey information about the current parameter field value being wrong.
 *
 */
public class ReportSDKInvalidParameterFieldCurrentValueException extends ReportSDKParameterFieldException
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
    public ReportSDKInvalidParameterFieldCurrentValueException(int errorCode, String errorMsg)
    {
        // Deprecated form without a root cause identifier; prefer the constructor taking an RCI so
        // the failure can be traced.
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
    public ReportSDKInvalidParameterFieldCurrentValueException(int errorCode, String errorMsg, Throwable previous)
    {
        // Deprecated form without a root cause identifier, kept for existing callers; the cause is
        // still carried to the superclass.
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
    public ReportSDKInvalidParameterFieldCurrentValueException(String RCI, int errorCode, String errorMsg)
    {
        // Preferred form; the RCI is passed through as given and is not replaced when null or
        // empty.
        super(RCI, errorCode, errorMsg);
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
    public ReportSDKInvalidParameterFieldCurrentValueException(String RCI, int errorCode, String errorMsg, Throwable previous)
    {
        // Preferred form with a nested cause, forwarded to the parameter field base class, so
        // catching ReportSDKParameterFieldException also catches this.
        super(RCI, errorCode, errorMsg, previous);
    }

    /**
     * Must be use by classes outside of common tier when they want to throw
     * a ReportSDKIvalidParameterFieldCurrentValueException.  This way, if some properties should be replaced/replace
     * the proper value, it will be done here in the proper common method.
     *
     * @param errCode contains the error code.
     * @param errorString contains the error message.
     */
    @Deprecated
    public static void throwInvalidParameterFieldCurrentValueException(int errCode, String errorString) throws ReportSDKInvalidParameterFieldCurrentValueException
    {
        // Deprecated helper; it always throws and never returns, and the result carries no root
        // cause identifier.
        throw new ReportSDKInvalidParameterFieldCurrentValueException(errCode, errorString);
    }

    /**
     * Must be use by classes outside of common tier when they want to throw
     * a ReportSDKIvalidParameterFieldCurrentValueException.  This way, if some properties should be replaced/replace
     * the proper value, it will be done here in the proper common method.
     *
     * @param errCode contains the error code.
     * @param errorString contains the error message.
     * @param previous Contains the nested exception.
     */
    @Deprecated
    public static void throwInvalidParameterFieldCurrentValueException(int errCode, String errorString, Throwable previous) throws ReportSDKInvalidParameterFieldCurrentValueException
    {
        // Deprecated helper that keeps the cause but not an RCI; it always throws.
        throw new ReportSDKInvalidParameterFieldCurrentValueException(errCode, errorString, previous);
    }

    /**
     * Must be use by classes outside of common tier when they want to throw
     * a ReportSDKIvalidParameterFieldCurrentValueException.  This way, if some properties should be replaced/replace
     * the proper value, it will be done here in the proper common method.
     *
     * @param RCI provide the root cause identifier.
     * @param errCode contains the error code.
     * @param errorString contains the error message.
     */
    public static void throwInvalidParameterFieldCurrentValueException(String RCI, int errCode, String errorString) throws ReportSDKInvalidParameterFieldCurrentValueException
    {
        // Helper that always throws; callers may still need a return or throw after it, because
        // the compiler cannot see that it never returns.
        throw new ReportSDKInvalidParameterFieldCurrentValueException(RCI, errCode, errorString);
    }

    /**
     * Must be use by classes outside of common tier when they want to throw
     * a ReportSDKIvalidParameterFieldCurrentValueException.  This way, if some properties should be replaced/replace
     * the proper value, it will be done here in the proper common method.
     *
     * @param RCI provide the root cause identifier.
     * @param errCode contains the error code.
     * @param errorString contains the error message.
     * @param previous Contains the nested exception.
     */
    public static void throwInvalidParameterFieldCurrentValueException(String RCI, int errCode, String errorString, Throwable previous) throws ReportSDKInvalidParameterFieldCurrentValueException
    {
        // Helper that always throws with the RCI, code, message and nested cause.
        throw new ReportSDKInvalidParameterFieldCurrentValueException(RCI, errCode, errorString, previous);
    }

}
