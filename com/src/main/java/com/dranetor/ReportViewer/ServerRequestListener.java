package com.dranetor.ReportViewer;

import java.util.EventListener;

/**
 * Listens for requests that the viewer bean sends to the report server.
 */
public interface ServerRequestListener extends EventListener {
    /**
     * Called when a request to the report server starts; requestEnded is called when it ends.
     */
    public void requestStarted(ServerRequestEvent e);
    public void requestEnded(ServerRequestEvent e);
}
