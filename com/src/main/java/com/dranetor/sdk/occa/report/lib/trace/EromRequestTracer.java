package com.dranetor.sdk.occa.report.lib.trace;

import com.torvevia.foundation.logging.LoggerManager;
import com.dranetor.proxy.remoteagent.RequestID;

import java.lang.management.ManagementFactory;
import java.util.Date;

/**
 * This class is used to add traces for the start and the end of Erom Request,
 * in order to determine how long it takes to process a given request. These traces
 * are written to the logger named EROM_REQTRACE.
 * The feature is enabled by default when the system property "erom.reqtrace" is set to true.
 * 
 * Additionally note that when null or "*" is used as a request id, this generally means that either we don't 
 * have any matching request id, or we couldn't get the request id,
 * or even that we intentionally didn't want to set it to any particular value. 
 */
public class EromRequestTracer {
    private static final com.torvevia.foundation.logging.ILogger LOGGER = LoggerManager.getLogger("EROM_REQTRACE"); 
    /**
     * Read once at class load, so later changes to the system property are ignored. Only
     * setEnabled changes the flag afterwards.
     */
    private static boolean enabled = getEromReqTraceSystemProperty();
    
    private static boolean getEromReqTraceSystemProperty() {
        String sysProp = System.getProperty("erom.reqtrace");
        // Only the exact lowercase value "true" enables tracing; "TRUE" or "yes" leave it off.
        if(sysProp!=null&&sysProp.equals("true")) {
            return true;
        } else {
            return false;
        }
    }
    
    //not public so not instantiatable nor "overridable" outside of this class
    private EromRequestTracer() {
    }
    
    /**
     * Allow to enable this feature even if the system property is not set to true.
     */
    public static void setEnabled(boolean enabled) {
        EromRequestTracer.enabled = enabled;
    }
    
    /**
     * Return whether this feature is enabled.
     */
    public static boolean isEnabled() {
        return enabled;
    }
    
    /**
     * Create a trace for an Erom Request.
     * @param reqUser The username from which the Erom Request comes.
     * @param reqID The current request ID.
     * @param otherID The second request ID. 
     * @param friendlyHostName The friendly name of the current host computer.
     * @param comment The comment that you want to be saved with the trace.
     */
    public static void trace(String reqUser,long reqID, int otherID, String friendlyHostName, String comment) {
        // Maps the int id to a name. For example, 1001 is written as "REQID-SET_REPORT_STATE". A
        // null name is written as "REQID-*".
        String strRequestId = requestIDToString(otherID);
        trace(reqUser, reqID, "REQID-" + (strRequestId==null?"*":strRequestId), friendlyHostName, comment);
    }

    /**
     * Create a trace for an Erom Request.
     * @param reqUser The username from which the Erom Request comes.
     * @param reqID The current request ID.
     * @param otherID The second request ID. 
     * @param friendlyHostName The friendly name of the current host computer.
     * @param comment The comment that you want to be saved with the trace.
     */
    public static void trace(String reqUser,long reqID, Object otherID, String friendlyHostName, String comment) {
        // The trace line is tab-separated with a leading tab. Fields are the runtime name, thread
        // id, epoch millis, user, reqID, otherID, comment, then host. Null arguments appear as
        // "null".
        StringBuilder logMessage = new StringBuilder();
        logMessage.append("\t");
        logMessage.append(ManagementFactory.getRuntimeMXBean().getName());
        logMessage.append("\t");
        logMessage.append(Thread.currentThread().getId());
        logMessage.append("\t");
        logMessage.append(new Date().getTime());
        logMessage.append("\t");
        logMessage.append(reqUser);
        logMessage.append("\t");
        // A negative reqID means no request id and is written as "*".
        if(reqID<0) {
            logMessage.append("*");
        } else {
            logMessage.append(reqID);
        }
        logMessage.append("\t");
        logMessage.append(otherID);
        logMessage.append("\t");
        logMessage.append(comment);
        logMessage.append("\t");
        logMessage.append(friendlyHostName);
        LOGGER.info(logMessage);
    }
    
    private static String requestIDToString(int requestID)
    {
        try
        {
            // from_int throws IndexOutOfBoundsException for ids outside its range. That exception
            // is swallowed so the fixed table below can name them, and anything else becomes
            // "UNKNOWN".
            return RequestID.from_int(requestID).toString();
        }
        catch(IndexOutOfBoundsException doNothing)
        {
        }
        // ids outside the RequestID range
        switch (requestID)
        {
            case 1000:
                return "SET_PARAM_VALUES";
            case 1001:
                return "SET_REPORT_STATE";
            case 1002:
                return "SET_DB_CREDENTIAL";
            case 1003:
                return "SET_SELECTION_FORMULA";
            case 1004:
                return "RETRIEVE_INFOOBJECT_INFO";
            default:
                return "UNKNOWN";
        }
    }
}
