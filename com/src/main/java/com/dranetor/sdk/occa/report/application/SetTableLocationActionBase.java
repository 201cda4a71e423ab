/*
 * Shared base for table location changes. It holds the old and new table snapshots and the report
 * name, builds the request, and maps perform and undo onto an abstract perform(boolean).
 * createRequest swaps the snapshots for undo, clones them without their data fields, and packs
 * them with the report name and the merge flag. copyToTable copies the name, qualified name and
 * connection info from one table into another of the same class, and the command text too for
 * command tables.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.sdk.occa.report.data.ICommandTable;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.IProcedure;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.Procedure;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;

abstract class SetTableLocationActionBase extends DatabaseRequestActionBase {

	/**
	 * Sent as is under "ReportName"; the default is an empty string.
	 */
	String m_ReportName = "";

	ITable m_NewTable = null;

	ITable m_OldTable = null;

	SetTableLocationActionBase() {
		m_Type = 0;
	}

	/**
	 * The class check is an assert, so it holds only when assertions are enabled. srcTable's
	 * connection info must not be null, because clone is called on it.
	 */
	void copyToTable(ITable theTable, ITable srcTable) {
		assert theTable.getClass() == srcTable.getClass();
		theTable.setName(srcTable.getName());
		theTable.setQualifiedName(srcTable.getQualifiedName());
		theTable.setConnectionInfo((IConnectionInfo) srcTable
				.getConnectionInfo().clone(true));
		if (theTable instanceof IProcedure) {
			Procedure theProcedure = (Procedure) theTable;
			Procedure srcProcedure = (Procedure) srcTable;
			// Only command tables also get the command text; other tables keep the three
			// properties copied above.
			if (theTable instanceof ICommandTable) {
				ICommandTable theCommandTable = (ICommandTable) theTable;
				ICommandTable srcCommandTable = (ICommandTable) srcTable;
				theCommandTable.setCommandText(srcCommandTable.getCommandText());
			}
		}
	}

	public RequestBase createRequest() {
		return createRequest(false, false);
	}

	RequestBase createRequest(boolean undoRequest, boolean mergeConnection) {

		ITable curTable = null;
		ITable newTable = null;
		// m_OldTable and m_NewTable must be set by a subclass's setParam first. Undo swaps them,
		// so "CurrentTable" is always the state being left and "NewTable" the state being entered.
		if (undoRequest) {
			curTable = (ITable) m_NewTable.clone(false);
			newTable = (ITable) m_OldTable.clone(false);
		} else {
			curTable = (ITable) m_OldTable.clone(false);
			newTable = (ITable) m_NewTable.clone(false);
		}
		// Data fields are cleared on the clones only, so the request carries no field lists and
		// the stored snapshots keep theirs.
		curTable.setDataFields(null);
		newTable.setDataFields(null);
		PropertyBag bag = new PropertyBag();
		bag.put("ReportName", m_ReportName);
		bag.put("CurrentTable", curTable);
		bag.put("NewTable", newTable);
		bag.putBooleanValue("MergeConnection", mergeConnection);

		GenericRequest spRequest = new GenericRequest();
		spRequest.setID(RequestID.setTableLocation);
		spRequest.setObject(bag);
		return spRequest;
	}

	public RequestBase createUndoRequest() {

		// Both requests built here pass false for MergeConnection; subclasses that want true
		// override these entry points.
		return createRequest(true, false);
	}

	public void perform() throws ReportSDKException {
		perform(false);
	}

	// Abstract method
	abstract void perform(boolean bUndoRequest) throws ReportSDKException;

	public void undo() throws ReportSDKException {
		perform(true);
	}

}
