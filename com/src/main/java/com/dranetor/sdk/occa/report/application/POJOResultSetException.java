/*
 * SQLException subtype with static helpers that build and throw it, optionally wrapping an
 * underlying error.
 */
package com.dranetor.sdk.occa.report.application;

import java.sql.SQLException;

class POJOResultSetException extends SQLException
{
    public POJOResultSetException(String msg) {
        super(msg);
    }

    public static void throwPOJOResultSetException(String msg)
        throws POJOResultSetException
    {
        POJOResultSetException ex = new POJOResultSetException(msg);
        throw ex;
    }

    public static void throwPOJOResultSetException(String msg, Throwable cause)
        throws POJOResultSetException
    {
        // When the cause has no message but wraps another throwable, the inner one is reported and
        // chained instead, so the text stays informative.
        Throwable errToReport = cause;
        if ((cause.getMessage() == null) && (cause.getCause() != null)) {
            errToReport = cause.getCause();
        }
        POJOResultSetException ex =
            new POJOResultSetException(msg + ": " + errToReport.toString());
        ex.initCause(errToReport);
        throw ex;
    }
}
