/*
 * Variant of the location change that only swaps a table's connection info. It builds the new
 * table as a clone of the current one carrying the given connection info, and sends both the
 * forward and undo requests with MergeConnection set to true.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.ITable;

class SetTableLocationSQLAction extends SetTableLocationAction {

	SetTableLocationSQLAction() {
	}

	public RequestBase createRequest() {
		return createRequest(false, true);
	}

	public RequestBase createUndoRequest() {
		return createRequest(true, true);
	}

	public void setParam(ITable tableToChange, IConnectionInfo newConnectionInfo) {
		// The clone lets the new connection info be set without touching tableToChange; setParam
		// then clones both tables again and forces the alias.
		ITable newTable = (ITable) tableToChange.clone(true);
		newTable.setConnectionInfo(newConnectionInfo);
		setParam(tableToChange, newTable);
	}


}
