/*
 * Group-area-pair add action with its add flag cleared for removal and its own type code set.
 */
package com.dranetor.sdk.occa.report.application;

class RemoveReportGroupAreaPairAction extends AddReportGroupAreaPairAction
{
    RemoveReportGroupAreaPairAction()
    {
        super();

        m_Type = 2;
        m_ForAdd = false;
    }
}
