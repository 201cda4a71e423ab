package com.dranetor.ReportViewer;

import java.net.URL;
import java.util.EventObject;

/**
 * ServerRequestEvent contains information about an interaction with the server.
 */
public class ServerRequestEvent extends EventObject {

    //--- Constructors ---------------------------------------------------------

    /**
     * Create a new instance indicating a successful request.
     */
    public ServerRequestEvent(Object source_, int requestID_, URL serverURL_,
                              String parameters_) {
        super(source_);
        requestID = requestID_;
        serverURL = serverURL_;
        parameters = parameters_;
    }


    /**
     * Create a new instance indicating whether or not the request was cancelled.
     */
    public ServerRequestEvent(Object source_, int requestID_, URL serverURL_,
                              String parameters_, boolean cancelled_) {
        // Delegating first runs the field initializer, so success starts true and only a true
        // cancelled_ clears it.
        this(source_, requestID_, serverURL_, parameters_);
        cancelled = cancelled_;
        if (cancelled) {
            success = false;
        }
    }


    /**
     * Create a new instance indicating the request was not successful.
     */
    public ServerRequestEvent(Object source_, int requestID_, URL serverURL_,
                              String parameters_, Exception e_) {
        // A null e_ leaves success true, so this constructor can also describe a successful
        // request.
        this(source_, requestID_, serverURL_, parameters_);
        exception = e_;
        if (exception != null) {
            success = false;
        }
    }


    /**
     * Create a new instance indicating the request was not successful.
     */
    public ServerRequestEvent(Object source_, int requestID_, URL serverURL_,
                              String parameters_, String errorMessage_) {
        // A null errorMessage_ leaves success true; any non-null message, even an empty one, marks
        // failure.
        this(source_, requestID_, serverURL_, parameters_);
        errorMessage = errorMessage_;
        if (errorMessage != null) {
            success = false;
        }
    }


    //--- Member data ----------------------------------------------------------

    private int requestID;
    private URL serverURL;
    private String parameters;
    /**
     * Starts true; only the failure constructors clear it, and nothing sets it back afterwards.
     */
    private boolean success = true;
    private boolean cancelled;
    private Exception exception;
    private String errorMessage;


    //--- Member functions -----------------------------------------------------

    public int getRequestID() {
        return requestID;
    }


    public URL getServerURL() {
        return serverURL;
    }


    public String getParameters() {
        return parameters;
    }
    
    
    /**
     * Get whether or not the request was successful.
     */
    public boolean getSuccess() {
        return success;
    }
    
    
    public boolean getCancelled() {
        return cancelled;
    }
    
    
    public Exception getException() {
        return exception;
    }
    
    
    public String getErrorMessage() {
        return errorMessage;
    }

} // end class ServerRequestEvent
