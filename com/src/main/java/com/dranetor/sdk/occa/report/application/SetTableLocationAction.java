/*
 * Moves a table to a new location: it sends the request, then updates the local table that it
 * finds by alias. setParam clones both tables and gives the new one the old alias, so the alias
 * stays a stable lookup key for both directions. perform takes the table the server returns, or
 * the local snapshot if none comes back. It then either copies that table into the existing object
 * or replaces the list entry with a clone. Non-empty field mappings change the request ID and are
 * passed through swapMappingFields for undo.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.proxy.remoteagent.GenericRequest;
import com.dranetor.proxy.remoteagent.RequestBase;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

class SetTableLocationAction extends SetTableLocationActionBase {

	private String m_TableAlias = null;

	private FieldMappingInfos m_FieldMappingInfos = null;

	SetTableLocationAction() {
	}

	public void perform(boolean undoRequest) throws ReportSDKException {
		DatabaseController databaseController = (DatabaseController) m_Controller;
		Tables tables = databaseController.getDatabase().getTables();
		int index = tables.findByAlias(m_TableAlias);
		// The table must still be in the database under the alias captured by setParam; if it is
		// missing, an exception is thrown before any event fires or any request is sent.
		if (index < 0) {
			throw new ReportSDKIllegalArgumentException("CRSDK00001824");
		}
		ITable theTable = tables.getTable(index);
		fireOnChanging(2, -1, theTable);
		ResultInfo resultInfo = sendRequest(undoRequest);
		ITable sourceTable;
		// If the result object is not an ITable, the snapshot for the current direction is used
		// instead: the old table for undo, the new table otherwise.
		if (resultInfo.getResultObj() instanceof ITable) {
			sourceTable = (ITable) resultInfo.getResultObj();
		} else if (undoRequest) {
			sourceTable = m_OldTable;
		} else {
			sourceTable = m_NewTable;
		}
		databaseController.hookupTableComponents(theTable);
		// copyToTable needs both tables to be of the same class. When the classes differ, the
		// entry is replaced with a clone and theTable is read again, so hookup and fireOnChanged
		// act on the object now in the list.
		if (theTable.getClass() == sourceTable.getClass()) {
			copyToTable(theTable, sourceTable);
		} else {
			tables.set(index, (ITable) sourceTable.clone(true));
			theTable = tables.getTable(index);
		}
		// Hookup runs again after the copy or replacement, so a replacement object is hooked up as
		// well.
		databaseController.hookupTableComponents(theTable);
		fireOnChanged(2, -1, theTable);
	}

	public void setParam(ITable theTable, ITable newTable) {
		m_OldTable = (ITable) theTable.clone(true);
		m_NewTable = (ITable) newTable.clone(true);
		m_TableAlias = m_OldTable.getAlias();
		// The new table takes the old table's alias, so the request and the later findByAlias both
		// refer to the same table.
		m_NewTable.setAlias(m_TableAlias);
	}

	public void setParam(ITable theTable, ITable newTable,
			FieldMappingInfos fieldInfos) {
		setParam(theTable, newTable);
		// A null fieldInfos keeps any mappings from an earlier call.
		if (fieldInfos != null) {
			m_FieldMappingInfos = fieldInfos;
		}
	}

	RequestBase createRequest(boolean undoRequest, boolean mergeConnection) {
		GenericRequest request = (GenericRequest) super.createRequest(
				undoRequest, mergeConnection);
		// With no mappings or an empty list, the plain setTableLocation request from the base
		// class is used unchanged. The casts below rely on the base building a GenericRequest that
		// holds a PropertyBag.
		if (m_FieldMappingInfos != null && m_FieldMappingInfos.size() > 0) {
			PropertyBag bag = (PropertyBag) request.getObject();
			FieldMappingInfos mappingInfos = m_FieldMappingInfos;
			if (undoRequest) {
				mappingInfos = swapMappingFields(m_FieldMappingInfos);
			}
			bag.put("FieldMappingInfos", mappingInfos);
			request.setID(RequestID.setTableLocationFieldMapping);
		}
		return request;
	}


}
