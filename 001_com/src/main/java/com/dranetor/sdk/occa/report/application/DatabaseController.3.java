package com.dranetor.sdk.occa.report.application;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.reports.common.data.CrystalResultSet;
import com.dranetor.sdk.occa.report.data.BlobFieldImageAttributes;
import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.IDBField;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.ITableJoin;
import com.dranetor.sdk.occa.report.data.ITableLink;
import com.dranetor.sdk.occa.report.data.Table;
import com.dranetor.sdk.occa.report.data.TableJoins;
import com.dranetor.sdk.occa.report.data.TableLinks;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.sdk.occa.report.document.IDataDocument;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.IStrings;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.sql.Types;
import java.util.EventListener;
import java.util.EventObject;

public class DatabaseController extends ActionControllerBase {

	private IDatabase m_Database;
	private ConnectionInfos m_InplaceSubreportConnectionInfos     = null;
	private ConnectionInfos m_MetaDataSubConnectionInfos          = null;
	private ConnectionInfos m_OlapConnectionInfos                 = null;

	private IReportDocument m_ReportDocument = null;

	public void doSmartLinking() throws ReportSDKException
	{
		checkCreateReportRight();

		// Metadata reports return before anything is touched, so their existing links stay as they
		// are.
		if(metaDataReport()) return;
		
		ITable bestRootTable;
		//remove all existing links
		TableLinks links = this.m_Database.getTableLinks();

		// Links are removed from last to first, so removing one never shifts the index of a link
		// not yet visited.
		int count = links.size();
		for(int i=count-1; i>=0; --i)
		{
			ITableLink link =  links.getTableLink(i);
			removeTableLink(link);
		}

		TableLinks allLinks = makeAllPossibleLinks();
		Tables tableCandidates;
		TableLinks bestLinks;


		//copy tables to be used as candidates
		tableCandidates = (Tables)this.m_Database.getTables().clone(true);

		//find links
		while(allLinks.size() > 0 && tableCandidates.size() > 0)
		{
			// Fresh holders each round. The loop ends when no links or candidates remain, or when
			// no root is found.
			bestRootTable = new Table();
			bestLinks = new TableLinks();

			if ( !findBestRootTable (tableCandidates, allLinks, bestRootTable, bestLinks) )
			{
				break;
			}

			int nLinks = bestLinks.size();

			for( int i=0; i< nLinks; i++ )
			{
				ITableLink link =  bestLinks.getTableLink(i);
				this.addTableLink( link );
				//after adding the link, remove tables that have been linked
				int indexToRemove = tableCandidates.findByAlias( link.getSourceTableAlias() );
				if(indexToRemove >= 0)
					tableCandidates.remove( indexToRemove );
				indexToRemove = tableCandidates.findByAlias( link.getTargetTableAlias() );
				if(indexToRemove >= 0)
					tableCandidates.remove( indexToRemove );
			}
		}
	}

	/**
	 * Find root table with most links.
	 * Candidates without any links are removed from tableCandidates.
	 * @param tableCandidates
	 * @param allLinks
	 * @param bestRoot
	 * @param bestLinks receives the best links found
	 * @return true if bestRoot is not null.
	 */
	private boolean findBestRootTable(Tables tableCandidates, TableLinks allLinks, 
										ITable bestRoot,TableLinks bestLinks)
	{
		// Each candidate is tried as root on fresh clones of the links and tables, because
		// findBestRootTableFrom removes entries from what it is given.
		int tableN = 0;
		while(tableN < tableCandidates.size())
		{
			TableLinks copyOfAllLinks = (TableLinks)allLinks.clone(true);
			Tables copyOfAllTables = (Tables)tableCandidates.clone(true);
			TableLinks curLinks = new TableLinks();

			ITable table = (ITable)tableCandidates.getTable(tableN);
			String alias = table.getAlias();

			findBestRootTableFrom(alias, copyOfAllTables, copyOfAllLinks, curLinks);

			if( curLinks.size() == 0 )
			{
				//this table has no links to other tables
				//so we should not try it later anymore
				tableCandidates.remove(tableN);
				continue;
			}

			// A strict comparison keeps the earlier candidate when two roots give the same number
			// of links.
			if ( curLinks.size() > bestLinks.size() )
			{
				//this table has better links, use it
				curLinks.copyTo( bestLinks, false );
				bestRoot = (ITable)table.clone(true);
			}
			tableN++;
		}
	
		return (bestRoot != null);
	}

