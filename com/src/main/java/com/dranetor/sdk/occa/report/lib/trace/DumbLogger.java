/*
 * A do-nothing ILogger used while tracing is off. Each logging and assertion method has an empty
 * body, so messages, throwables and failed assertions are all dropped. Each level check returns
 * false, so a caller that tests the level before logging skips that work.
 */
package com.dranetor.sdk.occa.report.lib.trace;

/**
 * The logger used while tracing is off: it logs nothing and reports every level as disabled.
 */
class DumbLogger implements ILogger {

    /**
     * A false assertion is ignored here as well: nothing is logged and nothing is thrown.
     */
    public void assertLog(boolean assertion, String msg) {
    }

    public void assertNotNull(Object object, String name) {
    }

    public void assertEquals(Object expected, Object actual) {
    }

    public void assertEqualsIgnoreCase(String expected, String actual) {
    }

    public void debug(Object message) {
    }

    public void debug(Object message, Throwable t) {
    }

    public void error(Object message) {
    }

    public void error(Object message, Throwable t) {
    }

    public void fatal(Object message) {
    }

    public void fatal(Object message, Throwable t) {
    }

    public void info(Object message) {
    }

    public void info(Object message, Throwable t) {
    }

    public void warn(Object message) {
    }

    public void warn(Object message, Throwable t) {
    }

    /**
     * Returns false whatever the state, like the other four level checks.
     */
    public boolean isDebugEnabled() {
        return false;
    }

    public boolean isInfoEnabled() {
        return false;
    }

    public boolean isWarnEnabled() {
        return false;
    }

    public boolean isErrorEnabled() {
        return false;
    }

    public boolean isFatalEnabled() {
        return false;
    }
}
