package com.dranetor.sdk.occa.report.lib;

import java.util.EventObject;

/**
 * Listens to the changes of a list.
 */
public interface IListEventListener
{
    /**
     * Called after the list changed.
     * @param event its source is the list.
     */
    void onChange(EventObject event);
}
