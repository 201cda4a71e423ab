package com.dranetor.sdk.occa.report.lib.trace;

/**
 * A logger of the SDK traces, which hides the logging package behind it.
 */
public interface ILogger {

    /**
     * Logs an error with the current stack when the assertion is false.
     */
    void assertLog(boolean assertion, String msg);

    /**
     * Both logger classes log a failure and never throw one, so execution continues after a failed
     * assertion.
     */
    void assertNotNull(Object object, String name);

    void assertEquals(Object expected, Object actual);

    void assertEqualsIgnoreCase(String expected, String actual);

    void debug(Object message);

    void debug(Object message, Throwable t);

    void error(Object message);

    void error(Object message, Throwable t);

    void fatal(Object message);

    void fatal(Object message, Throwable t);

    void info(Object message);

    void info(Object message, Throwable t);

    void warn(Object message);

    void warn(Object message, Throwable t);

    /**
     * DumbLogger answers false for every level, so false need not mean the level is configured
     * off.
     */
    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isWarnEnabled();

    boolean isErrorEnabled();

    boolean isFatalEnabled();
}
