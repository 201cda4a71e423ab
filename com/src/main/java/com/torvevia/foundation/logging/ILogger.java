/*
 * Logging contract of three levels, debug, info and error, each with an enabled check and an
 * optional throwable.
 */
package com.torvevia.foundation.logging;

/**
 * A named logger.
 */
public interface ILogger {

    boolean isDebugEnabled();

    boolean isInfoEnabled();

    boolean isErrorEnabled();

    void debug(Object message);

    void debug(Object message, Throwable t);

    void info(Object message);

    void info(Object message, Throwable t);

    void error(Object message);

    void error(Object message, Throwable t);
}