	/**
	 * Depth-first walk from alias. tableCandidates is shared by every branch of the recursion, so
	 * a table reached on one branch is not reached again on another and each table is the target
	 * of at most one collected link.
	 */
	private boolean findBestRootTableFrom(String alias, Tables tableCandidates, TableLinks allLinks, TableLinks bestLinks)
	{
		int indexToRemove = tableCandidates.findByAlias(alias);
		if(indexToRemove >= 0)
		{
			//first, remove current table
			tableCandidates.remove(indexToRemove);
		}

		for(int i=0; i<allLinks.size(); i++)
		{
			String nextAlias = "";
			ITableLink link =  allLinks.getTableLink(i);
			ITableLink targetLink = null;

			// if root table alias matches the link's source table alias,
			// we should add this link and the looking for the next table
			if(alias.equalsIgnoreCase(link.getSourceTableAlias()))
			{
				targetLink = link;
				nextAlias = link.getTargetTableAlias();
			}
			// if root table alias matches the link's target table alias,
			// we should swap links's source/target and add it to current list.
			// then looking for the next table
			else if(alias.equalsIgnoreCase(link.getTargetTableAlias()))
			{
				// The link is cloned before the swap so the entry in allLinks keeps its direction;
				// the copy always points away from the current table.
				targetLink = (ITableLink)((IClone)link).clone(true);
				IStrings tempFieldNames = targetLink.getSourceFieldNames();
				nextAlias = targetLink.getSourceTableAlias();

				//swapping
				targetLink.setSourceFieldNames(targetLink.getTargetFieldNames());
				targetLink.setSourceTableAlias(targetLink.getTargetTableAlias());
				targetLink.setTargetFieldNames(tempFieldNames);
				targetLink.setTargetTableAlias(nextAlias);
			}

			//test if we should continue
			if(tableCandidates.findByAlias(nextAlias) >= 0)
			{
				// if we have not linked the table, it means there is a new link
				// between current table and another table
				TableLinks copyOfAllLinks = (TableLinks)allLinks.clone(true);
				// The link is removed from a copy, not from allLinks, so the indices of this loop
				// stay valid.
				copyOfAllLinks.remove(i);//avoid repeating this link in the next round
				bestLinks.add(targetLink);
				findBestRootTableFrom( nextAlias, tableCandidates, copyOfAllLinks, bestLinks);
			}
		}

		// bestLinks is shared with the callers, so this is true once any link has been collected
		// on the whole walk.
		return bestLinks.size() > 0;
	}

	/* Used internally only <br>
	 * The following is to properly fire events associated with the handlers
	 */
	@Override
	void fireOnEvent(EventType eventType, 
					 EventObject eventObject)
			throws ReportSDKException
	{
		// A wrong event type is rejected before any listener is called.
		if(!(eventObject instanceof DatabaseControllerEvent))
		{
			throw new ReportSDKIllegalArgumentException("CRSDK00001656");
		}

		DatabaseControllerEvent event = (DatabaseControllerEvent)eventObject;
		for (EventListener baseListener : getControllerEventListeners())
		{		
			// Every registered listener must implement IDatabaseControllerEventListener, or the
			// cast throws.
			IDatabaseControllerEventListener listener = (IDatabaseControllerEventListener)baseListener;
			// Event values with no case here (6, 7 and any above 10) reach no listener.
			switch (eventType.value())
			{
				case 0:
					listener.onAdded(event) ;
					break;

				case 1:
					listener.onAdding(event);
					break;

				case 2:
					listener.onAliasChanged(event);
					break;

				case 3:
					listener.onChanged(event);
					break;

				case 4:
					listener.onChanging(event);
					break;

				case 5:
					listener.onDataSourceChanged(event);
					break;

				case 8:
					listener.onRemoved(event);
					break;

				case 9:
					listener.onRemoving(event) ;
					break;

				case 10:
					listener.onDataSourceChanging(event);
					break;
			}//switch
		}//for
	}//fireOnEvent
	
