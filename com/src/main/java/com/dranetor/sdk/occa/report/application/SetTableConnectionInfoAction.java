/*
 * Replaces a table's connection info and, on undo, puts the earlier info back. setParam must be
 * called first: it records the table and clones of both its current info and the new info. perform
 * and undo each give the table a fresh clone of one snapshot, between fireOnChanging and
 * fireOnChanged. createRequest builds an SQLLogonInfoRequest, keyed by the table alias, that
 * carries the new info, or the old info for undo.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.SQLLogonInfoRequest;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

class SetTableConnectionInfoAction extends DelayedEventFiringRequestAction {

    private ITable m_Table = null;

    private IConnectionInfo m_NewConnInfo = null;

    private IConnectionInfo m_OldConnInfo = null;

    SetTableConnectionInfoAction() {
        m_Type = 0;
    }

    public RequestBase createRequest() {
        return createRequest(false);
    }

    public RequestBase createRequest(boolean undoRequest) {
        SQLLogonInfoRequest spRequest = new SQLLogonInfoRequest();
        spRequest.setID(RequestID.setSQLLogonInfoRequest);
        spRequest.setTableAlias(m_Table.getAlias());
        // The undo flag selects which snapshot to send. A null snapshot, as when the table had no
        // info, is sent as null rather than cloned.
        IClone curInfo = undoRequest ? ((IClone) (m_OldConnInfo))
                : ((IClone) (m_NewConnInfo));
        spRequest.setConnectionInfo(curInfo != null ? (IConnectionInfo) curInfo
                .clone(true) : null);
        return spRequest;
    }

    public RequestBase createUndoRequest() {
        return createRequest(true);
    }

    public void perform() throws ReportSDKException {
        fireOnChanging(1, -1, m_Table);
        // A fresh clone is set so the stored snapshot never becomes the table's live object, and a
        // later undo or redo still has it unchanged.
        if (m_NewConnInfo == null)
            m_Table.setConnectionInfo(null);
        else
            m_Table.setConnectionInfo((IConnectionInfo) m_NewConnInfo.clone(
                    true));
        fireOnChanged(1, -1, m_Table);
    }

    /**
     * newConnInfo must not be null, because it is cloned. When the table has no info,
     * m_OldConnInfo is left as it was, which after construction is null, so undo clears the
     * table's info.
     */
    public void setParam(ITable table, IConnectionInfo newConnInfo) {
        m_Table = table;
        IClone info = table.getConnectionInfo();
        if (info != null)
            m_OldConnInfo = (IConnectionInfo) info.clone(true);
        m_NewConnInfo = (IConnectionInfo) newConnInfo.clone(true);
    }

    public void undo() throws ReportSDKException {
        fireOnChanging(1, -1, m_Table);
        if (m_OldConnInfo == null)
            m_Table.setConnectionInfo(null);
        else
            m_Table.setConnectionInfo((IConnectionInfo) m_OldConnInfo
                    .clone(true));
        fireOnChanged(1, -1, m_Table);
    }
}
