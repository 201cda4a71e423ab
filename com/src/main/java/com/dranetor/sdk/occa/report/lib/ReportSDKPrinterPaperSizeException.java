package com.dranetor.sdk.occa.report.lib;

/**
 * This exception class is thrown when the requested paper size is not supported by the printing system.
 */
public class ReportSDKPrinterPaperSizeException extends ReportSDKPrinterException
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
     * @param errorMsg contains which paper size is supported.
     * @param previous Contains the nested exception.
     */
    public ReportSDKPrinterPaperSizeException(String errorMsg, Throwable previous)
    {
        // The paper size error code is fixed, so any lookup by code will map to this one value.
        super(-2147215366,errorMsg,previous);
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
     * @param errorMsg contains which paper size is supported.
     * @param previous Contains the nested exception.
     */
    public ReportSDKPrinterPaperSizeException(String RCI,String errorMsg, Throwable previous)
    {
        // The same fixed code as the form without an RCI.
        super(RCI,-2147215366,errorMsg,previous);
    }

}
