package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.EventListener;

/**
 * Internal Only - Interface for internal use. Subject to change at any time.<br><br>
 *
 * Listens to events fired by the CustomFunctionController.
 *
 */
interface ICustomFunctionControllerEventListener extends EventListener
{

    /**
     * Fired after a custom function has been modified.
     */
    public void onChanged( CustomFunctionControllerEvent event ) throws ReportSDKException;

   /**
     * Fired before a custom function is modified.
     */
    public void onChanging( CustomFunctionControllerEvent event );

    /**
     * Fired after a custom function has been added.
     */
    public void onAdded(CustomFunctionControllerEvent event);

    /**
     * Fired before a custom function is added.
     */
    public void onAdding(CustomFunctionControllerEvent event);

    /**
     * Fired after a custom function has been removed.
     */
    public void onRemoved(CustomFunctionControllerEvent event);

   /**
     * Fired before a custom function is removed.
     */
    public void onRemoving(CustomFunctionControllerEvent event);
}
