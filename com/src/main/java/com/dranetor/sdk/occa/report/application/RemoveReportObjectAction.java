/*
 * Report-object add action built with false passed to its constructor and its add flag cleared for
 * removal.
 */
package com.dranetor.sdk.occa.report.application;

class RemoveReportObjectAction extends AddReportObjectAction
{
    RemoveReportObjectAction()
    {
        super(false);

        m_ForAdd = false;
    }
}
