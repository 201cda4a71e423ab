package com.dranetor.sdk.occa.report.lib;

/**
 * Exception that can be thrown when the JVM cannot handle one of the
 * functions needed for printing.  This exception nests the original
 * exception.
 */
public class ReportSDKPrinterJVMException extends ReportSDKPrinterException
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
     * @param errorMsg contains a message to aid in determininng
     *        why the jvm failed in handling the requested printer.
     * @param previous the printer exception thrown in the company's underlying
     *        java.awt.PrinterJob enhancement
     */
    @Deprecated
    public ReportSDKPrinterJVMException(String errorMsg, Throwable previous)
    {
        // The error code is fixed here, so callers cannot choose it; every instance reports the
        // JVM printer code.
        super(-2147215364,errorMsg,previous);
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
     * @param errorMsg contains a message to aid in determininng
     *        why the jvm failed in handling the requested printer.
     * @param previous the printer exception thrown in the company's underlying
     *        java.awt.PrinterJob enhancement
     */
    public ReportSDKPrinterJVMException(String RCI,String errorMsg, Throwable previous)
    {
        // Same fixed error code as the deprecated form, with the RCI added.
        super(RCI, -2147215364,errorMsg,previous);
    }

}
