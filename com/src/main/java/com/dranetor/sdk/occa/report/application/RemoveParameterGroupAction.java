/*
 * Parameter-group add action with its add flag cleared for removal and its own type code set.
 */
package com.dranetor.sdk.occa.report.application;

class RemoveParameterGroupAction extends AddParameterGroupAction
{
    public RemoveParameterGroupAction()
    {
        super();
        m_Type = 19;
        m_ForAdd = false;
    }
}
