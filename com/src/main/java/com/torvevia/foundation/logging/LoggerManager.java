/*
 * Factory that wraps log4j loggers behind ILogger. Each call builds a new wrapper, but log4j
 * returns the same Logger for the same name, so wrappers of one name share level and appenders.
 * The nested class forwards every call unchanged.
 */
package com.torvevia.foundation.logging;

import org.apache.log4j.Logger;

/**
 * Hands out loggers that write through log4j under the given name.
 */
public class LoggerManager {

    private LoggerManager() {
    }

    public static ILogger getLogger(String name) {
        return new Log4jLogger(Logger.getLogger(name));
    }

    /**
     * Uses the fully qualified class name, so the logger follows log4j's package hierarchy.
     */
    public static ILogger getLogger(Class<?> clazz) {
        return getLogger(clazz.getName());
    }

    private static final class Log4jLogger implements ILogger {
        private final Logger m_logger;

        Log4jLogger(Logger logger) {
            m_logger = logger;
        }

        public boolean isDebugEnabled() {
            return m_logger.isDebugEnabled();
        }

        public boolean isInfoEnabled() {
            return m_logger.isInfoEnabled();
        }

        /**
         * log4j's Logger has no isErrorEnabled, so the ERROR level is checked through
         * isEnabledFor.
         */
        public boolean isErrorEnabled() {
            return m_logger.isEnabledFor(org.apache.log4j.Level.ERROR);
        }

        public void debug(Object message) {
            m_logger.debug(message);
        }

        public void debug(Object message, Throwable t) {
            m_logger.debug(message, t);
        }

        public void info(Object message) {
            m_logger.info(message);
        }

        public void info(Object message, Throwable t) {
            m_logger.info(message, t);
        }

        public void error(Object message) {
            m_logger.error(message);
        }

        public void error(Object message, Throwable t) {
            m_logger.error(message, t);
        }
    }
}
