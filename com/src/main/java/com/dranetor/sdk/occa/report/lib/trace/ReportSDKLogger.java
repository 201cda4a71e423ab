/*
 * Adapts ILogger calls onto a Log4j Logger looked up by name. Every logging and level-check method
 * forwards straight to that delegate. The assert methods instead log a failed check at error
 * level, together with a newly created AssertionFailException, so the entry carries the stack of
 * the failing call.
 */
package com.dranetor.sdk.occa.report.lib.trace;

import org.apache.log4j.Logger;
import org.apache.log4j.Priority;

/**
 * Adapter for Log4j Logger, this is to hide the details of a particular logging package.
 */
class ReportSDKLogger implements ILogger {
    
    /**
     * Fetched once in the constructor; Log4j returns the same Logger instance for the same name,
     * so adapters built with one name share a delegate.
     */
    private final Logger m_delegate;
    
    ReportSDKLogger(String name) {
        m_delegate = Logger.getLogger(name);
    } 
    
    public void assertLog(boolean assertion, String msg) {
        if (!assertion) {
            // A failed assertion is only logged, never thrown, so the caller keeps running.
            m_delegate.error(msg, new AssertionFailException());
        }
    }    
    
    public void assertNotNull(Object object, String name) {
        if (object == null) {
            // For name "conn" the logged message reads "Variable conn shouldn't be null".
            this.assertLog(false, "Variable " + name + " shouldn't be null");
        }
    }
    
    /**
     * Two nulls count as equal; exactly one null is reported as a
     * mismatch.
     */
    public void assertEquals(Object expected, Object actual) {
        if (expected != null && actual != null) {
            if (!expected.equals(actual)) {
                this.assertLog(false, "Expected:"+expected+", but was:"+actual);
            }
        } else if (expected != actual) {
            // Reached only when at least one side is null; the reference comparison lets two nulls
            // pass and flags a single null.
            this.assertLog(false, "Expected:"+expected+", but was:"+actual);
        }
    }
    
    public void assertEqualsIgnoreCase(String expected, String actual) {
        if (expected != null && actual != null) {
            // Case is ignored, so "Abc" against "ABC" passes; nulls are handled the same way as in
            // assertEquals.
            if (!expected.equalsIgnoreCase(actual)) {
                this.assertLog(false, "Expected:"+expected+", but was:"+actual);
            }
        } else if (expected != actual) {
            this.assertLog(false, "Expected:"+expected+", but was:"+actual);
        }
    }    

    public void debug(Object message) {
        m_delegate.debug(message);
    }

    public void debug(Object message, Throwable t) {
        m_delegate.debug(message, t);
    }

    public void error(Object message) {
        m_delegate.error(message);
    }

    public void error(Object message, Throwable t) {
        m_delegate.error(message, t);
    }

    public void fatal(Object message) {
        m_delegate.fatal(message);
    }

    public void fatal(Object message, Throwable t) {
        m_delegate.fatal(message, t);
    }

    public void info(Object message) {
        m_delegate.info(message);
    }

    public void info(Object message, Throwable t) {
        m_delegate.info(message, t);
    }

    public boolean isInfoEnabled() {
        return m_delegate.isInfoEnabled();
    }

    public boolean isDebugEnabled() {
        return m_delegate.isDebugEnabled();
    }

    public void warn(Object message) {
        m_delegate.warn(message);
    }

    public void warn(Object message, Throwable t) {
        m_delegate.warn(message, t);
    }
    
    public boolean isWarnEnabled() {
        // Warn, error and fatal use isEnabledFor with a Priority level, unlike info and debug,
        // which have their own delegate checks.
        return m_delegate.isEnabledFor(Priority.WARN);
    }

    public boolean isErrorEnabled() {
        return m_delegate.isEnabledFor(Priority.ERROR);
    }

    public boolean isFatalEnabled() {
        return m_delegate.isEnabledFor(Priority.FATAL);
    }

}
