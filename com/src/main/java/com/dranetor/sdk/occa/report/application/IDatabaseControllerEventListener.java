package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.EventListener;

/**
 * Internal Only - Interface for internal use. Subject to change at any time.<br><br>
 *
 * Listens to events fired by the DatabaseController.
 *
 */
interface IDatabaseControllerEventListener extends EventListener
{

    /**
     * Fired after a database object has been modified.
     */
    public void onChanged( DatabaseControllerEvent event ) throws ReportSDKException;

   /**
     * Fired before a database object is modified.
     */
    public void onChanging( DatabaseControllerEvent event ) throws ReportSDKException;

    /**
     * Fired after a database object has been added.
     */
    public void onAdded(DatabaseControllerEvent event);

    /**
     * Fired before a database object is added.
     */
    public void onAdding(DatabaseControllerEvent event) throws ReportSDKException;

    /**
     * Fired after a database object has been removed.
     */
    public void onRemoved(DatabaseControllerEvent event);

   /**
     * Fired before a database object is removed.
     */
    public void onRemoving(DatabaseControllerEvent event) throws ReportSDKException;

    /**
     * Fired after an alias name is changed.
     */
    public void onAliasChanged(DatabaseControllerEvent event) throws ReportSDKException;

   /**
     * Fired after the data source is changed.
     */
    public void onDataSourceChanged(DatabaseControllerEvent event) throws ReportSDKException;

    /**
     * Fired before the data source is changed.
     */
    public void onDataSourceChanging(DatabaseControllerEvent event) throws ReportSDKException;
}
