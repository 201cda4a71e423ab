package com.torvevia.integration.capabilities.logging;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

/**
 * Writes a plug-in's messages to the host platform's log.
 */
public class LogManager {

    /**
     * One shared instance, which holds no state.
     */
    private static final LogManager INSTANCE = new LogManager();

    public static LogManager getInstance() {
        return INSTANCE;
    }

    /**
     * Logs an error with its message code for the plug-in with the given ID.
     */
    public void message(int code, String pluginId, Throwable error) {
        // error must not be null, since its message is read; String.valueOf turns a null message
        // into "null".
        Platform.getLog(Platform.getBundle(pluginId)).log(
                new Status(IStatus.ERROR, pluginId, code, String.valueOf(error.getMessage()), error));
    }
}
