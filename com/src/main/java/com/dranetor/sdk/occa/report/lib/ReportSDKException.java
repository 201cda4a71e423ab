package com.dranetor.sdk.occa.report.lib;

/**
 * Exception <code>ReportSDKException</code> is the base of the exceptions the report SDK throws.
 * It carries an error code (see {@link ReportSDKError}), a message and the root cause identifier.
 */
public class ReportSDKException extends ReportSDKExceptionBase
{
    private static final long serialVersionUID = 1L;

    /**
     * Constructor of <code>ReportSDKException</code> class.
     * @param errorCode the error number
     * @param errorMsg error message.
     */
    @Deprecated
    public ReportSDKException(int errorCode, String errorMsg)
    {
        // The deprecated forms pass a null RCI, so getRootCauseIdentifier returns null and
        // toString leaves out the bracketed part.
        super(null, errorCode, errorMsg, null);
    }

    /**
     * Constructor of <code>ReportSDKException</code> class.
     * @param errorCode the error number
     * @param errorMsg error message.
     * @param previous throwable previously thrown.
     */
    @Deprecated
    public ReportSDKException(int errorCode, String errorMsg, Throwable previous)
    {
        super(null, errorCode, errorMsg, previous);
    }

    /**
     * Constructor of <code>ReportSDKException</code> class.
     * @param RCI rci message id
     * @param errorCode the error number
     * @param errorMsg error message.
     */
    public ReportSDKException(String RCI, int errorCode, String errorMsg)
    {
        super(RCI, errorCode, errorMsg, null);
    }

    /**
     * Constructor of <code>ReportSDKException</code> class.
     * @param RCI rci message id
     * @param errorCode the error number
     * @param errorMsg error message.
     * @param previous throwable previously thrown.
     */
    public ReportSDKException(String RCI, int errorCode, String errorMsg, Throwable previous)
    {
        super(RCI, errorCode, errorMsg, previous);
    }

    /**
     * @return The error code as a <code>ReportSDKError</code>.
     */
    public ReportSDKError getSDKError()
    {
        // toString calls this too, so each error code given to a constructor should be one that
        // ReportSDKError.from_int maps.
        return ReportSDKError.from_int(errorCode());
    }

    @Override
    public String toString()
    {
        // String.valueOf turns a null message into "null"; the StringBuffer constructor would
        // throw on a null string.
        StringBuffer buf = new StringBuffer(String.valueOf(getLocalizedMessage()));
        // With message "Bad", code 5 and RCI "X1" the text reads "Bad---- Error code:5 [X1] Error
        // code name:" followed by the error name.
        buf.append("---- Error code:");
        buf.append(String.valueOf(errorCode()));
        if (getRootCauseIdentifier() != null)
        {
            buf.append(" [").append(getRootCauseIdentifier()).append(']');
        }
        buf.append(" Error code name:");
        buf.append(getSDKError().toString());
        return buf.toString();
    }

    /**
     * Throws ReportSDKException exception.
     * @param errorCode the error number
     * @param errMsg error message.
     * @throws ReportSDKException always
     */
    @Deprecated
    public static void throwReportSDKException(int errorCode, String errMsg)
        throws ReportSDKException
    {
        // These helpers return void, so the compiler does not see that a call never returns; a
        // caller still needs its own return or throw after the call.
        throw new ReportSDKException(errorCode, errMsg);
    }

    /**
     * Throws ReportSDKException exception.
     * @param errorCode the error number
     * @param errMsg error message.
     * @param previous throwable previously thrown.
     * @throws ReportSDKException always
     */
    @Deprecated
    public static void throwReportSDKException(int errorCode, String errMsg, Throwable previous)
        throws ReportSDKException
    {
        throw new ReportSDKException(errorCode, errMsg, previous);
    }

    /**
     * Throws ReportSDKException exception.
     * @param RCI rci message id.
     * @param errorCode the error number
     * @param errMsg error message.
     * @throws ReportSDKException always
     */
    public static void throwReportSDKException(String RCI, int errorCode, String errMsg)
        throws ReportSDKException
    {
        throw new ReportSDKException(RCI, errorCode, errMsg);
    }

    /**
     * Throws ReportSDKException exception.
     * @param RCI rci message id.
     * @param errorCode the error number
     * @param errMsg error message.
     * @param previous throwable previously thrown.
     * @throws ReportSDKException always
     */
    public static void throwReportSDKException(String RCI, int errorCode, String errMsg, Throwable previous)
        throws ReportSDKException
    {
        throw new ReportSDKException(RCI, errorCode, errMsg, previous);
    }
}
