package com.dranetor.reports.common;

/**
 * Shared view of Crystal exceptions: a root cause identifier plus a locale-specific message.
 */
public interface ICrystalThrowable
{

    /**
     * @return the Root Cause Identifier for this exception.
     */
    public String getRootCauseIdentifier();

    /**
     * @return the exception's message as per the application locale.
     */
    public String getLocalizedMessage();
}
