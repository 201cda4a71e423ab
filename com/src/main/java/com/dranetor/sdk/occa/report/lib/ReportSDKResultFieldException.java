package com.dranetor.sdk.occa.report.lib;

/**
 * This exception indicates a field as specified by the FormulaForm
 * (which influenced the ReportObjectKind of the field) is of the wrong
 * type.
 *
 */
public class ReportSDKResultFieldException extends ReportSDKException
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
    public ReportSDKResultFieldException(int errorCode, String errorMsg)
    {
        // Deprecated form without an RCI; it can still be used, but the failure cannot be traced
        // by root cause.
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
    public ReportSDKResultFieldException(int errorCode, String errorMsg, Throwable previous)
    {
        // Deprecated form without an RCI that keeps the nested cause.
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
    public ReportSDKResultFieldException(String RCI,int errorCode, String errorMsg)
    {
        // Preferred form; the RCI is not normalized.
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
    public ReportSDKResultFieldException(String RCI,int errorCode, String errorMsg, Throwable previous)
    {
        // Preferred form carrying the nested cause.
        super(RCI,errorCode,errorMsg,previous);
    }

    /**
     * Must be use by classes outside of common tier when they want to throw
     * a ReportSDKResultFieldException.  This way, if some properties should be replaced/replace
     * the proper value, it will be done here in the proper common method.
     */
    @Deprecated
    public static void throwReportSDKResultFieldException(int errorCode,
                                                          String errMsg)
        throws ReportSDKResultFieldException
    {
        // Deprecated helper; it always throws and carries no RCI.
        ReportSDKResultFieldException ex = new ReportSDKResultFieldException(errorCode,errMsg);
        throw ex;
    }

    /**
     * Must be use by classes outside of common tier when they want to throw
     * a ReportSDKResultFieldException.  This way, if some properties should be replaced/replace
     * the proper value, it will be done here in the proper common method.
     */
    @Deprecated
    public static void throwReportSDKResultFieldException(int errorCode,
                                                          String errMsg,
                                                          Throwable previous)
        throws ReportSDKResultFieldException
    {
        // Deprecated helper with a cause but no RCI; it always throws.
        ReportSDKResultFieldException ex = new ReportSDKResultFieldException(errorCode,errMsg,previous);
        throw ex;
    }


    /**
     * Must be use by classes outside of common tier when they want to throw
     * a ReportSDKResultFieldException.  This way, if some properties should be replaced/replace
     * the proper value, it will be done here in the proper common method.
     */
    public static void throwReportSDKResultFieldException(String RCI,
                                                          int errorCode,
                                                          String errMsg)
        throws ReportSDKResultFieldException
    {
        // Helper that always throws; the compiler still treats the line after the call as
        // reachable.
        ReportSDKResultFieldException ex = new ReportSDKResultFieldException(RCI,errorCode,errMsg);
        throw ex;
    }

    /**
     * Must be use by classes outside of common tier when they want to throw
     * a ReportSDKResultFieldException.  This way, if some properties should be replaced/replace
     * the proper value, it will be done here in the proper common method.
     */
    public static void throwReportSDKResultFieldException(String RCI,
                                                          int errorCode,
                                                          String errMsg,
                                                          Throwable previous)
        throws ReportSDKResultFieldException
    {
        // Helper that always throws, with the RCI and cause.
        ReportSDKResultFieldException ex = new ReportSDKResultFieldException(RCI,errorCode,errMsg,previous);
        throw ex;
    }

}
