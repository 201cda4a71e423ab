package com.dranetor.sdk.occa.report.lib;

/**
 * Thrown when requested printer cannot be found by the underlying system.
 */
public class ReportSDKPrinterNotFoundException extends  ReportSDKPrinterException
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
     * @param errorMsg contains which printer was not found
     * @param previous Contains the nested exception.
     */
    public ReportSDKPrinterNotFoundException(String errorMsg, Throwable previous)
    {
        // The error code is fixed for this class. Unlike its sibling, this RCI-free form is not
        // marked deprecated.
        super(-2147215365,errorMsg,previous);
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
     *        No need to replace by emtpy string.
     * @param errorMsg contains which printer was not found
     * @param previous Contains the nested exception.
     */
    public ReportSDKPrinterNotFoundException(String RCI,String errorMsg, Throwable previous)
    {
        // The fixed printer-not-found code, with the caller's RCI.
        super(RCI,-2147215365,errorMsg,previous);
    }

}
