package com.dranetor.sdk.occa.report.application;

import java.util.EventListener;

/**
 * Internal Only - Interface for internal use. Subject to change at any time.<br><br>
 *
 * Listens to events fired by the PrintOutputController.
 *
 */

interface IPrintOutputControllerEventListener extends EventListener
{

    /**
     * Fired after the print output settings have been modified.
     */
    public void onChanged( PrintOutputControllerEvent event );

   /**
     * Fired before the print output settings are modified.
     */
    public void onChanging( PrintOutputControllerEvent event );

}