	/**
	 * Returns column value as specified java.sql.Types and throws proper ReportSDKException.
	 */
	private static Object getColumnValue(int type, 
										 CrystalResultSet resultSet, 
										 int i) 
					throws ReportSDKException
	{
		try
		{
			ByteArray byteArray;

			switch ( type )
			{
				case Types.LONGVARBINARY:
				case Types.VARBINARY:
				case Types.BINARY:
				case Types.BLOB:
					{
						try
						{
							// convert to ByteArray
							InputStream is = resultSet.getBinaryStream( i );
							// A null stream means a SQL NULL value and gives null.
							if ( is == null )
								return null;
							ByteArrayOutputStream bos = new ByteArrayOutputStream();
							int c;		
							// The whole value is read into memory one byte at a time, until read
							// returns -1.
							while( (c = is.read()) != -1 )
								bos.write( c );
							is.close();
							byteArray = new ByteArray( bos.toByteArray() );
						}
						catch( IOException ioe )
						{
							throw new ReportSDKException( "CRSDK00000172", 
														  -2147467259, 
														  "Error when converting InputStream to ByteArray", ioe );
						}
						return byteArray;
					}
				case -10:
				case Types.NVARCHAR:
				case Types.ROWID:
				case Types.LONGVARCHAR:
				case Types.CHAR:
				case Types.VARCHAR: return resultSet.getString( i );
					 
				case Types.BIT:
				case Types.BOOLEAN: return new Boolean( resultSet.getBoolean( i ) );

				// wasNull must be called right after the getter, because primitive getters return
				// 0 for SQL NULL.
				case Types.TINYINT:
				{
					byte b = resultSet.getByte( i );
	                return resultSet.wasNull() ? null : new Integer( b );
	            }

				case Types.BIGINT:
				{
	                int l = (int)resultSet.getLong( i );
	                return resultSet.wasNull() ? null : new Integer( l );
	            }

				case Types.SMALLINT:
				{
					short s = resultSet.getShort( i );
					return resultSet.wasNull() ? null : new Integer( s );
				}

				case Types.DECIMAL:
				case Types.NUMERIC:
				case Types.FLOAT:
				case Types.DOUBLE:
				{
					double d = resultSet.getDouble( i );
					return resultSet.wasNull() ? null : new Double( d );
				}

				case Types.REAL:
				{
					float f = resultSet.getFloat( i );
					// REAL is widened to Double so every floating type gives the same class. The
					// widening can show extra digits: 0.1f becomes 0.10000000149011612.
					return resultSet.wasNull() ? null : new Double( f );
				}

				case Types.DATE: return resultSet.getDate(i);

				case Types.INTEGER:
				{
					int d = resultSet.getInt( i );
					return resultSet.wasNull() ? null : new Integer(d);
				}
				// These types give null rather than an error, as does any type not listed.
				case Types.NULL:
				case Types.OTHER:
				case Types.DISTINCT:
				case Types.STRUCT:
				case Types.ARRAY:
				case Types.CLOB:
				case Types.REF:
				case Types.JAVA_OBJECT: return null;

				case Types.TIME: return resultSet.getTime( i );

				case Types.TIMESTAMP: return resultSet.getTimestamp( i );

				default: return null;			
			}
		}
		catch( SQLException ex )
		{
			throw new ReportSDKException("CRSDK00000173", ex.getErrorCode(), ex.getMessage() );
		}
	}

	protected static class CPhysicalConnectionInfoFilter implements IConnectionInfoFilter
	{
		/**
		 * Accepts only infos that are neither of kind value 4 nor metadata connections.
		 */
		public boolean accept(IConnectionInfo connInfo)
		{
			// reject connections of kind 4
			if (connInfo.getKind().value() == 4)
				return false;

			return ! isMetaDataConnection(connInfo);
		}
	}

	protected interface IConnectionInfoFilter
	{
		boolean accept(IConnectionInfo connInfo);
	}

