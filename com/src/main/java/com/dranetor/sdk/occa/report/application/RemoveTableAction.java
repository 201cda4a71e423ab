package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.CommandTable;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

import java.util.UUID;

/**
 * Action class for removing a table.
 */

class RemoveTableAction extends AddTableAction
{
    RemoveTableAction()
    {
        super();

        m_Type = 2;
        // This is the add action with m_ForAdd cleared; m_Type is set above after super().
        m_ForAdd = false;
    }

    /**
     * Gives a command table on a universe connection a fresh undo identifier
     * before removing it.
     */
    @Override
    void remove() throws ReportSDKException
    {
        if (m_T instanceof CommandTable)
        {
            if (((CommandTable)m_T).getConnectionInfo().isUniverseConnection())
                ((CommandTable)m_T).setUndoIdentifier(UUID.randomUUID().toString());
        }
        // The identifier is set before super.remove(), so the removal sees the new value; every
        // other table goes straight here.
        super.remove();
    }

}
