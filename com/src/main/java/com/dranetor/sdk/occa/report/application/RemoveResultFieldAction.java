/*
 * Result-field add action with its add flag cleared for removal and its own type code set.
 */
package com.dranetor.sdk.occa.report.application;

class RemoveResultFieldAction extends AddResultFieldAction
{
    RemoveResultFieldAction()
    {
        super();

        m_Type = 1;
        m_ForAdd = false;
    }
}
