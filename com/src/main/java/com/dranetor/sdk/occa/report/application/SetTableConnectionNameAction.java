/*
 * Renames a table's connection and, on undo, restores the earlier name. setParam records the
 * table, its current connection name and the new name. perform and undo set the name on the
 * table's connection between change events. createRequest builds a ConnectionNameTableRequest with
 * the table alias and the new name, or the old name for undo.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.ConnectionNameTableRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

public class SetTableConnectionNameAction extends DelayedEventFiringRequestAction {
	private ITable m_Table = null;

	private String m_NewConnName = null;

	private String m_OldConnName = null;

	SetTableConnectionNameAction() {

		m_Type = 0;
	}

	public RequestBase createRequest() {

		return createRequest(false);
	}

	public RequestBase createRequest(boolean undoRequest) {

		ConnectionNameTableRequest spRequest = new ConnectionNameTableRequest();
		spRequest.setID(RequestID.setConnectionNameTableRequest);
		spRequest.setTableAlias(m_Table.getAlias());
		// A null name is sent as null here, while perform and undo store it locally as an empty
		// string.
		spRequest.setConnectionName(undoRequest ? m_OldConnName : m_NewConnName);
		return spRequest;
	}

	public RequestBase createUndoRequest() {

		return createRequest(true);
	}

	public void perform() throws ReportSDKException {
		fireOnChanging(1, -1, m_Table);
		if (m_NewConnName == null) {
			m_Table.getConnection().setName("");
		} else {
			m_Table.getConnection().setName(m_NewConnName);
		}
		fireOnChanged(1, -1, m_Table);
	}

	public void setParam(ITable table, String newConnName) {

		m_Table = table;
		// The old name is read when setParam runs, so undo restores the name from that moment, not
		// from when perform ran.
		m_OldConnName = table.getConnection().getName();
		m_NewConnName = newConnName;
	}

	public void undo() throws ReportSDKException {

		fireOnChanging(1, -1, m_Table);
		if (m_OldConnName == null) {
			m_Table.getConnection().setName("");
		} else {
			m_Table.getConnection().setName(m_OldConnName);
		}
		fireOnChanged(1, -1, m_Table);
	}
}