	static void uniqueAddConnectionInfo(IConnectionInfo pConnInfoToAdd, ConnectionInfos pConnectionInfos, IConnectionInfoFilter pFilter)
	{
		// A null filter accepts every info.
		if (pFilter != null)
			if ( ! pFilter.accept(pConnInfoToAdd) )
				return;

		boolean bConnectionInfoExists = false;

		int count = pConnectionInfos.size();
		for( int j=0; j<count; j++ )
		{
			IConnectionInfo tempConnectionInfo = (IConnectionInfo)pConnectionInfos.get( j );
			// The first match stops the search. Existing entries are never replaced, so the first
			// info added for a connection wins.
			if ( tempConnectionInfo.isMatch(pConnInfoToAdd, false) )
			{
				bConnectionInfoExists = true;
				break;
			}
		}

		if ( ! bConnectionInfoExists ) pConnectionInfos.add(pConnInfoToAdd);
	}

	static void uniqueAddConnectionInfos(ConnectionInfos pConnInfosToAdd, ConnectionInfos pConnectionInfos, IConnectionInfoFilter pFilter)
	{
		int n = pConnInfosToAdd.size();
		for (int i=0; i<n; ++i)
		{
			IConnectionInfo spConnInfoToAdd = (IConnectionInfo)pConnInfosToAdd.get(i);
			uniqueAddConnectionInfo(spConnInfoToAdd, pConnectionInfos, pFilter);
		}
	}

	boolean metaDataReport()
	{
		boolean bMetaDataReport = false;

		if (m_ReportDocument != null)
		{			
			int lDocOptions = m_ReportDocument.getOptions();			
			// 0x18 covers the bits of value 8 and 16; either one being set marks the report as
			// metadata.
			if (0 != (lDocOptions & 0x18) )
			{
				bMetaDataReport = true;
			}			
		}

		if (! bMetaDataReport)
		{
			Tables spTables = getDatabase().getTables();			
			int nTableCount = spTables.size();			
			for (int i=0; i<nTableCount; ++i)
			{			
				if (isMetaDataTable( spTables.get(i) ))
				{
					bMetaDataReport = true;
					break;
				}
			}			
		}

		return bMetaDataReport;
	}

	boolean olapReport() 
	{
		IDatabase database = getDatabase();
		if (database != null) {
			Tables spTables = database.getTables();
			int nTableCount = spTables.size();
			for (int i=0; i<nTableCount; ++i)
			{			
				if (isOlapTable( spTables.get(i) ))
				{
					return true;
				}
			}			
		}
		return false;
	}

