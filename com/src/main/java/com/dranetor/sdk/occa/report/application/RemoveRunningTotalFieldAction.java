/*
 * Running-total add action with its add flag cleared for removal and its own type code set.
 */
package com.dranetor.sdk.occa.report.application;

class RemoveRunningTotalFieldAction extends AddRunningTotalFieldAction
{
    RemoveRunningTotalFieldAction()
    {
        super();

        m_Type = 10;
        m_ForAdd = false;
    }
}
