/*
 * Sort add action with its add flag cleared for removal and its own type code set.
 */
package com.dranetor.sdk.occa.report.application;

class RemoveSortAction extends AddSortAction
{
    RemoveSortAction()
    {
        super();

        m_Type = 14;
        m_ForAdd = false;
    }
}
