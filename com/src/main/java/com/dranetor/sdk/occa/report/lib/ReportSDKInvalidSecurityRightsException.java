package com.dranetor.sdk.occa.report.lib;

/**
 * Thrown when a user does not have the security rights to open the report.
 */
public class ReportSDKInvalidSecurityRightsException extends ReportSDKException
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
    public ReportSDKInvalidSecurityRightsException(String RCI,int errorCode, String errorMsg)
    {
        // The RCI is passed through unchanged; only the subclass type marks this as a rights
        // failure, since the error code comes from the caller.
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
    public ReportSDKInvalidSecurityRightsException(String RCI,int errorCode, String errorMsg, Throwable previous)
    {
        // Same as the three-argument form, but the underlying failure is kept as the cause.
        super(RCI,errorCode,errorMsg,previous);
    }

    /**
     * Must be use by classes outside of common tier when they want to throw
     * a ReportSDKIvalidSecurityRightsException.  This way, if some properties should be replaced/replace
     * the proper value, it will be done here in the proper common method.
     */
    public static void throwReportSDKInvalidSecurityRightsException(String RCI,
                                                                    int errorCode,
                                                                    String msg)
        throws ReportSDKInvalidSecurityRightsException
    {
        // Single construction point for callers outside the common tier; it always throws.
        ReportSDKInvalidSecurityRightsException ex = new ReportSDKInvalidSecurityRightsException(RCI,errorCode,msg);
        throw ex;
    }

    /**
     * Must be use by classes outside of common tier when they want to throw
     * a ReportSDKIvalidSecurityRightsException.  This way, if some properties should be replaced/replace
     * the proper value, it will be done here in the proper common method.
     */
    public static void throwReportSDKInvalidSecurityRightsException(String RCI,
                                                                    int errorCode,
                                                                    String msg,
                                                                    Throwable previous)
        throws ReportSDKInvalidSecurityRightsException
    {
        // Same as the three-argument helper, with the cause preserved; it always throws.
        ReportSDKInvalidSecurityRightsException ex = new ReportSDKInvalidSecurityRightsException(RCI,errorCode,msg,previous);
        throw ex;
    }

}
