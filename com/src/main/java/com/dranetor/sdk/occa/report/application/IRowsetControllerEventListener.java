package com.dranetor.sdk.occa.report.application;

import java.util.EventListener;

/**
 * Internal Only - Interface for internal use. Subject to change at any time.<br><br>
 *
 * Listens to events fired by the RowsetController.
 *
 */
interface IRowsetControllerEventListener extends EventListener
{
    /**
     * Rowsets fetched through LOVRowsetProcessorHost raise none of these events.
     */
    public void onBrowseValuesChanged(RowsetControllerEvent event);

    /**
     * Only cache status has both a changing and a changed callback.
     */
    public void onCacheStatusChanged(RowsetControllerEvent event);

    public void onCacheStatusChanging(RowsetControllerEvent event);

    public void onRowsetBatchChanged(RowsetControllerEvent event);

    public void onRowsetChanged(RowsetControllerEvent event);

    public void onSearchResultChanged(RowsetControllerEvent event);

    public void onTotallerChanged(RowsetControllerEvent event);
}
