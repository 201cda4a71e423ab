/*
 * Result-field-object add action built with false passed to its constructor and its add flag
 * cleared for removal.
 */
package com.dranetor.sdk.occa.report.application;

class RemoveResultFieldObjectAction extends AddResultFieldObjectAction
{
    RemoveResultFieldObjectAction()
    {
        super(false);
        m_ForAdd = false;
    }
}
