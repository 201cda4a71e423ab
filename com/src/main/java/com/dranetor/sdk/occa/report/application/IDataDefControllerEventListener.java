package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.EventListener;

/**
 * Internal Only - Interface for internal use. Subject to change at any time.<br><br>
 *
 * Listens to events fired by the DataDefController.
 *
 */
interface IDataDefControllerEventListener extends EventListener
{

    /**
     * Fired after a data definition object has been modified.
     */
    public void onChanged( DataDefControllerEvent event ) throws ReportSDKException;

   /**
     * Fired before a data definition object is modified.
     */
    public void onChanging( DataDefControllerEvent event ) throws ReportSDKException;

    /**
     * Fired after a data definition object has been added.
     */
    public void onAdded(DataDefControllerEvent event);

    /**
     * Fired before a data definition object is added.
     */
    public void onAdding(DataDefControllerEvent event) throws ReportSDKException;

    /**
     * Fired after a data definition object has been removed.
     */
    public void onRemoved(DataDefControllerEvent event);

   /**
     * Fired before a data definition object is removed.
     */
    public void onRemoving(DataDefControllerEvent event) throws ReportSDKException;

    /**
     * Fired after a data definition object has been moved.
     */
    public void onMoved(DataDefControllerEvent event);

    /**
     * Fired before a data definition object is moved.
     */
    public void onMoving(DataDefControllerEvent event) throws ReportSDKException;
}
