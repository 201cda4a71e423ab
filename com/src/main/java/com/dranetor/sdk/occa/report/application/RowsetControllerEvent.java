/*
 * Carries the payload of a notification from a RowsetController. Each constructor fills only the
 * fields for one kind of change (browse values, cache status, rowset batch, search result,
 * totaller, or group rowset) and leaves the rest at their defaults. A listener should therefore
 * read the getters that match the kind of event it got; the others return null, false or -1.
 */
package com.dranetor.sdk.occa.report.application;

import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.IGroupPath;
import com.dranetor.sdk.occa.report.data.IRowset;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.ITotallerNode;

import java.util.EventObject;

/**
 * Event fired by a RowsetController.
 */
class RowsetControllerEvent extends EventObject
{
	// private object members
	private BrowseValuesChangedType 	m_BrowseType = null;
	private CacheStatusChangedType 		m_CacheType = null;
	private RowsetBatchChangedType 		m_RowsetBatchType = null;
	private ITable 					m_Table = null;
	private Fields 					m_Fields = null;
	private IGroupPath				m_GroupPath = null;
	private IRowset					m_Rowset = null;
	private RowsetSearchResult 		m_RowsetSearchResult = null;
	/**
	 * False unless the search-result constructor passes true.
	 */
	private boolean					m_HasMoreRecords = false;
	/**
	 * A value of -1 means no batch was given; only the RowsetBatchChangedType constructor sets it.
	 */
	private int						m_BatchNumber = -1;

	//public constructor
	public RowsetControllerEvent(RowsetController source,
								 BrowseValuesChangedType type,
								 ITable table, Fields fields)
	{
		// EventObject rejects a null source with IllegalArgumentException, so every constructor
		// here needs a controller.
		super(source);
		m_BrowseType = type;
		m_Table = table;
		m_Fields = fields;
	}

	public RowsetControllerEvent(RowsetController source,
								 CacheStatusChangedType type,
								 IGroupPath groupPath)
	{
		super(source);
		m_CacheType = type;
		m_GroupPath = groupPath;
	}

	public RowsetControllerEvent(RowsetController source,
								 RowsetBatchChangedType type,
								 IRowset rowset, int batchNumber)
	{
		super(source);
		m_RowsetBatchType = type;
		m_Rowset = rowset;
		m_BatchNumber = batchNumber;
	}

	public RowsetControllerEvent(RowsetController source, RowsetSearchResult result,
								 boolean moreRecords)
	{
		super(source);
		m_RowsetSearchResult = result;
		m_HasMoreRecords = moreRecords;
	}

	//public constructor
	public RowsetControllerEvent(RowsetController source,
								 TotallerChangedType changeType,
								 IGroupPath groupPath)
	{
		// Only the group path is kept, so every type getter returns null for this event.
		super(source);
		m_GroupPath = groupPath;
	}

	//public constructor; the change type and totaller node are not stored
	public RowsetControllerEvent(RowsetController source,
								 TotallerChangedType changeType,
								 ITotallerNode totallerNode)
	{
		super(source);
	}

	/**
	 * Pairs a group path with its rowset; the type getters stay null and getBatchNumber stays -1.
	 */
	public RowsetControllerEvent(RowsetController source,
		IGroupPath groupPath,
		IRowset rowset)
	{
		super(source);
		m_GroupPath = groupPath;
		m_Rowset = rowset;
	}

	// methods
	public int getBatchNumber() { return m_BatchNumber; }
	public BrowseValuesChangedType getBrowseValuesChangedType() { return m_BrowseType; }
	public CacheStatusChangedType getCacheStatusChangedType() { return m_CacheType; }
	public Fields getFields() { return m_Fields; }
	public IGroupPath getGroupPath() { return m_GroupPath; }
	public boolean getHasMoreRecords() { return m_HasMoreRecords; }
	public IRowset getRowset() { return m_Rowset; }
	public RowsetBatchChangedType getRowsetBatchChangedType() { return m_RowsetBatchType; }
	public RowsetSearchResult getRowsetSearhResult() { return m_RowsetSearchResult; }
	public ITable getTable() { return m_Table; }
}