	public ConnectionInfos getConnectionInfos( PropertyBag pPromptProperties	)
		throws ReportSDKException
	{
		// defaults
		boolean bAll                            = true;
		boolean bIncludeOndemandSubreport       = false;
		boolean bIncludeMetaDataSubConnections  = true;
		boolean bIncludeOlapConnections         = true;
		String  bsReportName                    = "";

		// property bag
		if (pPromptProperties != null)
		{
			Boolean all = (Boolean)pPromptProperties.get("All");
			if(all != null)
			{
				bAll = all.booleanValue();
			}

			Boolean includeOndemandSubreport = (Boolean)pPromptProperties.get("IncludeOndemandSubreport");
			if(includeOndemandSubreport != null)
			{
				 bIncludeOndemandSubreport = includeOndemandSubreport.booleanValue();
			}

			Boolean includeMetaDataSubConnections = (Boolean)pPromptProperties.get("IncludeMetaDataSubConnections");
			if(includeMetaDataSubConnections != null)
			{
				bIncludeMetaDataSubConnections = includeMetaDataSubConnections.booleanValue();
			}

			Boolean includeOlapConnections = (Boolean)pPromptProperties.get("IncludeOlapConnections");
			if(includeOlapConnections != null)
			{
				bIncludeOlapConnections = includeOlapConnections.booleanValue();
			}

			String reportName = (String)pPromptProperties.get("ReportName");
			if(reportName != null)
			{
				bsReportName = reportName;
			}
		}

		// get what is in the report
		ConnectionInfos spConnInfos = new ConnectionInfos();

		// Options bit of value 2 is what marks a report as having subreports here.
		boolean hasSubreport = (getOptions() & 2) != 0;

		// A server request is needed for a partial list, or when subreport connections are asked
		// for that the local tables cannot give.
		boolean bNeedFetchFromServer = 
			! bAll || 
			(hasSubreport && bIncludeOndemandSubreport) ||
			(hasSubreport && bsReportName.length() > 0);

		if ( bNeedFetchFromServer )
		{
			// The view right is checked before any request is sent.
			checkViewReportRight();
			PropertyBag spProperties = new PropertyBag();
			spProperties.putBooleanValue("SubreportOnly", false);
			spProperties.putBooleanValue("All", bAll);
			spProperties.putBooleanValue("IncludeOndemandSubreport", bIncludeOndemandSubreport);
			spProperties.put("ReportName", bsReportName);
			spProperties.putBooleanValue("IncludeMetaDataSubConnectionInfos", bIncludeMetaDataSubConnections);
			spProperties.putBooleanValue("IncludeOlapConnections", bIncludeOlapConnections);

			ResultInfo spResultInfo = send( 212, 0, spProperties );
			PropertyBag spPropertyBag = (PropertyBag)spResultInfo.getResultObj();
			ConnectionInfos spReturnedConnInfos           = (ConnectionInfos)spPropertyBag.get("ConnInfos");
			ConnectionInfos spMetaDataSubConnectionInfos  = (ConnectionInfos)spPropertyBag.get("MetaDataSubConnectionInfos");
			ConnectionInfos spOlapConnectionInfos         = (ConnectionInfos)spPropertyBag.get("OlapConnectionInfos");

			CPhysicalConnectionInfoFilter filter = new CPhysicalConnectionInfoFilter();

			// Order of merging: report connections, then metadata, then OLAP. The filter also
			// applies to what the server returns.
			if (spReturnedConnInfos != null) uniqueAddConnectionInfos(spReturnedConnInfos, spConnInfos, filter);
			if (bIncludeMetaDataSubConnections && spMetaDataSubConnectionInfos != null) uniqueAddConnectionInfos(spMetaDataSubConnectionInfos, spConnInfos, filter);
			if (bIncludeOlapConnections && spOlapConnectionInfos != null) uniqueAddConnectionInfos(spOlapConnectionInfos, spConnInfos, filter);

			initConnectionInfos(spConnInfos);
		}
		else
		{
			// The cache is filled once. If the report has no subreport, metadata or OLAP tables,
			// or the server leaves a list null, the fields stay null and this check runs again on
			// the next call.
			if (m_InplaceSubreportConnectionInfos == null || m_MetaDataSubConnectionInfos == null || m_OlapConnectionInfos == null)
			{
				// fetch subreport, metadata and OLAP connection infos once and cache them
				bNeedFetchFromServer = hasSubreport || metaDataReport() || olapReport();			
				if (bNeedFetchFromServer)
				{
					checkViewReportRight();
					PropertyBag spProperties = new PropertyBag();
					// Only subreport connections are requested, because the connections of the
					// report's own tables are read locally below.
					spProperties.putBooleanValue("SubreportOnly", true);
					spProperties.putBooleanValue("All", true);
					spProperties.putBooleanValue("IncludeOndemandSubreport", false);
					spProperties.put("ReportName", "");
					spProperties.putBooleanValue("IncludeMetaDataSubConnectionInfos", true);
					spProperties.putBooleanValue("IncludeOlapConnections", true);

					ResultInfo spResultInfo = send( 212, 0, spProperties );
					PropertyBag spPropertyBag = (PropertyBag)spResultInfo.getResultObj();
					m_InplaceSubreportConnectionInfos = (ConnectionInfos)spPropertyBag.get("ConnInfos");
					m_MetaDataSubConnectionInfos      = (ConnectionInfos)spPropertyBag.get("MetaDataSubConnectionInfos");
					m_OlapConnectionInfos             = (ConnectionInfos)spPropertyBag.get("OlapConnectionInfos");
				}
			}

			CPhysicalConnectionInfoFilter filter = new CPhysicalConnectionInfoFilter();

			// tables and commands
			IDatabase database = getDatabase();
			if (database != null)
			{
				Tables tables = database.getTables();
				if (tables != null)
				{
					for (int i=0; i<tables.size(); ++i)
					{
						ITable table = (ITable)tables.get(i);
						IConnectionInfo infoToAdd = table.getConnectionInfo();
						uniqueAddConnectionInfo(infoToAdd, spConnInfos, filter);
					}
				}
			}

			// Local table connections are added first, so they win over matching cached entries.
			if (m_InplaceSubreportConnectionInfos != null) uniqueAddConnectionInfos(m_InplaceSubreportConnectionInfos, spConnInfos, filter);
			if (bIncludeMetaDataSubConnections && m_MetaDataSubConnectionInfos != null) uniqueAddConnectionInfos(m_MetaDataSubConnectionInfos, spConnInfos, filter);
			if (bIncludeOlapConnections && m_OlapConnectionInfos != null) uniqueAddConnectionInfos(m_OlapConnectionInfos, spConnInfos, filter);
			spConnInfos = (ConnectionInfos)spConnInfos.clone(true);
		}

		return spConnInfos;
	}

