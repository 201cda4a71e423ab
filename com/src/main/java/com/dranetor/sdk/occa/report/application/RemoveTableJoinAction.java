/*
 * Table-join add action with its add flag cleared for removal and its own type code set.
 */
package com.dranetor.sdk.occa.report.application;

class RemoveTableJoinAction extends AddTableJoinAction
{
    RemoveTableJoinAction()
    {
        super();

        m_Type = 3;
        m_ForAdd = false;
    }
}
