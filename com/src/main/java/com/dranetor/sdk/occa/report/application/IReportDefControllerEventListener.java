package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.EventListener;

/**
 * Internal Only - Interface for internal use. Subject to change at any time.<br><br>
 *
 * Listens to events fired by the ReportDefController.
 *
 */
interface IReportDefControllerEventListener extends EventListener
{
    /**
     * Each change has a before (-ing) and an after (-ed) callback.
     */
    public void onAdded(ReportDefControllerEvent event);

    public void onAdding(ReportDefControllerEvent event);

    /**
     * onChanged is the only callback that may throw ReportSDKException; the others cannot pass a
     * checked exception back.
     */
    public void onChanged(ReportDefControllerEvent event) throws ReportSDKException;

    public void onChanging(ReportDefControllerEvent event);

    public void onMoved(ReportDefControllerEvent event);

    public void onMoving(ReportDefControllerEvent event);

    public void onRemoved(ReportDefControllerEvent event);

    public void onRemoving(ReportDefControllerEvent event);

    public void onObjectBoundChanged(ReportDefControllerEvent event);
}
