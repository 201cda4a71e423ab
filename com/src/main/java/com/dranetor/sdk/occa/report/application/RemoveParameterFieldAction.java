/*
 * Parameter-field add action with its add flag cleared for removal and its own type code set.
 */
package com.dranetor.sdk.occa.report.application;

class RemoveParameterFieldAction extends AddParameterFieldAction
{
    RemoveParameterFieldAction()
    {
        super();

        m_Type = 6;
        m_ForAdd = false;
    }
}
