package com.dranetor.sdk.prompting.report;

/**
 * Thrown by Util when a prompting object cannot be serialized, deserialized or mapped to
 * parameters.
 */
public class UtilException extends Exception
{
    public UtilException(String message)
    {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, so its stack trace is not lost.
     */
    public UtilException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
