package com.dranetor.sdk.occa.report.lib;

import java.io.IOException;

import org.apache.log4j.Level;
import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

/*
 * Provides static methods for tracing requests. Each trace line is a
 * tab-delimited message passed to the current IRequestTracerLogger.
 */
public abstract class RequestTracer
{

    /**
     * Defines the interface the logger must implement
     */
    public interface IRequestTracerLogger
    {
        /**
         * Method that checks if the logger is enabled. If this returns false,
         * the logging methods will not be invoked on the logger.
         *
         * @return <code>true</code> is the logger is enabled, or
         *         <code>false</code> if disabled
         */
        public boolean isEnabled();

        /**
         * Logs a message to the log
         *
         * @param msg
         *            the message to log
         */
        public void log(String msg);
    }

    /**
     * Default logger for this sdk - will be logging using the Log4j. The named
     * logger is REQTRACE.
     */
    static class RequestTracerLog4jLogger implements IRequestTracerLogger
    {

        /**
         * Shared by every instance. Once the logFile constructor has set it, the default instance
         * held in logger also reports as enabled and logs to it.
         */
        private static Logger log4jLogger = null;

        /**
         * Creates a logger without setting up log4j; it stays disabled until
         * a log4j logger has been set up by the other constructor.
         */
        public RequestTracerLog4jLogger()
        {

        }

        /**
         * Constructor that accepts a log file where to write log4j logger
         * output.
         *
         * @param logFile
         *            the log file where to write logger output.
         * @throws IOException
         */
        public RequestTracerLog4jLogger(String logFile) throws IOException
        {
            // LogManager.exists() is only used when the log4j version in use
            // provides it, so that an existing REQTRACE logger is re-used.
            if (log4jLogger == null)
            {
                boolean loggerInitFailed = false;
                try
                {
                    // getMethod throws NoSuchMethodException rather than returning null when
                    // exists() is missing, so the catch below handles that case and log4jLogger
                    // stays null.
                    if (LogManager.class.getMethod("exists", String.class) != null)
                    {
                        // exists() returns null when no REQTRACE logger has been created yet,
                        // which falls through to getLogger below.
                        log4jLogger = LogManager.exists("REQTRACE");
                    }
                }
                catch (SecurityException e)
                {
                    loggerInitFailed = true;
                }
                catch (NoSuchMethodException e)
                {
                    // this log4j version has no exists() method
                    loggerInitFailed = true;
                }
            }
            // This covers the first use and the cases where exists() failed or found nothing.
            // getLogger creates REQTRACE if needed, so log4jLogger is non-null after this.
            if (log4jLogger == null)
            {
                log4jLogger = Logger.getLogger("REQTRACE");
            }

            log4jLogger.setLevel(Level.INFO);

            // Each call to this constructor adds one more appender to the same shared logger. Two
            // calls therefore write every line twice, once per appender.
            log4jLogger
                    .addAppender(new RollingFileAppender(
                            new PatternLayout(
                                    "%n%d{ISO8601} %-5p %X{RemoteAddress} %c - %m%n"),
                            logFile));
        }

        /**
         * Stays false until a constructor with a log file has run, because the no-argument
         * constructor never sets log4jLogger.
         */
        public boolean isEnabled()
        {
            if (log4jLogger == null)
            {
                return false;
            }
            return log4jLogger.isInfoEnabled();
        }

        public void log(String msg)
        {
            if (log4jLogger != null)
            {
                log4jLogger.info(msg);
            }
        }

    }

    /**
     * The logger associated with this {@link RequestTracer}
     * {@link IRequestTracerLogger}
     */
    private static IRequestTracerLogger logger = new RequestTracerLog4jLogger();

    private RequestTracer()
    {
        // no one should be allowed to instantiate this - only via the static
        // methods
    }

    /**
     * Sets the logger instance for this {@link RequestTracer} It must implement
     * {@link IRequestTracerLogger}
     *
     * @param newLogger
     *            instance of the logger to be set for this objects
     */
    public static void setLoggerInstance(IRequestTracerLogger newLogger)
    {
        // The value is stored without a check. After passing null, every later isEnabled, trace,
        // beginTrace or endTrace call throws NullPointerException.
        RequestTracer.logger = newLogger;
    }

