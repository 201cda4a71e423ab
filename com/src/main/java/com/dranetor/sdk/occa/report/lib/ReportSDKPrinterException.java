package com.dranetor.sdk.occa.report.lib;

/**
 * Base class for all Printer related exceptions.
 */
public class ReportSDKPrinterException extends ReportSDKException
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
     * @param previous Contains the nested exception.
     */
    @Deprecated
    public ReportSDKPrinterException(int errorCode, String errorMsg, Throwable previous)
    {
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
     * @param previous Contains the nested exception.
     */
    public ReportSDKPrinterException(String RCI,int errorCode, String errorMsg, Throwable previous)
    {
        super(RCI,errorCode,errorMsg,previous);
    }

    /**
     * Must be use by classes outside of common tier when they want to throw
     * a ReportSDKPrinterException.  This way, if some properties should be replaced/replace
     * the proper value, it will be done here in the proper common method.
     */
    @Deprecated
    public static void throwReportSDKPrinterException(int errorCode,
                                                      String msg,
                                                      Throwable previous)
        throws ReportSDKPrinterException
    {
        ReportSDKPrinterException ex = new ReportSDKPrinterException(errorCode,msg,previous);
        throw ex;
    }

    /**
     * Must be use by classes outside of common tier when they want to throw
     * a ReportSDKPrinterException.  This way, if some properties should be replaced/replace
     * the proper value, it will be done here in the proper common method.
     */
    public static void throwReportSDKPrinterException(String RCI,
                                                      int errorCode,
                                                      String msg,
                                                      Throwable previous)
        throws ReportSDKPrinterException
    {
        ReportSDKPrinterException ex = new ReportSDKPrinterException(RCI,errorCode,msg,previous);
        throw ex;
    }

}