	public IDatabase getDatabase() 
	{
		// Loaded on first use. Without a report document it stays null and is tried again on the
		// next call.
		if(m_Database == null)
		{
			IDataDocument dataDoc = getReportDocument();
			if(dataDoc != null)
			{
				m_Database = dataDoc.getDatabase();
			}		
		}
		
		return m_Database;
	}

	/**
	 * Maps java.sql.Types values to field types; any type not listed gives unknownField.
	 */
	private static FieldValueType getFieldTypeFromJavaType( int type )
	{
		switch ( type )
			{
				case -10:
				case Types.NVARCHAR:
				case Types.ROWID:
				case Types.LONGVARCHAR:
				case Types.CHAR:
				case Types.VARCHAR:

					return FieldValueType.stringField;

				case Types.BIT:
					return FieldValueType.booleanField;

				case Types.TINYINT:
					return FieldValueType.int8sField;

				case Types.BIGINT:
				case Types.INTEGER:
				{
					return FieldValueType.int32sField;
				}

				case Types.LONGVARBINARY:
				case Types.VARBINARY:
				case Types.BINARY:
				case Types.BLOB:
					{
					return FieldValueType.blobField;
				}

				case Types.NULL:
				case Types.OTHER:
				case Types.DISTINCT:
				case Types.STRUCT:
				case Types.ARRAY:
				case Types.CLOB:
				case Types.REF:
					return FieldValueType.unknownField;

				case Types.NUMERIC:
				case Types.DECIMAL:
				case Types.FLOAT:
				case Types.REAL:
				case Types.DOUBLE:

					return FieldValueType.numberField;

				case Types.SMALLINT:
					return FieldValueType.int16sField;

				case Types.DATE:
				case Types.TIMESTAMP:
					{
					return FieldValueType.dateTimeField;
				}

				case Types.TIME:
					return FieldValueType.timeField;

				case Types.JAVA_OBJECT:
					return FieldValueType.oleField;

			}

		return FieldValueType.unknownField;
	}

	int getOptions()
	{
		return this.m_ReportDocument.getOptions();
	}

	public BlobFieldImageAttributes getBlobFieldImageAttributes(IDBField dbField)
		throws ReportSDKException
	{
		// A null field is rejected before any request is sent.
		if (dbField == null)
			throw new ReportSDKIllegalArgumentException("CRSDK00001657");

		ResultInfo result = send(
			326,
			0,
			(DBField)dbField
			);

		// Any other result, including null, raises an exception instead of being returned.
		if ( ! (result.getResultObj() instanceof BlobFieldImageAttributes) )
		{
			ReportSDKException.throwReportSDKException (
				"CRSDK00000174",
				-2147215357,
				""
				);
		}

		return (BlobFieldImageAttributes)result.getResultObj();
	}

	ITable getTableInternal(int index)
	{
		// The index is not checked here; a bad index fails in Tables.get.
		Tables tables = getDatabase().getTables();
		return (ITable)tables.get(index);
	}

	@Deprecated
	ITableLink getTableLinkInternal(int index)
	{
		TableLinks tableLinks = getDatabase().getTableLinks();
		return (ITableLink)tableLinks.get(index);
	}

	ITableJoin getTableJoinInternal(int index)
	{
		TableJoins tableJoins = getDatabase().getTableJoins();
		return (ITableJoin)tableJoins.get(index);
	}
}