    /**
     * Helper function that creates the message to be traced
     *
     * @param className
     *            the class that is associated with this message
     * @param reqUser
     * @param reqID
     * @param otherID
     * @param msg
     *            the actual message to be logged
     * @return the formatted message beeing logged
     */
    private static String createMessage(String className, String reqUser,
                                        String reqID, Object otherID, String msg)
    {
        // Always five columns joined by four tabs, with null values left empty. For example, ("A",
        // null, "7", null, "x") gives "A\t\t7\t\tx".
        StringBuilder logMsg = new StringBuilder();

        if (className != null)
        {
            logMsg.append(className);
        }
        logMsg.append("\t"); // ensures the format is tab-delimited

        if (reqUser != null)
        {
            logMsg.append(reqUser);
        }
        logMsg.append("\t"); // ensures the format is tab-delimited

        if (reqID != null)
        {
            logMsg.append(reqID);
        }
        logMsg.append("\t"); // ensures the format is tab-delimited

        if (otherID != null)
        {
            logMsg.append(otherID);
        }
        logMsg.append("\t"); // ensures the format is tab-delimited

        if (msg != null)
        {
            logMsg.append(msg);
        }

        return logMsg.toString();
    }

    /**
     * Returns <code>true</code> if tracing is enabled, <code>false</code>
     * otherwise
     *
     * @return <code>true</code> if tracing is enabled, <code>false</code>
     *         otherwise
     */
    public static boolean isEnabled()
    {
        return logger.isEnabled();
    }

    /**
     * Trace a message
     *
     * @param clazz
     *            the associated class for this trace
     * @param reqUser
     *            the request user
     * @param reqID
     *            request ID
     * @param otherID
     *            additional information if any
     * @param msg
     *            the message to be logged
     */
    public static void trace(Class<?> clazz, String reqUser, String reqID,
                             Object otherID, String msg)
    {
        // Checking first means no message string is built while tracing is disabled.
        if (RequestTracer.isEnabled())
        {
            RequestTracer.traceHelper(clazz, reqUser, reqID, otherID, msg);
        }
    }

    /**
     * Log the beginning of a request
     *
     * @param clazz
     *            the class instance from where the call was made
     * @param methodName
     *            the method in the class instance that is being executed
     * @param moreInfo
     *            any additional information that needs to be logged
     */
    public static void beginTrace(Class<?> clazz, String methodName,
                                  String moreInfo)
    {
        if (RequestTracer.isEnabled())
        {
            // The message column holds extra tabs. For example, methodName "save" with moreInfo
            // "x" gives "BEGIN\tsave\tx", so begin and end lines have more columns than plain
            // trace lines.
            String msg = "BEGIN\t" + methodName;
            if (null != moreInfo)
            {
                msg += "\t" + moreInfo;
            }
            RequestTracer.traceHelper(clazz, null, null, null, msg);
        }
    }

    /**
     * Log the end of a request
     *
     * @param clazz
     *            the class instance from where the call was made
     * @param methodName
     *            the method in the class instance that is being executed
     * @param moreInfo
     *            any additional information that needs to be logged
     */
    public static void endTrace(Class<?> clazz, String methodName,
                                String moreInfo)
    {
        if (RequestTracer.isEnabled())
        {
            String msg = "END\t" + methodName;
            if (null != moreInfo)
            {
                msg += "\t" + moreInfo;
            }
            RequestTracer.traceHelper(clazz, null, null, null, msg);
        }
    }

    /**
     * Helper method that performs the actual logging
     *
     * @param clazz
     *            the concerned class doing the logging
     * @param reqUser
     *            the user that makes this request
     * @param reqID
     *            the request ID
     * @param otherID
     *            an additional information ID if any
     * @param msg
     *            the message associated with this request
     */
    private static void traceHelper(Class<?> clazz, String reqUser,
                                    String reqID, Object otherID, String msg)
    {

        String className;
        // A null class is written as the literal text "null", not as an empty column.
        if (null == clazz)
        {
            className = "null";
        }
        else
        {
            // getCanonicalName returns null for anonymous and local classes. The class column is
            // then left empty.
            className = clazz.getCanonicalName();
        }

        String logMsg = RequestTracer.createMessage(className, reqUser, reqID,
                otherID, msg);

        RequestTracer.logger.log(logMsg);
    }
}
