package com.dranetor.sdk.occa.report.application;
import com.dranetor.client.helper.SDKResourceManager;
import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.reports.common.data.CrystalResultSet;
import com.dranetor.reports.common.data.CrystalResultSets;
import com.dranetor.reports.common.data.JdbcCrystalResultSet;
import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.Connections;
import com.dranetor.sdk.occa.report.data.FieldMappingInfos;
import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.ICommandTable;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.IDataSet;
import com.dranetor.sdk.occa.report.data.IDatabase;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.IProcedure;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.ITableJoin;
import com.dranetor.sdk.occa.report.data.ITableLink;
import com.dranetor.sdk.occa.report.data.IXMLDataSet;
import com.dranetor.sdk.occa.report.data.Table;
import com.dranetor.sdk.occa.report.data.TableJoins;
import com.dranetor.sdk.occa.report.data.TableLinks;
import com.dranetor.sdk.occa.report.data.Tables;
import com.dranetor.sdk.occa.report.document.IReportDocument;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKIllegalArgumentException;
import com.dranetor.sdk.occa.report.lib.Strings;
import com.dranetor.xml.serialization.IXMLSerializable;
import java.sql.ResultSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import com.dranetor.sdk.occa.report.data.FieldDisplayNameType;
import com.dranetor.sdk.occa.report.data.FieldLinks;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IFieldLink;
import com.dranetor.sdk.occa.report.data.NavigationHierarchyNodes;
import com.dranetor.sdk.occa.report.data.TableJoinEnforced;
import com.dranetor.sdk.occa.report.data.TableJoinOperator;
import com.dranetor.sdk.occa.report.data.TableJoinType;
import com.dranetor.sdk.occa.report.lib.IClone;
import com.dranetor.sdk.occa.report.lib.IStrings;
import com.dranetor.sdk.occa.report.lib.ReportSDKNullPointerException;
import com.dranetor.sdk.occa.report.data.BlobFieldImageAttributes;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.IDBField;
import com.dranetor.sdk.occa.report.document.IDataDocument;
import com.dranetor.sdk.occa.report.lib.ByteArray;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.sql.Types;
import java.util.EventListener;
import java.util.EventObject;
import com.dranetor.client.helper.CloneUtil;
import com.dranetor.proxy.remoteagent.RequestID;
import com.dranetor.proxy.remoteagent.SQLLogonInfoRequest;
import com.dranetor.sdk.occa.report.data.TableLink;
import com.dranetor.undomanager.IUndoManager;
import com.dranetor.proxy.remoteagent.IRemoteAgent;
import com.dranetor.reports.common.StringUtil;
import com.dranetor.sdk.occa.report.data.Connection;
import com.dranetor.sdk.occa.report.data.ParameterField;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import com.dranetor.reports.common.data.CrystalResultSetMetaData;
import com.dranetor.sdk.occa.report.data.ConnectionInfo;
import com.dranetor.sdk.occa.report.data.ConnectionInfoKind;
import com.dranetor.sdk.occa.report.data.CursorType;
import com.dranetor.sdk.occa.report.data.DataSet;
import com.dranetor.sdk.occa.report.data.ICursor;
import com.dranetor.sdk.occa.report.data.IRowset;
import com.dranetor.sdk.occa.report.data.IRowsetMetaData;
import com.dranetor.sdk.occa.report.data.Record;
import com.dranetor.sdk.occa.report.data.RecordBatch;
import com.dranetor.sdk.occa.report.data.RecordBatches;
import com.dranetor.sdk.occa.report.data.Rowset;
import com.dranetor.sdk.occa.report.data.RowsetMetaData;
import com.dranetor.sdk.occa.report.data.Rowsets;
import com.dranetor.sdk.occa.report.lib.PropertyBagHelper;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerException;
import com.dranetor.sdk.occa.report.data.CommandTable;
import com.dranetor.sdk.occa.report.data.ITableChangeFeedback;
import com.dranetor.sdk.occa.report.data.IVerifyDatabaseFeedback;
import com.dranetor.sdk.occa.report.data.Procedure;
import com.dranetor.sdk.occa.report.data.TableChangeFeedbacks;
import com.dranetor.sdk.occa.report.data.VerifyDatabaseFeedbacks;
import com.dranetor.client.helper.FieldHelper;
import com.dranetor.sdk.occa.report.data.FieldMappingInfo;
import com.dranetor.sdk.occa.report.data.IFieldMappingInfo;
import com.dranetor.sdk.occa.report.data.INavigationHierarchyNode;
import com.dranetor.sdk.occa.report.data.NavigationHierarchyElementType;
import java.util.LinkedList;
import com.dranetor.sdk.occa.report.data.ForeignKeyInfos;
import com.dranetor.sdk.occa.report.data.IIndex;
import com.dranetor.sdk.occa.report.data.ProcedureInfos;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerError;

/**
 * This controller handles the report's database: data sources, tables, links, joins and
 * connections. Every change it makes is reported to listeners as events.
 */
public class DatabaseController extends ActionControllerBase
{
    private static final String Err_AddDataSourceReturnsNullDatabase = "Error_AddDataSourceReturnsNullDatabase";
    private static final String Err_AddBusinessElement = "Error_AddBusinessElement";
    private static final String Err_MixBusinessViewAndOtherDS = "Error_MixBVAndOtherDS";
    private static final String Err_Mix2BusinessView = "Error_Mix2BV";
    private static final String Err_ChangeBusinessViewToNormalDataSource = "Error_ChangeBV2DS";
    private static final String Err_AddTableLinksToMDReport = "Error_AddTableLinksToMDReport";
    private static final String Err_RemoveTableLinksFromMDReport = "Error_RemoveTableLinksFromMDReport";
    private static final String Err_ChangeTableLinksFromMDReport = "Error_ChangeTableLinksFromMDReport";
    private static final String Err_NeedsEnterprisePlugin = "Error_NeedsEnterprisePlugin";
    private static final String Err_NoTableForSetDataSource = "Error_NoTable_For_SetDataSrc";
    private static final String Err_CannotChangeBusinessElementLocation = "Error_SetTableLocation_BusinessElement";
    private static final String Err_AddRepositoryObject = "Error_AddRepositoryObject";
    private static final String Err_InvalidJDBCConnectionInfo = "Error_InvalidJDBCConnectionInfo";
    private static final String Err_InvalidFieldMapping = "Error_InvalidFieldMapping";
    private static final String TABLENAME = "Reports";
    protected static final String METADATADLL = "crdb_businessview.dll";
    protected static final String OLAPDLL = "crdb_olap.dll";
    protected static final String REPOSITORY_OBJECT = "Repository URI";

    private IDatabase m_Database;
    private ConnectionInfos m_InplaceSubreportConnectionInfos = null;
    private ConnectionInfos m_MetaDataSubConnectionInfos = null;
    private ConnectionInfos m_OlapConnectionInfos = null;

    private IReportDocument m_ReportDocument = null;
    private IEnterprisePlugin m_EnterprisePlugin = null;

    private FieldMappingInfos m_MapFieldResult = new FieldMappingInfos();

    private Strings m_affectedSQLExpressions = new Strings();


    DatabaseController( IReportClientDocument reportClientDocument )
    {
        super( reportClientDocument );
    }


    public void addDataSource( ResultSet data ) throws ReportSDKException
    {
        addDataSource( new JdbcCrystalResultSet( data ) );
    }


    private void addDataSource(Collection domainData, Class domainClass, POJODataSourceOptions options,
        String dataSourceName) throws ReportSDKException
    {
        POJOResultSetHelper pojoHelper = new POJOResultSetHelper(
                domainClass, getProductLocale() );
        // Null options keep the helper's defaults.
        if(options!=null) {
            pojoHelper.setOptions(options);
        }
        CrystalResultSet data = pojoHelper.createResultSet(domainData);
        // The helper's table name becomes the alias, so POJO tables are not named "Reports".
        _addDataSource(data, dataSourceName,  pojoHelper.getTableName());
    }

    /**
     * Adds a Java data source that is not connected to any live database.
     * Not supported by the JRC engine.
     * @param newDataSet Data source to add.
     * @throws ReportSDKException
     */
    public void addDataSource(IDataSet newDataSet) throws ReportSDKException
    {
        // The JRC engine rejects data sets before any rights check is made.
        if( getEngineType() == ReportEngineType.jrc )
        {
            String errorString =
                SDKResourceManager.getString(
                    "Error_NotSupported",
                    getProductLocale() );
            ReportSDKException.throwReportSDKException(
                "CRSDK00001203",
                -2147467231,
                errorString );
        }

        checkCreateReportRight();
        _addDataSource( newDataSet, null, null );
    }

    public void addDataSource(Collection domainData, Class domainClass)
            throws ReportSDKException
    {
        addDataSource(domainData, domainClass, null, null);
    }

    public void addDataSource(Collection domainData, Class domainClass, String dataSourceName)
        throws ReportSDKException
    {
        addDataSource(domainData, domainClass, null, dataSourceName);
    }

    /***
     * Add a new data source. The tables, links and joins of the data source replace
     * those of the current database.
     */
    public void addDataSource(Object newDataSource) throws ReportSDKException
    {
        _addDataSource( newDataSource, null, null );
    }

    public void addDataSource( IXMLDataSet newDataSet ) throws ReportSDKException
    {
        _addDataSource( newDataSet, null, null );
    }

    /**
     * This is true only when every table uses a business view connection whose logon properties
     * hold this exact InfoID (compareTo, so case-sensitive). An empty table list yields true.
     */
    protected boolean isSameBusinessView( String businessViewCuid )
    {
        Tables tables = getDatabase().getTables() ;
        int c = tables.size() ;

        for ( int i=0 ; i < c ; i++ ) {

            IConnectionInfo connInfo = ((Table)tables.get(i)).getConnectionInfo();
            if ( !isMetaDataConnection( connInfo ) ) return false ;

            PropertyBag logonProperties =
                (PropertyBag)connInfo.getAttributes().get("QE_LogonProperties") ;
            if (logonProperties==null) return false;

            String curBusinessViewCuid = logonProperties.getStringValue("InfoID");

            if ( curBusinessViewCuid==null || curBusinessViewCuid.compareTo( businessViewCuid ) != 0 ) return false ;
        }

        return true ;
    }

    protected String getBusinessViewCuid( Object dataSource )
        throws ReportSDKException
    {
        // Resolving a business view needs an enterprise plugin. Without one the call fails before
        // the plugin is used.
        if(m_EnterprisePlugin == null) {
            String errorString = SDKResourceManager.getString( "Error_NeedsEnterprisePlugin",getProductLocale() );
            ReportSDKException.throwReportSDKException("CRSDK00000144", -2147213270,
                errorString);
        }
        return m_EnterprisePlugin.getBusinessViewCuid(dataSource, getProductLocale() );
    }

    private void _addDataSource(Object dataSrc, String dataSourceName, String tableAlias) throws ReportSDKException
    {
        if ( dataSrc == null )
        {
            throw new ReportSDKIllegalArgumentException( "CRSDK00001650" );
        }

        checkCreateReportRight();

        boolean inproc = getRemoteAgent().isInSameProcess();

        // Out of process a result set cannot be passed as is, so it is converted into a data set.
        if ( CrystalResultSets.isResultSet(dataSrc) && !inproc )
        {
            dataSrc = toDataSet(CrystalResultSets.toCrystalResultSet(dataSrc), tableAlias);
        }

        ResultInfo resultInfo = null;
        if (CrystalResultSets.isResultSet(dataSrc) && inproc )
        {
            PropertyBag spProperties = new PropertyBag();
            spProperties.put( "DataSourceObj", dataSrc );
            if (dataSourceName != null) {
                spProperties.put( "DataSourceName", dataSourceName );
            }
            // An in-process result set without an alias gets the fixed alias "Reports". POJO data
            // passes the helper's table name instead.
            if (tableAlias == null){
                tableAlias = TABLENAME;
            }
            spProperties.put( "TableAlias", tableAlias);
            resultInfo = send(200, 0, spProperties);
        }
        else if ( dataSrc instanceof IDataSet )
        {
            // A data set cannot be mixed with a business view report
            if( metaDataReport() )
            {
                String errorString = SDKResourceManager.getString( Err_MixBusinessViewAndOtherDS, getProductLocale() );
                ReportSDKException.throwReportSDKException("CRSDK00000145", -2147213272, errorString);
            }
            resultInfo = send( 200, 0, (IXMLSerializable)dataSrc );
        }
        else if ( dataSrc instanceof IXMLDataSet )
        {
            resultInfo = send( 200, 0, (IXMLSerializable) dataSrc );
        }
        else
        {
            // Any other data source is treated as a business view
            String businessViewCuid = getBusinessViewCuid( dataSrc );
            // A null business view id means the object was recognised as no known data source, and
            // it is rejected.
            if ( businessViewCuid != null )
            {
                Tables tables = getDatabase().getTables() ;

                // An empty database accepts any business view. A non-empty one must already be a
                // business view report built on this same view.
                if ( tables != null && tables.size() > 0 )
                {
                    if ( metaDataReport() )
                    {
                        if ( !isSameBusinessView( businessViewCuid ) )
                        {
                            String errorString = SDKResourceManager.getString( Err_Mix2BusinessView, getProductLocale() );
                            ReportSDKException.throwReportSDKException("CRSDK00000146", -2147213272, errorString);
                        }
                    }
                    else
                    {
                        String errorString = SDKResourceManager.getString( Err_MixBusinessViewAndOtherDS, getProductLocale() );
                        ReportSDKException.throwReportSDKException("CRSDK00000147", -2147213272, errorString);
                    }
                }

                PropertyBag spProperties = new PropertyBag();
                spProperties.put( "BusinessViewCuid", businessViewCuid );
                resultInfo = send( 200, 0, spProperties );
            }
            else
            {
                String errorString = SDKResourceManager.getString( Err_AddDataSourceReturnsNullDatabase, getProductLocale() );
                ReportSDKException.throwReportSDKException("CRSDK00000148", -2147213272, errorString);
            }
        }

        Object oResultObj = resultInfo.getResultObj() ;

        IDatabase newDatabase = null;
        Fields<IParameterField> newParameterFields = null;

        if ( oResultObj instanceof IDatabase )
        {
            newDatabase = (IDatabase) oResultObj;
        }
        else if ( oResultObj instanceof PropertyBag )
        {
            // The property bag carries the database together with connection parameters
            // and the row and column restriction flags.
            PropertyBag propertyBag = (PropertyBag) oResultObj;
            newDatabase = (IDatabase) propertyBag.get( "Database" );
            newParameterFields = (Fields) propertyBag.get( "ConnectionParameterFields" );
            boolean bHasRowRestriction = false;
            boolean bHasColumnRestriction = false;
            // A missing key leaves its flag false, so the matching option bit is cleared below
            // rather than kept.
            if( propertyBag.containsKey( "HasRowRestriction" ) )
            {
                bHasRowRestriction = propertyBag.getBooleanValue( "HasRowRestriction" );
            }
            if( propertyBag.containsKey( "HasColumnRestriction" ) )
            {
                bHasColumnRestriction = propertyBag.getBooleanValue( "HasColumnRestriction" );
            }
            // Without a report document the restriction flags are read but not applied anywhere.
            if( m_ReportDocument != null )
            {
                int lDocOptions = m_ReportDocument.getOptions();
                if( bHasRowRestriction )
                {
                    // Bit 8 marks a row restriction and is set or cleared on every add, never left
                    // as it was. For example, options 0x1A with no row restriction become 0x12.
                    lDocOptions = lDocOptions | 8;
                }
                else
                {
                    lDocOptions = lDocOptions & ~8;
                }
                if( bHasColumnRestriction )
                {
                    // Bit 0x10 marks a column restriction and follows the same rule as bit 8. For
                    // example, options 0x02 with a column restriction become 0x12.
                    lDocOptions = lDocOptions | 0x10;
                }
                else
                {
                    lDocOptions = lDocOptions & ~0x10;
                }
                m_ReportDocument.setOptions( lDocOptions );
            }
        }

        // A result that is neither a database nor a property bag holding one ends here too.
        if ( newDatabase == null )
        {
            String errorString = SDKResourceManager.getString( Err_AddDataSourceReturnsNullDatabase, getProductLocale() );
            ReportSDKException.throwReportSDKException("CRSDK00000149", -2147467259, errorString);
        }

        IDatabase database = getDatabase() ;
        // Tables, links and joins are replaced as a whole. Connections are not replaced: the loop
        // below only adds new connections that match none already present.
        database.setTables( newDatabase.getTables() );
        database.setTableLinks( newDatabase.getTableLinks() );
        database.setTableJoins( newDatabase.getTableJoins() );

        // Now, we merge the connections . . .
        Connections connections = database.getConnections();
        int nTables = database.getTables().size() ;
        for ( int tableN = 0; tableN < nTables; tableN++ )
        {
            ITable table = database.getTables().getTable( tableN );
            IConnection newConnection = table.getConnection();
            if( newConnection != null && findMatchingConnection( connections, newConnection ) == null )
            {
                connections.add( newConnection );
            }

            // Events are fired after the replacement, so each index is the table's position in the
            // new table list.
            DatabaseControllerEvent eventObject =
                new DatabaseControllerEvent( this, DatabaseChangeType.table, tableN, table );
            fireOnEvent( EventType.added, eventObject );
        }
        int nLinks = database.getTableLinks().size() ;
        for ( int linkN = 0; linkN < nLinks; linkN++ )
        {
            ITableLink tableLink = database.getTableLinks().getTableLink( linkN );
            fireOnEvent(
                EventType.added,
                new DatabaseControllerEvent( this, DatabaseChangeType.tableLink, linkN, tableLink ) );
        }

        int nJoins = database.getTableJoins().size() ;
        for ( int linkN = 0; linkN < nJoins; linkN++ )
        {
            ITableJoin tableJoin = database.getTableJoins().getTableJoin( linkN );
            fireOnEvent(
                EventType.added,
                new DatabaseControllerEvent( this, DatabaseChangeType.tableLink, linkN, tableJoin ) );
        }

        if( newParameterFields != null )
        {
            // Connection parameters are reported as one event with index -1, since they belong to
            // no single table.
            fireOnEvent(
                EventType.added,
                new DatabaseControllerEvent( this, DatabaseChangeType.connectionParameters, -1, newParameterFields ) );
        }
    }


    /***
     * Add a datasource table.
     * @param table Table to be added to database
     * @param relatedTableLinks TableLinks to add associated with the new table.
    Only links between the new table and a table already in the database are added.
     */
    public void addTable( ITable table, TableLinks relatedTableLinks )
        throws ReportSDKException
    {
        if ( getEngineType() == ReportEngineType.crpe )
        {
            validateTableConnection( table );
        }
        // The table goes in before any link. If it is rejected, an exception stops the method
        // before any link is added.
        addTableNoJoins( table, -1 );

        // With no links given, only the table is added.
        if ( relatedTableLinks == null ) {
            return;
        }

        IDatabase database= getDatabase();
        String newTableAlias = table.getAlias();
        for ( int i=0; i < relatedTableLinks.size(); i++ )
        {
            ITableLink spTableLink = relatedTableLinks.getTableLink( i );

            ITable sTable = null;
            ITable tTable = null;

            String bsAlias = spTableLink.getSourceTableAlias();
            String btAlias = spTableLink.getTargetTableAlias();

            // A link missing either alias is skipped silently.
            if ( bsAlias==null || btAlias==null ) {
                continue;
            }

            // Aliases are compared case-insensitively. A link is kept only if one end is the new
            // table and the other end is found in the database by alias. Links between two other
            // tables are ignored.
            if ( bsAlias.equalsIgnoreCase(newTableAlias) )
            {
                sTable = table;

                int index = database.getTables().findByAlias( btAlias );
                if ( index >= 0 )
                {
                    tTable = database.getTables().getTable( index );
                }
            }
            else if ( btAlias.equalsIgnoreCase(newTableAlias) )
            {
                tTable = table;

                int index = database.getTables().findByAlias( bsAlias );
                if ( index >= 0 )
                {
                    sTable = database.getTables().getTable( index );
                }
            }

            if ( sTable!=null && tTable!=null ) {
                addTableLink( spTableLink );
            }
        }
    }

    /**
     * This follows the same rules as the link overload, applied to joins.
     */
    public void addTable( ITable table, TableJoins relatedTableJoins )
        throws ReportSDKException
    {
        if ( getEngineType() == ReportEngineType.crpe )
        {
            validateTableConnection( table );
        }
        addTableNoJoins( table, -1 );

        if ( relatedTableJoins == null ) {
            return;
        }
        IDatabase database= getDatabase();

        String newTableAlias = table.getAlias();
        for ( int i=0; i < relatedTableJoins.size(); i++ )
        {
            ITableJoin spTableJoin = relatedTableJoins.getTableJoin( i );

            ITable sTable = null;
            ITable tTable = null;

            String bsAlias = spTableJoin.getSourceTableAlias();
            String btAlias = spTableJoin.getTargetTableAlias();

            if ( bsAlias==null || btAlias==null ) {
                continue;
            }

            // A join is kept only if one end is the new table and the other end already exists by
            // alias, compared case-insensitively.
            if ( bsAlias.equalsIgnoreCase(newTableAlias) )
            {
                sTable = table;

                int index = database.getTables().findByAlias( btAlias );
                if ( index >= 0 )
                {
                    tTable = database.getTables().getTable( index );
                }
            }
            else if ( btAlias.equalsIgnoreCase(newTableAlias) )
            {
                tTable = table;

                int index = database.getTables().findByAlias( bsAlias );
                if ( index >= 0 )
                {
                    sTable = database.getTables().getTable( index );
                }
            }

            if ( sTable!=null && tTable!=null ) {
                addTableJoin( spTableJoin );
            }
        }
    }

    private void addTableNoJoins( ITable table, int index )
        throws ReportSDKException
    {
        checkCreateReportRight();
        validateTable( table );

        if ( getEngineType() == ReportEngineType.crpe )
        {
            validateTableConnection( table );
        }
        getDatabase().getTables() ;

        String newTableAlias = table.getAlias();
        if( getEngineType() == ReportEngineType.jrc )
        {
            validateTableAlias( newTableAlias );
        }
        // Business view elements cannot be added as tables. No table of any kind can be added to a
        // business view report.
        if ( isMetaDataTable(table) )
        {
            String errorString = SDKResourceManager.getString( Err_AddBusinessElement, getProductLocale() );
            ReportSDKException.throwReportSDKException("CRSDK00000151", -2147213288, errorString);
        }

        if ( metaDataReport() )
        {
            String errorString = SDKResourceManager.getString( Err_MixBusinessViewAndOtherDS, getProductLocale() );
            ReportSDKException.throwReportSDKException("CRSDK00000152", -2147213288, errorString);
        }
        // Repository objects cannot be added as tables
        if ( isRepositoryTable(table) )
        {
            String errorString = SDKResourceManager.getString( Err_AddRepositoryObject, getProductLocale() );
            ReportSDKException.throwReportSDKException("CRSDK00000153", -2147213288, errorString);
        }

        // Under the JRC engine the procedure's parameters are written to the report before the add
        // action is performed.
        if (getEngineType() == ReportEngineType.jrc)
        {
            addTableParametersToReport(table);
        }

        AddTableAction pAction = new AddTableAction();
        pAction.setController( this );
        // An index of -1 is what both addTable overloads pass.
        pAction.setParam( index, table );
        perform( pAction, true );

    }


    private void addTableParametersToReport(ITable table)
            throws ReportSDKException {
        if (table instanceof IProcedure) {
            IProcedure procedure = (IProcedure) table;
            // Command tables are procedures too but do not count as stored procedures here. Only
            // stored procedures borrow the old prompt text below.
            boolean isStoredProcedure = !(procedure instanceof ICommandTable);
            Fields<IParameterField> parametersInTableOrder = procedure.getParameters();
            // A procedure without parameters leaves the report's parameters and their order
            // untouched.
            if (parametersInTableOrder.size() == 0) {
                return;
            }

            ParameterFieldController parameterFieldController = m_ReportClientDocument
                    .getDataDefController().getParameterFieldController();

            // The prompt order is read before any parameter is added or changed, so the final
            // reorder uses the order the report had before this table.
            List<IParameterField> datasourceParametersInPromptOrder =
                parameterFieldController.getDatasourceParametersInPromptOrder();
            Fields<IParameterField> parametersInDependencyOrder = parameterFieldController
                    .sortParametersByPrerequisites(parametersInTableOrder);

            // Parameters go in dependency order so that a parameter's prerequisites are already in
            // the report when it is added or modified.
            for (Iterator<IParameterField> itr = parametersInDependencyOrder.iterator(); itr
                    .hasNext();) {
                IParameterField parameter = itr.next();

                if( parameter.getType() == FieldValueType.unknownField )
                {
                    // parameters of unknown type are treated as strings
                    parameter.setType( FieldValueType.stringField );
                }

                int fieldId = parameterFieldController
                        .findParameterField(parameter);
                if (fieldId == -1) {
                    parameterFieldController.addTableParameter(parameter);
                } else {
                    IParameterField oldParameter = parameterFieldController
                            .getParameterField(fieldId);
                    // The existing parameter keeps its length; unless only the current values
                    // are to be set, the parameter is modified with the new definition.
                    parameter.setLength(oldParameter.getLength());
                    if (!ParameterFieldController.onlyToSetCurrentValuesForParameter(oldParameter, parameter)) {
                        try {
                            // current values that are not valid for the parameter are dropped
                            ParameterFieldController.checkValidParameterFieldCurrentValues(
                                    getProductLocale(),
                                    parameter.getType(),
                                    parameter.getValueRangeKind(),
                                    parameter.getCurrentValues(),
                                    parameter.getMinimumValue(),
                                    parameter.getMaximumValue(),
                                    parameter.getAllowNullValue(),
                                    parameter.getIsOptionalPrompt());
                        } catch (ReportSDKException e) {
                            // Current values that fail the check are all dropped, not just the
                            // invalid ones.
                            parameter.setCurrentValues(null);
                        }
                        // a stored procedure parameter without prompt text keeps the old one
                        if (isStoredProcedure
                                && (parameter.getDescription() == null || parameter
                                        .getDescription().length() == 0)) {
                            // The description is set on a copy, so the procedure's own parameter
                            // object keeps its empty description.
                            parameter = (IParameterField) parameter.clone(true);
                            parameter.setDescription(oldParameter.getDescription());
                        }
                        parameterFieldController
                                .modifyParameterWithoutTypeValidation(parameter,
                                        oldParameter, false, false);
                    }
                }
            }
            // The report's parameters are first put in the table's order. When the report option
            // asks for it, they are then reordered by the earlier prompt order.
            parameterFieldController
                    .reorderParameters(parametersInTableOrder);

            if (m_ReportClientDocument.getReportOptions()
                    .getUseCRPromptOrderForDataParameters()) {
                    List<IParameterField> tableParametersInPromptOrder =
                            getParametersInOrder(
                                parametersInTableOrder,
                                datasourceParametersInPromptOrder);
                parameterFieldController
                        .reorderParameters(tableParametersInPromptOrder);
            }

        }
    }

    private IConnection findConnectionInDatabase( IConnection connection )
    {
        Connections connections = getDatabase().getConnections();
        int index = connections.findConnection( connection );

        // A negative or out-of-range index from findConnection means no match, and null is
        // returned.
        if( index >= 0 && index < connections.size() )
        {
            return connections.getConnection( index );
        }
        else
        {
            return null;
        }
    }


    int addTableInternal(int index, ITable newTable, NavigationHierarchyNodes navigationHierarchyNodes)
      throws ReportSDKException
    {
        if (newTable == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001651");
        }

        // The table is deep-cloned, so every later change (hookups, connection swap) applies to
        // the copy and the caller's object is never inserted.
        ITable pNewTable = (ITable) newTable.clone(true);

        //ensure new table has correct component hookups.
        hookupTableComponents(pNewTable);

        Tables tables = getDatabase().getTables();
        int count = tables.size();
        // An index outside 0..count appends instead. For example, with 3 tables, -1 or 7 becomes
        // 3. The adjusted index is what gets returned.
        if (index < 0 || index > count) {
            index = count;
        }
        boolean newConnection = true;
        // A connection already held by the database is reused, so tables on the same data source
        // share one connection object.
        IConnection existingConnection = findConnectionInDatabase(pNewTable.getConnection());
        if (existingConnection != null)
        {
            newConnection = false;
            IConnectionInfo newConnInfo = pNewTable.getConnection().getConnectionInfo();
            //take over the new login only if a password was given
            String newPassword = newConnInfo.getPassword();
            // A null or empty password keeps the stored user name and password, so adding a table
            // without credentials does not wipe the existing login. The user name is only taken
            // together with a password.
            if ((newPassword != null) && (newPassword.length() > 0))
            {
                existingConnection.getConnectionInfo().setPassword(newPassword);
                existingConnection.getConnectionInfo().setUserName(newConnInfo.getUserName());
            }
            existingConnection.getConnectionInfo().setDataSourceLanguageLevel(newConnInfo.getDataSourceLanguageLevel());
            PropertyBag connProperties = existingConnection.getConnectionInfo().getAttributes();
            // Language level and attributes always come from the new table's connection. The
            // attribute bag is cleared before copying so that keys missing from the new info do
            // not survive.
            connProperties.clear();
            connProperties.putAll(newConnInfo.getAttributes());
            // From here on the table refers to the shared connection rather than its cloned one.
            pNewTable.setConnection(existingConnection);
        }
        else
        {
            // Falls back to a looser match over the database's connections. Only when nothing
            // matches is the table's own connection added to the database.
            IConnection conn = findMatchingConnection(getDatabase().getConnections(), pNewTable.getConnection());
            if (conn != null)
            {
                //found a matching connection
                pNewTable.setConnection(conn);
            }
            else
            {
                getDatabase().getConnections().add(pNewTable.getConnection());
            }
        }

        // Inserted only after the connection is settled, so the stored table already refers to its
        // final connection.
        tables.add(index, pNewTable);
        //the JRC engine also keeps the table in its connection's table list
        if (getEngineType() == ReportEngineType.jrc)
        {
            pNewTable.getConnection().getTables().add(pNewTable);
        }
        
        if(navigationHierarchyNodes != null)
        {
            IConnection connection = pNewTable.getConnection();
            // A new connection takes the given nodes object as is. An existing connection keeps
            // its own node list and has the given nodes copied into it.
            if(newConnection)
            {
                connection.setNavigationHierarchyNodes(navigationHierarchyNodes);                
            }
            else
            {
                existingConnection.getNavigationHierarchyNodes();
                navigationHierarchyNodes.copyTo(connection.getNavigationHierarchyNodes(), true);
            }
        }

        return index;
    }
    
    /**
     * Tries Connections.findConnection first. On -1 it falls back to comparing connection info.
     */
    private IConnection findMatchingConnection(Connections connections, IConnection connToMatch)
    {
        int indexOfMatch = connections.findConnection(connToMatch);
        if (indexOfMatch != -1)
            return connections.getConnection(indexOfMatch);
        else
            return findMatchingConnection(connections, connToMatch.getConnectionInfo());

    }

    /**
     * Linear scan that returns the first connection whose info matches. Returns null when none
     * matches, including for an empty list.
     */
    private IConnection findMatchingConnection(Connections connections, IConnectionInfo connInfoToMatch)
    {
        Iterator iterator = connections.iterator();
        while (iterator.hasNext())
        {
            IConnection next = (IConnection)iterator.next();
            if (next.getConnectionInfo().isMatch(connInfoToMatch, true))
            {
                return next;
            }
        }
        // didn't find a match
        return null;
    }

    public void addTableLink(ITableLink tableLink)
      throws ReportSDKException
    {
        // The rights check and the metadata-report check run before the null check, so a caller
        // without rights gets that error even for a null link.
        checkCreateReportRight();
        //linking tables is blocked for metadata reports
        if (metaDataReport())
        {
            String errorString = SDKResourceManager.getString("Error_AddTableLinksToMDReport", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000154",
                                                       -2147213293,
                                                       errorString);
        }

        if (tableLink == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001242", getProductLocale());
        }

        String sAlias = tableLink.getSourceTableAlias();
        String tAlias = tableLink.getTargetTableAlias();
        ITable newSourceTable = findTableByAlias(sAlias);
        ITable newTargetTable = findTableByAlias(tAlias);
        // A link between two elements of the same metadata connection is refused.
        if (sameMetaDataConnection(newSourceTable.getConnectionInfo(), newTargetTable.getConnectionInfo()))
        {
            String errorString = SDKResourceManager.getString("Error_LinkBusinessElementsFromSameBusinessView",
                                                              getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000155",
                                                       -2147213293,
                                                       errorString);
        }

        ITableLink existLink = getTableLinkInternal(sAlias, tAlias, true);

        //If a link between the same pair of tables already exists (either
        //direction), the new join type and field pairs are merged into it.
        if (existLink != null)
        {
            // The merge works on a clone, so the stored link stays untouched until the modify
            // action is given the merged copy.
            ITableLink newTableLink = (ITableLink ) ((IClone)existLink).clone(true);

            IStrings sNames = tableLink.getSourceFieldNames();
            IStrings tNames = tableLink.getTargetFieldNames();

            IStrings sNewNames = newTableLink.getSourceFieldNames();
            IStrings tNewNames = newTableLink.getTargetFieldNames();

            boolean changed = false;
            TableJoinType joinType = tableLink.getJoinType();
            // The incoming join type replaces the existing one whenever the two differ.
            if (newTableLink.getJoinType().value() != joinType.value())
            {
                newTableLink.setJoinType(joinType);
                changed = true;
            }

            // Field pairs are matched by position, so sNames[i] pairs with tNames[i]. The
            // comparison ignores case. Example: existing pairs (A,B) and incoming pairs
            // (a,b),(A,C) give only (A,C) appended, leaving (A,B),(A,C).
            for (int i = 0; i < sNames.size(); i++)
            {
                String sName = sNames.getString(i);
                String tName = tNames.getString(i);

                //search for newLink entry for the (sName, tName) pair
                boolean found = false;
                for (int j = 0; j < sNewNames.size(); j++)
                {
                    String sNewName = sNewNames.getString(j);
                    String tNewName = tNewNames.getString(j);
                    if (sName.equalsIgnoreCase(sNewName) &&
                        tName.equalsIgnoreCase(tNewName))
                    {
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    //didn't find (sNew, tNew) pair, add the link from tableLink
                    sNewNames.add(sName);
                    tNewNames.add(tName);
                    changed = true;
                }
            }

            // When nothing differs, no action runs, so adding an identical link again has no
            // effect.
            if (changed)
            {
                checkValidTableLink(tableLink);

                doModifyTableLink(existLink, newTableLink);
            }

        }
        else
        {
            checkValidTableLink(tableLink);

            AddTableLinkAction pAction = new AddTableLinkAction();
            pAction.setController(this);
            pAction.setParam(-1, tableLink);
            perform(pAction, false);
        }
    }

    /**
     * Table links are the old-style linking, which describe all linked fields
     * of two tables by a single link; table joins replace them.
     */
    @Deprecated
    int addTableLinkInternal(int index, ITableLink tableLink)
    {
        if (tableLink == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001652");
        }

        // Deep clone, so the stored link is independent of the caller's object.
        ITableLink pTableLink = (ITableLink) ((IClone)tableLink).clone(true);

        TableLinks tableLinks = getDatabase().getTableLinks();
        return addTableLinkInternal(tableLinks, index, pTableLink);
    }

    /**
     * Table links are the old-style linking, which describe all linked fields
     * of two tables by a single link; table joins replace them.
     */
    @Deprecated
    int addTableLinkInternal(TableLinks tableLinks, int index, ITableLink tableLink)
    {
        int count = tableLinks.size();
        if (index < 0 || index > count) {
            index = count;
        }

        tableLinks.add(tableLink);
        return count;
    }

    public void addTableJoin(ITableJoin tableJoin)
      throws ReportSDKException
    {
        checkCreateReportRight();
        //linking tables is blocked for metadata reports
        if (metaDataReport())
        {
            String errorString = SDKResourceManager.getString("Error_AddTableLinksToMDReport", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000156",
                                                       -2147213293,
                                                       errorString);
        }

        if (tableJoin == null)
        {
            throw new ReportSDKNullPointerException("CRSDK00001243", getProductLocale());
        }

        String sAlias = tableJoin.getSourceTableAlias();
        String tAlias = tableJoin.getTargetTableAlias();
        ITable newSourceTable = findTableByAlias(sAlias);
        ITable newTargetTable = findTableByAlias(tAlias);
        // A join between two elements of the same metadata connection is refused.
        if (sameMetaDataConnection(newSourceTable.getConnectionInfo(), newTargetTable.getConnectionInfo()))
        {
            String errorString = SDKResourceManager.getString("Error_LinkBusinessElementsFromSameBusinessView",
                                                              getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000157",
                                                       -2147213293,
                                                       errorString);
        }

        ITableJoin existJoin = getTableJoinInternal(sAlias, tAlias, true);

        //if there is an existing table join for the same pair of tables (either
        //order), the new tableJoin is merged into the existing one
        if (existJoin != null)
        {
            // The merge works on a clone, so the stored join stays as it is until
            // doModifyTableJoin runs.
            ITableJoin newTableJoin = (ITableJoin ) ((IClone)existJoin).clone(true);
            boolean changed = false;
            // The incoming operator and enforcement replace the existing ones whenever they
            // differ.
            TableJoinOperator joinType = tableJoin.getJoinOperator();
            if (newTableJoin.getJoinOperator().value() != joinType.value())
            {
                newTableJoin.setJoinOperator(joinType);
                changed = true;
            }

            TableJoinEnforced enforcedType = tableJoin.getEnforceJoin();
            if (newTableJoin.getEnforceJoin().value() != enforcedType.value())
            {
                newTableJoin.setEnforceJoin(enforcedType);
                changed = true;
            }

            FieldLinks links = tableJoin.getFieldLinks();
            FieldLinks newLinks = newTableJoin.getFieldLinks();
            // If either join has no field-link collection, field links are not merged, but
            // operator and enforcement changes still apply.
            if ((links != null) && (newLinks != null))
            {
                //merge fields
                for (int i = 0; i < links.size(); i++)
                {
                    IFieldLink linkToAdd = links.getFieldLink(i);

                    // Field links are matched by from and to field names. A match with a different
                    // operator takes the new operator. Without a match, the incoming field link is
                    // appended to the clone.
                    int index = newLinks.find(linkToAdd.getFromField().getName(), linkToAdd.getToField().getName());
                    if (index != -1)
                    {
                        IFieldLink existedLink = newLinks.getFieldLink(index);
                        if (existedLink.getLinkOperator().value() != linkToAdd.getLinkOperator().value())
                        {
                            changed = true;
                            // there's already a link (fromfield = tofield) but operator
                            // is different
                            existedLink.setLinkOperator(linkToAdd.getLinkOperator());
                        }
                    }
                    else
                    {
                        // field with the same fromfield and tofield is not found
                        newLinks.add(linkToAdd);
                        changed = true;
                    }
                }
            }

            //if something was modified then call modify table join
            if (changed)
            {
                checkValidTableJoin(tableJoin);
                // Only a changed merge reaches the modify action. An identical join added again
                // has no effect.
                doModifyTableJoin(existJoin, newTableJoin);
            }
        }
        else
        {
            checkValidTableJoin(tableJoin);

            AddTableJoinAction pAction = new AddTableJoinAction();
            pAction.setController(this);
            pAction.setParam(-1, tableJoin);
            perform(pAction, false);
        }
    }

    int addTableJoinInternal(int index, ITableJoin tableJoin)
    {
        if (tableJoin == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001653");
        }

        // Deep clone, so the stored join is independent of the caller's object.
        ITableJoin pTableJoin = (ITableJoin)tableJoin.clone(true);

        TableJoins tableJoins = getDatabase().getTableJoins();
        return addTableJoinInternal(tableJoins, index, pTableJoin);
    }

    int addTableJoinInternal(TableJoins tableJoins, int index, ITableJoin tableJoin)
    {
        // Runs before insertion so that the stored field links point at the database's own field
        // objects, not at the fields carried in by the caller's join.
        syncTableJoin(tableJoin);
        int count = tableJoins.size();
        if (index < 0 || index > count) {
            index = count;
        }

        tableJoins.add(tableJoin);
        return count;
    }

    void syncTableJoin(ITableJoin tableJoin)
    {
        // A null join is ignored.
        if (tableJoin == null)
            return;

        FieldLinks fieldLinks = tableJoin.getFieldLinks();
        //each linked field of a fieldLink should be the field owned by the
        //database through its table, so look up source/target field in the
        //database and set it on the fieldLink.
        for (int i = 0; i < fieldLinks.size(); i++)
        {
            IFieldLink fieldLink = fieldLinks.getFieldLink(i);
            IField fromField = fieldLink.getFromField();
            IField toField = fieldLink.getToField();

            // Fields are resolved by formula form, so each field link ends up holding the database
            // field with the same formula text as the one it came with.
            IField fromFieldinTable = findFieldInDatabase(fromField.getFormulaForm());
            IField toFieldinTable = findFieldInDatabase(toField.getFormulaForm());

            //set to fieldLink.
            fieldLink.setFromField(fromFieldinTable);
            fieldLink.setToField(toFieldinTable);
        }
    }

    /**
     * Determine if SQL can be executed against the database.
     * Returns <code>true</code> if there is at least one table and the connection
     * kind of every table supports SQL (kind 5 only with the
     * <code>"QE_SQLDB"</code> attribute set).
     * @return <code>true</code>
     *         if there is at least one table and all table connections support SQL
     */
    public boolean canExecuteSQL()
    {
        IDatabase database = getDatabase();
        // No database, or no table list, means SQL cannot be executed.
        if (database == null) {
            return false;
        }
        
        Tables tables = database.getTables();        
        if (tables == null) {
            return false;
        }
        
        boolean canExec = false;
        int nCount = tables.size();
        for (int i = 0; i < nCount; i++) {
            ITable table = tables.getTable(i);
            // Null entries in the table list are skipped and do not change the result.
            if (table != null) {
                IConnectionInfo info = table.getConnectionInfo();
                // One table without connection info rules out SQL for the whole database.
                if (info == null)
                    return false;
                
				switch (info.getKind().value())
                {
                    case ConnectionInfoKind._SQL:
                    case ConnectionInfoKind._query:
                    case ConnectionInfoKind._metaData:
                    case ConnectionInfoKind._DSL:
                        canExec = true;
                        break;
                    // Kind 5 allows SQL only when the QE_SQLDB attribute is true. A false value,
                    // or any exception while reading it, makes the whole answer false.
                    case ConnectionInfoKind._CRQE:
                    {
						try
						{
							if (info.getAttributes().getBooleanValue("QE_SQLDB"))
							{
								canExec = true;
							}
							else
							{
								return false;
							}
						}
						catch (Exception e)
						{
							return false;
						}
						break;
					}
                    // Any kind not listed above rules out SQL for the whole database.
                    default :
                        return false;
                }
            }
        }
        // True only when at least one non-null table was seen and every non-null table passed. An
        // empty table list leaves canExec false.
        return canExec;
    }

    private void checkValidTableLink(ITableLink tableLink)
      throws ReportSDKException
    {
        // just check meta data:
        // 1. table alias exists in database
        // 2. field names are consistent, and are primitive (not any deferred field)

        ///////////// 1. table alias exists in database ///////////
        //
        String sAlias = tableLink.getSourceTableAlias();
        String tAlias = tableLink.getTargetTableAlias();

        Tables tables = getDatabase().getTables();
        ITable sTable = null;
        Fields<IField> sFields;
        ITable tTable = null;

        // A negative index from findByAlias means the alias is not in the database.
        int index = tables.findByAlias(sAlias);
        if (index >= 0) {
            sTable = tables.getTable(index);
        }
        index = tables.findByAlias(tAlias);
        if (index >= 0) {
            tTable = tables.getTable(index);
        }

        // Both aliases must resolve before any field is examined.
        if (sTable == null || tTable == null)
        {
            String errorString = SDKResourceManager.getString("Error_TableLinkNotFound",getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000158",
                                                   -2147213292,
                                                   errorString);
        }

        ///////////// 2. field names are consistent, primitive   ///////////
        //
        IStrings sNames = tableLink.getSourceFieldNames();
        IStrings tNames = tableLink.getTargetFieldNames();

        IField sField;
        String fName;
        int nFields = sNames.size();

        // A link with no source field names is rejected before the counts are compared.
        if (nFields <= 0)
        {
            String errorString = SDKResourceManager.getString("Error_InvalidTableLink_NoSrcFieldName",getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000159",
                                                       -2147213293,
                                                       errorString);
        }

        // Source and target names must pair one to one, so the two lists need the same length.
        if (nFields != tNames.size())
        {
            String errorString = SDKResourceManager.getString("Error_InvalidTableLink_WrongNumFields",getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000160",
                                                       -2147213293,
                                                       errorString);
        }

        for (int i = 0; i < nFields; i++)
        {
            fName = sNames.getString(i);

            // Source names are resolved by short name within the source table's data fields only.
            sFields = sTable.getDataFields();
            index = sFields.find(fName, FieldDisplayNameType.shortName, getProductLocale());
            if (index < 0)
            {
                Object[] params = {fName};
                String errorString = SDKResourceManager.getStringWithParams("Error_InvalidTableLink_SrcFieldName", getProductLocale(), params);
                ReportSDKException.throwReportSDKException("CRSDK00000161",
                                                           -2147213293,
                                                           errorString);
            }

            sField = sFields.getField(index);

            fName = tNames.getString(i);
            IField tField;
            Fields<IField> tFields = tTable.getDataFields();
            index = tFields.find(fName, FieldDisplayNameType.shortName, getProductLocale());
            if (index < 0)
            {
                String errorString = SDKResourceManager.getString("Error_InvalidTableLink_TgtFieldName",getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000162",
                                                           -2147213293,
                                                           errorString);
            }

            tField = tFields.getField(index);

            // Both fields of every pair must have a primitive value type.
            if (!FieldValueType.isPrimitiveType(sField.getType()) || !FieldValueType.isPrimitiveType(tField.getType()))
            {
                String errorString = SDKResourceManager.getString("Error_InvalidTableLink_FieldNotIndexed",getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000163",
                                                           -2147213293,
                                                           errorString);
            }
        }

        //finally, check that TableJoinType is sensible
        TableJoinType joinType = tableLink.getJoinType();
        // Join types 0 through 8 are accepted. Type 9 is refused with its own message, and any
        // other value is refused as invalid.
        switch (joinType.value())
        {
            case TableJoinType._equalJoin :
            case TableJoinType._leftOuterJoin :
            case TableJoinType._rightOuterJoin :
            case TableJoinType._outerJoin :
            case TableJoinType._greaterThanJoin :
            case TableJoinType._lessThanJoin :
            case TableJoinType._greaterOrEqualJoin :
            case TableJoinType._lessOrEqualJoin :
            case TableJoinType._notEqualJoin :
                break;

            //advanced join type is rejected for table links
            case TableJoinType._advance :
            {
                String errorString = SDKResourceManager.getString("Error_AdvanceJoinType",getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000164",
                                                           -2147213293,
                                                           errorString);
                break;
            }

            default :
            {
                String errorString = SDKResourceManager.getString("Error_InvalidTableLink_InvalidJoinType",getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000165",
                                                           -2147213293,
                                                           errorString);
                break;
            }
        }
    }
    
    private void checkValidTableJoin(ITableJoin tableJoin)
      throws ReportSDKException
    {
        //Check that both tables exist, and that the linked fields are valid
        //field names of those tables and can be linked.

        String sAlias = tableJoin.getSourceTableAlias();
        String tAlias = tableJoin.getTargetTableAlias();

        Tables tables = getDatabase().getTables();
        ITable sTable = null;
        Fields<IField> sFields;
        ITable tTable = null;

        int index = tables.findByAlias(sAlias);
        if (index >= 0) {
            sTable = tables.getTable(index);
        }
        index = tables.findByAlias(tAlias);
        if (index >= 0) {
            tTable = tables.getTable(index);
        }

        // Both aliases must resolve before any field link is examined.
        if (sTable == null || tTable == null)
        {
            String errorString = SDKResourceManager.getString("Error_TableLinkNotFound",getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000166",
                                                   -2147213292,
                                                   errorString);
        }

        FieldLinks links = tableJoin.getFieldLinks();
        IFieldLink link;
        int nLinks = links.size();

        // A join with no field links is rejected.
        if (nLinks <= 0)
        {
            String errorString = SDKResourceManager.getString("Error_InvalidTableJoin_NoFieldLink",getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000167",
                                                       -2147213293,
                                                       errorString);
        }

        for (int i = 0; i < nLinks; i++)
        {
            link = links.getFieldLink(i);

            IField sField;
            IField tField;
            sFields = sTable.getDataFields();
            // Join fields are resolved by FieldDisplayNameType.fieldName, while table links
            // resolve theirs by short name.
            index = sFields.find(link.getFromField().getName(), FieldDisplayNameType.fieldName, getProductLocale());
            if (index < 0)
            {
                Object[] params = {link.getFromField().getName()};
                String errorString = SDKResourceManager.getStringWithParams("Error_InvalidTableJoin_SrcFieldName", getProductLocale(), params);
                ReportSDKException.throwReportSDKException("CRSDK00000168",
                                                           -2147213293,
                                                           errorString);
            }

            sField = sFields.getField(index);

            Fields<IField> tFields = tTable.getDataFields();
            index = tFields.find(link.getToField().getName(), FieldDisplayNameType.fieldName, getProductLocale());
            if (index < 0)
            {
                String errorString = SDKResourceManager.getString("Error_InvalidTableLink_TgtFieldName",getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000169",
                                                           -2147213293,
                                                           errorString);
            }

            tField = tFields.getField(index);

            // Each field must be linkable on its own table's connection before the two value types
            // are compared with each other.
            if(!canLink(sField, sTable.getConnection()) || !canLink(tField, tTable.getConnection()))
            {
				String errorString = SDKResourceManager.getString("Error_InvalidTableLink_FieldNotIndexed", getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000170", -2147213293, errorString);
            }
            // The type check is told whether both tables share one data source, so the same pair
            // of value types can be accepted or refused depending on the connections.
            boolean isSameDataSource = sTable.getConnection().hasContent(tTable.getConnection());
            if(!canLink(sField.getType(), tField.getType(), isSameDataSource))
            {
                String errorString = SDKResourceManager.getString("Error_InvalidTableLink_MismatchValueType",getProductLocale());
                ReportSDKException.throwReportSDKException("CRSDK00000171",
                                                           -2147213293,
                                                           errorString);
            }
        }
    }

    private void doModifyTableLink(ITableLink oldTableLink, ITableLink newTableLink)
      throws ReportSDKException
    {
        //no validity checks required
        ModifyTableLinkAction pAction = new ModifyTableLinkAction();
        pAction.setController(this);

        //look up tableLink index for oldTableLink
        int index = getDatabase().getTableLinks().findIndexOf(oldTableLink);
        if (index < 0)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001654");
        }
        // The merged clone is passed together with the old link's position.
        pAction.setParam(index, newTableLink);
        perform(pAction, false);
    }

    private void doModifyTableJoin(ITableJoin oldTableJoin, ITableJoin newTableJoin)
      throws ReportSDKException
    {
        //no validity checks required
        ModifyTableJoinAction pAction = new ModifyTableJoinAction();
        pAction.setController(this);

        // The stored old join must still be in the database. A negative index refuses the
        // modification.
        int index = getDatabase().getTableJoins().findIndexOf(oldTableJoin);
        if (index < 0)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001655");
        }
        // The merged clone is passed together with the old join's position.
        pAction.setParam(index, newTableJoin);
        perform(pAction, false);
    }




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

			ITable table = tableCandidates.getTable(tableN);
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
				case EventType._added:
					listener.onAdded(event) ;
					break;

				case EventType._adding:
					listener.onAdding(event);
					break;

				case EventType._aliasChanged:
					listener.onAliasChanged(event);
					break;

				case EventType._changed:
					listener.onChanged(event);
					break;

				case EventType._changing:
					listener.onChanging(event);
					break;

				case EventType._dataSourceChanged:
					listener.onDataSourceChanged(event);
					break;

				case EventType._removed:
					listener.onRemoved(event);
					break;

				case EventType._removing:
					listener.onRemoving(event) ;
					break;

				case EventType._dataSourceChanging:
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
			if (connInfo.getKind().value() == ConnectionInfoKind._DBFile)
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
			IConnectionInfo tempConnectionInfo = pConnectionInfos.get( j );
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
			IConnectionInfo spConnInfoToAdd = pConnInfosToAdd.get(i);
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
						ITable table = tables.get(i);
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
				case Types.BOOLEAN:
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
		return tables.get(index);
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
		return tableJoins.get(index);
	}


    /**
     * Looks up the link between two aliases; anyDirection lets a link stored as target to source
     * also match. Returns null when no link exists.
     */
    private ITableLink getTableLinkInternal(String sourceTableAlias, String targetTableAlias, boolean anyDirection)
    {
        TableLinks tableLinks = getDatabase().getTableLinks();
        int i = tableLinks.find(sourceTableAlias, targetTableAlias, anyDirection);
        if (i >= 0)
        {
            return (ITableLink) tableLinks.get(i);
        }
        return null;
    }

    /**
     * Same lookup as getTableLinkInternal, but for joins; returns null when no join exists.
     */
    private ITableJoin getTableJoinInternal(String sourceTableAlias, String targetTableAlias, boolean anyDirection)
    {
        TableJoins tableJoins = getDatabase().getTableJoins();
        int i = tableJoins.find(sourceTableAlias, targetTableAlias, anyDirection);
        if (i >= 0)
        {
            return tableJoins.get(i);
        }
        return null;
    }



    /**
     * Fills in user name and password on each entry of pConnInfosToInit from matching known
     * connections. It checks the report's tables first, then the in-place subreport, metadata and
     * OLAP infos. A later source overwrites what an earlier one set for the same entry. The list
     * must not be null once the database has tables.
     */
    private void initConnectionInfos(ConnectionInfos pConnInfosToInit)
    {
        IDatabase database = getDatabase();
        if (database != null)
        {
            Tables tables = database.getTables();
            if (tables != null)
            {
                for (int i = 0; i < tables.size(); i++)
                {
                    ITable table = tables.get(i);
                    IConnectionInfo infoExists = table.getConnectionInfo();
                    // Connection infos whose kind value is 4 are never used as a credential
                    // source.
                    if (infoExists.getKind().value() != ConnectionInfoKind._DBFile)
                    {
                        for (int j = 0; j < pConnInfosToInit.size(); j++)
                        {
                            IConnectionInfo infoToInit = pConnInfosToInit.getConnectionInfo(j);
                            if (infoToInit.isMatch(infoExists, false))
                            {
                                infoToInit.setUserName(infoExists.getUserName());
                                infoToInit.setPassword(infoExists.getPassword());
                                // Only the first matching entry takes these credentials.
                                break;
                            }
                        }
                    }
                }
            }
        }

        initConnectionInfos(pConnInfosToInit, m_InplaceSubreportConnectionInfos);
        initConnectionInfos(pConnInfosToInit, m_MetaDataSubConnectionInfos);
        initConnectionInfos(pConnInfosToInit, m_OlapConnectionInfos);
    } //  initConnectionInfos

    // Copies user name and password from matching existing connection infos
    private void initConnectionInfos(ConnectionInfos pConnInfosToInit, ConnectionInfos pExistingConnInfos)
    {
        if (pExistingConnInfos == null)
            return;
        if (pConnInfosToInit != null)
        {
            for (int i = 0; i < pExistingConnInfos.size(); i++)
            {
                IConnectionInfo infoExists = pExistingConnInfos.getConnectionInfo(i);
                if (infoExists.getKind().value() != ConnectionInfoKind._DBFile)
                {
                    for (int j = 0; j < pConnInfosToInit.size(); j++)
                    {
                        IConnectionInfo infoToInit = pConnInfosToInit.getConnectionInfo(j);
                        if (infoToInit.isMatch(infoExists, false))
                        {
                            infoToInit.setUserName(infoExists.getUserName());
                            infoToInit.setPassword(infoExists.getPassword());
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Null server and database names match every table, and every subreport connection when
     * subreports are included.
     */
    public void logon(String sUser, String sPassword) throws ReportSDKException
    {
        logonEx(null, null, sUser, sPassword);
    }

    /**
     * Logs on a single connection. The caller's object is cloned, so it keeps its own user name
     * and password.
     */
    public void logon(IConnectionInfo connectionInfo, String sUser, String sPassWord)
            throws ReportSDKException
    {
        // Check args
        if (connectionInfo == null)
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001658");
        }

        // Check user right
        checkRefreshReportRight();

        // Make a clone of this connection info
        IConnectionInfo info = (IConnectionInfo) connectionInfo.clone(true);

        // Override user name and password
        info.setUserName(sUser);
        info.setPassword(sPassWord);

        // Get a table matching this connection info 

        List<ITable> tables = getMatchingTables(info);

        // Relies on at least one table matching. When assertions are off, an empty list fails on
        // get(0) instead.
        assert tables.size() > 0;
        ITable table = tables.get(0);

        // Send agent request
        SQLLogonInfoRequest spRequest = new SQLLogonInfoRequest();
        spRequest.setID(RequestID.setSQLLogonInfoRequest);
        spRequest.setConnectionInfo(info);
        // The request names only the first matching table, even when several tables share the
        // connection.
        spRequest.setTableAlias(table.getAlias());

        ResultInfo result = send(spRequest);

        // For the jrc engine the result holds the connection after logon;
        // copy its connection info onto the table's connection.
        if (this.getEngineType() == ReportEngineType.jrc && result.getResultObj() != null)
        {
            IConnection con = (IConnection)((PropertyBag)result.getResultObj()).get( "ResultConnection" );
            con.getConnectionInfo().copyTo(table.getConnection().getConnectionInfo(),true);
            fireOnEvent(EventType.changed, new DatabaseControllerEvent(this, DatabaseChangeType.connectionInfo, -1, table.getConnection()));
        }
        // Fired on every successful logon, whatever the engine type.
        fireOnEvent(EventType.dataSourceChanging, new DatabaseControllerEvent(this, DatabaseChangeType.dataSource, -1, getReportDocument()));
    }

    // Sets user name and password on the connections of all tables matching the
    // given server and database, and, if subreports are handled, on the subreport connections.
    public void logonEx(String sServerName, String sDatabaseName, String sUser, String sPassword)
            throws ReportSDKException
    {
        checkRefreshReportRight();

        Tables tables = getDatabase().getTables();
        int size = tables.size();

        ITable table = null;

        for (int i = 0; i < size; i++)
        {
            table = tables.getTable(i);

            IConnectionInfo origConnInfo = table.getConnectionInfo();
            IConnectionInfo newConnInfo = (IConnectionInfo) origConnInfo.clone(true);

            // For report tables both filters must hold, and an empty name skips its filter.
            // Example: server "A" with an empty database matches every table on server "A".
            if ((isNullOrEmpty(sServerName) || isRightServer(sServerName, origConnInfo))
                    && (isNullOrEmpty(sDatabaseName) || isRightDatabase(sDatabaseName, origConnInfo)))
            {
                newConnInfo.setUserName(sUser);
                newConnInfo.setPassword(sPassword);

                // Tables whose connection info already has this content are left untouched, so no
                // action is recorded for them.
                modifyTableConnectionInfo(table, newConnInfo);
            }
        }

        // option flag 2: also log on to subreports
        boolean hasSubreport = (getOptions() & 2) != 0;
        if (hasSubreport)
        {
            ConnectionInfos subreportConnectionInfos = null;

            PropertyBag spProperties = new PropertyBag();
            // Asks for the subreport connections only, on-demand subreports included.
            spProperties.putBooleanValue("SubreportOnly", true);
            spProperties.putBooleanValue("All", false);
            spProperties.putBooleanValue("IncludeOndemandSubreport", true);
            spProperties.put("ReportName", "");

            ResultInfo spResultInfo = send(212, 0, spProperties);
            PropertyBag spPropertyBag = (PropertyBag) spResultInfo.getResultObj();
            String bsConnInfoID = "ConnInfos";
            subreportConnectionInfos = (ConnectionInfos) spPropertyBag.get(bsConnInfoID);

            if (subreportConnectionInfos != null)
            {
                for (int n = 0; n < subreportConnectionInfos.size(); n++)
                {
                    IConnectionInfo origConnInfo = subreportConnectionInfos.getConnectionInfo(n);
                    IConnectionInfo newConnInfo = (IConnectionInfo) origConnInfo.clone(true);

                    // Unlike the table loop above, either a server match or a database match is
                    // enough here. Both names empty matches every subreport connection.
                    if ((!isNullOrEmpty(sServerName) && isRightServer(sServerName, origConnInfo)) ||
                            (!isNullOrEmpty(sDatabaseName) && isRightDatabase(sDatabaseName, origConnInfo))
                            || (isNullOrEmpty(sServerName) && isNullOrEmpty(sDatabaseName)))
                    {
                        newConnInfo.setUserName(sUser);
                        newConnInfo.setPassword(sPassword);
                    }

                    // An update action runs for every subreport connection. An unmatched one
                    // receives an unchanged clone of itself.
                    UpdateConnectionInfoAction pAction = new UpdateConnectionInfoAction();
                    pAction.setController(this);
                    pAction.setParam(origConnInfo, newConnInfo);
                    perform(pAction, false);
                }
            }

            // The in-place, metadata and OLAP lists are changed directly, with no action. Undo
            // does not cover them.
            if (m_InplaceSubreportConnectionInfos != null)
            {
                int  cConns = m_InplaceSubreportConnectionInfos.size();
                for (int iConn = 0; iConn < cConns; iConn++)
                {
                    IConnectionInfo origConnInfo = m_InplaceSubreportConnectionInfos.getConnectionInfo(iConn);
                    if ((!isNullOrEmpty(sServerName) && isRightServer(sServerName, origConnInfo)) ||
                            (!isNullOrEmpty(sDatabaseName) && isRightDatabase(sDatabaseName, origConnInfo)) ||
                            (isNullOrEmpty(sServerName) && isNullOrEmpty(sDatabaseName)))
                    {
                        origConnInfo.setUserName(sUser);
                        origConnInfo.setPassword(sPassword);
                    }
                }
            }

            if (m_MetaDataSubConnectionInfos != null)
            {
                int  cConns = m_MetaDataSubConnectionInfos.size();
                for (int iConn = 0; iConn < cConns; iConn++)
                {
                    IConnectionInfo origConnInfo = m_MetaDataSubConnectionInfos.getConnectionInfo(iConn);
                    if ((!isNullOrEmpty(sServerName) && isRightServer(sServerName, origConnInfo)) ||
                            (!isNullOrEmpty(sDatabaseName) && isRightDatabase(sDatabaseName, origConnInfo)) ||
                            (isNullOrEmpty(sServerName) && isNullOrEmpty(sDatabaseName)))
                    {
                        origConnInfo.setUserName(sUser);
                        origConnInfo.setPassword(sPassword);

                    }
                }
            }

            if (m_OlapConnectionInfos != null)
            {
                int  cConns = m_OlapConnectionInfos.size();
                for (int iConn = 0; iConn < cConns; iConn++)
                {
                    IConnectionInfo origConnInfo = m_OlapConnectionInfos.getConnectionInfo(iConn);
                    if ((!isNullOrEmpty(sServerName) && isRightServer(sServerName, origConnInfo)) ||
                            (!isNullOrEmpty(sDatabaseName) && isRightDatabase(sDatabaseName, origConnInfo)) ||
                            (isNullOrEmpty(sServerName) && isNullOrEmpty(sDatabaseName)))
                    {
                        origConnInfo.setUserName(sUser);
                        origConnInfo.setPassword(sPassword);
                    }
                }
            }
        }
    } // end logonEx()

    /**
     * Null and "" are treated alike, as "no filter".
     */
    private boolean isNullOrEmpty(String s)
    {
        if (s == null)
        {
            return true;
        }
        return s.length() == 0;
    }

    /**
     * Server names are compared without regard to case. A null connection info never matches.
     */
    private boolean isRightServer(String sServerName, IConnectionInfo targetInfo)
    {
        if (targetInfo == null)
        {
            return false;
        }

        return CloneUtil.equalStringsIgnoreCase(sServerName, getServerName(targetInfo));
    }

    private boolean isRightDatabase(String sDatabaseName, IConnectionInfo targetInfo)
    {
        if (targetInfo == null)
        {
            return false;
        }

        // The "QE_DatabaseName" attribute takes precedence, and "Database Name" is the fallback.
        // When neither is set, nothing matches.
        PropertyBag attr = targetInfo.getAttributes();
        String sDatabase = attr.getStringValue("QE_DatabaseName");
        if (sDatabase == null)
        {
            sDatabase = attr.getStringValue("Database Name");
        }
        if (sDatabase == null)
        {
            return false;
        }

        return CloneUtil.equalStringsIgnoreCase(sDatabaseName, sDatabase);
    }

    /**
     * Builds at most one candidate link for each unordered pair of tables. The lower-indexed table
     * is always the source. Example: three tables give the pairs (0,1), (0,2) and (1,2), so at
     * most three links.
     */
    private TableLinks makeAllPossibleLinks()
    {
        TableLinks links = new TableLinks();

        IDatabase database = getDatabase();
        int nTables = database.getTables().size();

        for (int i = 0; i < nTables; i++)
        {
            ITable sTable = database.getTables().getTable(i);
            IConnectionInfo srcConnectionInfo = sTable.getConnectionInfo();
            for (int j = i + 1; j < nTables; j++)
            {
                ITable tTable = database.getTables().getTable(j);
                IConnectionInfo tgtConnectionInfo = tTable.getConnectionInfo();

                // First, skip this pair of tables if they are from the same
                // metadata subsystem
                if (sameMetaDataConnection(srcConnectionInfo, tgtConnectionInfo))
                    continue;

                // Now compare the fields between these two tables
                ITableLink link = null;
                Fields<IField> sFields = sTable.getDataFields();
                Fields<IField> tFields = tTable.getDataFields();

                for (IField sField : sFields)
                {
                    for (IField tField : tFields)
                    {
                        // A link needs equal type values and names that differ at most in case.
                        // The first such field pair wins, and the search stops there.
                        if ((sField.getType().value() == tField.getType().value()) &&
                                sField.getName().equalsIgnoreCase(tField.getName()))
                        {
                            link = new TableLink();
                            link.getSourceFieldNames().add(sField.getName());
                            link.getTargetFieldNames().add(tField.getName());
                            link.setSourceTableAlias(sTable.getAlias());
                            link.setTargetTableAlias(tTable.getAlias());
                            break;
                        }
                    }
                    if (link != null)
                    {
                        break;
                    }
                } // foreach field

                if (link != null)
                {
                    links.add(link);
                }
            } // foreach table
        } // for all possible pair of tables

        return links;
    } // makeAllPossibleLinks

    /**
     * Changes a database field's heading through an action. The field must exist in its table
     * under its long name in the preferred viewing locale.
     */
    public void modifyFieldHeading(IDBField dbField, String newFieldHeadingText)
            throws ReportSDKException
    {
        checkModifyReportRight();
        if ((dbField == null) || (newFieldHeadingText == null))
        {
            throw new ReportSDKNullPointerException("CRSDK00001244", getProductLocale());
        }
        IDBField spDBField = dbField;

        // Find table containing this field
        String bstrTableAlias = dbField.getTableAlias();
        ITable spTable = findTableByAlias(bstrTableAlias);

        int index = spTable.getDataFields().find(
                spDBField.getLongName(getPreferredViewingLocale()),
                FieldDisplayNameType.longName,
                getPreferredViewingLocale());
        if (index < 0)
        {
            // Field not found
            String errorString = SDKResourceManager.getString("Error_FieldNotFound", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000175", -2147213310, errorString);
        }
        // The field is fetched again from the table, so the action works on the table's own
        // instance rather than the caller's object.
        spDBField = (IDBField) spTable.getDataFields().getField(index);

        String oldHeadingText = spDBField.getHeadingText();

        ModifyAliasAction pAction = new ModifyAliasAction();
        pAction.setController(this);
        pAction.setParam(spTable,
                getDatabase().getTables().findIndexOf(spTable),
                spDBField,
                spTable.getDataFields().findIndexOf(spDBField),
                newFieldHeadingText, oldHeadingText);
        perform(pAction, false);
    }

    /**
     * Does nothing if any of the database, table or field is null. fieldIndex is not used.
     */
    void modifyFieldHeadingInternal(ITable table, IDBField dbField, int fieldIndex, String newHeadingText)
    {
        if (getDatabase() != null && table != null && dbField != null)
        {
            dbField.setHeadingText(newHeadingText);
        }
    }

    /**
     * Renames a table through an action. The table must be in the database, or a table-not-found
     * error is raised.
     */
    public void modifyTableAlias(ITable table, String newTableAlias) throws ReportSDKException
    {
        checkModifyReportRight();
        IDatabase database = getDatabase();
        validateTableAlias(newTableAlias);

        String oldAlias = table.getAlias();

        ModifyAliasAction pAction = new ModifyAliasAction();
        pAction.setController(this);

        int index = database.getTables().findIndexOf(table);
        if (index < 0)
        {
            // Table not found
            Object[] param = {oldAlias};
            ReportSDKException.throwReportSDKException("CRSDK00000178", -2147213290,
                    SDKResourceManager.getStringWithParams("Error_TableNotExistWithName", getProductLocale(), param));
        }
        pAction.setParam(table, index, newTableAlias, oldAlias);
        perform(pAction, true);

        // Renaming a universe table cannot be undone
        IUndoManager undoManager = getUndoManager();
        if (undoManager != null && table.getConnectionInfo().isUniverseConnection())
        {
            if (undoManager.isOpen())
            {
                undoManager.markUndoUnitCannotBeUndone();
            }
            else
            {
                undoManager.discardFrom(null);
            }
        }
    } // modifyTableAlias


    /**
     * Applies a rename to the table at index. The table's fields, links and joins are updated to
     * match. A null alias is ignored.
     */
    void modifyTableAliasInternal(int index, String newAlias, NavigationHierarchyNodes newNavigationHierarchyNodes) throws ReportSDKException
    {
        if (newAlias == null)
        {
            return;
        }
        IDatabase database = getDatabase();

        Tables spTables = database.getTables();

        ITable spTable = spTables.getTable(index);
        String oldAlias = spTable.getAlias();

        spTable.setAlias(newAlias);

        Fields<IField> spFields = spTable.getDataFields();
        int cFields = spFields.size();
        for (int i = 0; i < cFields; i++)
        {
            IDBField spDBField = (IDBField) spFields.getField(i);
            if (spDBField != null)
                spDBField.setTableAlias(newAlias);
        }

        TableLinks spTableLinks = database.getTableLinks();
        int cLinks = spTableLinks.size();
        for (int j = 0; j < cLinks; j++)
        {
            ITableLink spTableLink = spTableLinks.getTableLink(j);

            // Aliases are matched without regard to case. Only one side of each link is renamed,
            // and the source side is checked first.
            if(spTableLink.getSourceTableAlias().equalsIgnoreCase(oldAlias))
            	spTableLink.setSourceTableAlias(newAlias);
            else if(spTableLink.getTargetTableAlias().equalsIgnoreCase(oldAlias))
            	spTableLink.setTargetTableAlias(newAlias);
        }

        TableJoins spTableJoins = database.getTableJoins();
        int cJoins = spTableJoins.size();
        for (int j = 0; j < cJoins; j++)
        {
            ITableJoin spTableJoin = spTableJoins.getTableJoin(j);

            // Same rule as for links: only one side of each join is renamed, source first.
            if(spTableJoin.getSourceTableAlias().equalsIgnoreCase(oldAlias))
            	spTableJoin.setSourceTableAlias(newAlias);
            else if(spTableJoin.getTargetTableAlias().equalsIgnoreCase(oldAlias))
            	spTableJoin.setTargetTableAlias(newAlias);
        }

        // Once the table alias is renamed, the corresponding universe hierarchy nodes are updated too
        if (newNavigationHierarchyNodes != null)
        {
            IConnection spConnection = spTable.getConnection();
            spConnection.getNavigationHierarchyNodes();
            boolean deepCopy = true;
            // Deep-copies the given nodes into the connection's own hierarchy nodes, so the
            // connection keeps the same object.
            newNavigationHierarchyNodes.copyTo(spConnection.getNavigationHierarchyNodes(), deepCopy);
        }

    } // modifyTableAliasInternal


    /**
     * Skips the action when the table has no connection info or the new info adds nothing. This
     * keeps no-op steps out of the undo history.
     */
    private void modifyTableConnectionInfo(ITable table, IConnectionInfo connectionInfo)
            throws ReportSDKException
    {
        IConnectionInfo origConnInfo = table.getConnectionInfo();
        if ((origConnInfo == null) || origConnInfo.hasContent(connectionInfo))
            return;

        SetTableConnectionInfoAction pAction = new SetTableConnectionInfoAction();
        pAction.setController(this);
        pAction.setParam(table, connectionInfo);
        perform(pAction, false);
    } //  modifyTableConnectionInfo

    /**
     * Checks the refresh right, not the modify right.
     */
    @Deprecated
    public void modifyTableConnectionInfo(String tableAlias, IConnectionInfo newConnectionInfo)
            throws ReportSDKException
    {
        // Check user rights
        checkRefreshReportRight();

        // Find table
        ITable table = findTableByAlias(tableAlias);

        modifyTableConnectionInfo(table, newConnectionInfo);

    } // modifyTableConnectionInfo

    /**
     * Replaces an existing link. Links of a metadata report cannot be changed.
     */
    public void modifyTableLink(ITableLink oldTableLink, ITableLink newTableLink) throws ReportSDKException
    {
        checkModifyReportRight();

        if (metaDataReport())
        {
            String errorString = SDKResourceManager.getString("Error_ChangeTableLinksFromMDReport", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000179", -2147213293, errorString);
        }

        String sOldAlias = oldTableLink.getSourceTableAlias();
        String tOldAlias = oldTableLink.getTargetTableAlias();

        // The old link may be stored in either direction.
        ITableLink existingLink = getTableLinkInternal(sOldAlias, tOldAlias, true);

        if (existingLink == null)
        {
            String errorString = SDKResourceManager.getString("Error_TableLinkNotFound", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000180", -2147213292, errorString);
        }

        // The old table link must match the existing one
        if (!((IClone) oldTableLink).hasContent(existingLink))
        {
            String errorString = SDKResourceManager.getString("Error_InvalidTableLink_OldLink", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000181", -2147213293, errorString);
        }

        // The aliases of the old and new table links must match each other
        String sNewAlias = newTableLink.getSourceTableAlias();
        String tNewAlias = newTableLink.getTargetTableAlias();

        // The new link must keep the old source and target aliases, in the same direction,
        // ignoring case. A reversed link is rejected even though the lookup above accepts either
        // direction.
        if (!(sOldAlias.equalsIgnoreCase(sNewAlias) && tOldAlias.equalsIgnoreCase(tNewAlias)))
        {
            String errorString = SDKResourceManager.getString("Error_InvalidTableLink_Mismatch", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000182", -2147213293, errorString);
        }

        checkValidTableLink(newTableLink);
        doModifyTableLink(oldTableLink, newTableLink);
    } // modifyTableLink



    /** @deprecated*/
    void modifyTableLinkInternal(int index, ITableLink newTableLink)
    {
        TableLinks tableLinks = this.getDatabase().getTableLinks();
        if (index >= 0 && index < tableLinks.size())
        {
            ITableLink oldTableLink = (ITableLink) tableLinks.get(index);
            ((IClone) newTableLink).copyTo(oldTableLink, true);
        }
        else
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001659");
        }
    }

    public void modifyTableJoin(ITableJoin oldTableJoin, ITableJoin newTableJoin) throws ReportSDKException
    {
        checkModifyReportRight();
        if (this.metaDataReport())
        {
            String errorString = SDKResourceManager.getString("Error_ChangeTableLinksFromMDReport", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000183", -2147213293, errorString);
        }
        String sOldAlias = oldTableJoin.getSourceTableAlias();
        String tOldAlias = oldTableJoin.getTargetTableAlias();
        ITableJoin existingJoin = this.getTableJoinInternal(sOldAlias, tOldAlias, true);
        if (null == existingJoin)
        {
            String errorString = SDKResourceManager.getString("Error_TableLinkNotFound", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000184", -2147213292, errorString);
        }
        // The caller's old join must match what is stored, so an edit made against out-of-date
        // state is refused.
        if (!oldTableJoin.hasContent(existingJoin))
        {
            String errorString = SDKResourceManager.getString("Error_InvalidTableLink_OldLink", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000185", -2147213293, errorString);
        }
        String sNewAlias = newTableJoin.getSourceTableAlias();
        String tNewAlias = newTableJoin.getTargetTableAlias();
        // A join may change only its content, not its endpoints; aliases are compared
        // case-insensitively.
        if (!sOldAlias.equalsIgnoreCase(sNewAlias)
                || !tOldAlias.equalsIgnoreCase(tNewAlias))
        {
            String errorString = SDKResourceManager.getString("Error_InvalidTableLink_Mismatch", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000186", -2147213293, errorString);
        }
        // checks for semantics of tableLink.
        checkValidTableJoin(newTableJoin);
        doModifyTableJoin(oldTableJoin, newTableJoin);
    }

    void modifyTableJoinInternal(int index, ITableJoin newTableJoin)
    {
        TableJoins tableJoins = this.getDatabase().getTableJoins();
        if (index >= 0 && index < tableJoins.size())
        {
            ITableJoin oldTableJoin = tableJoins.get(index);
            // Copies into the stored object in place, so references to it stay valid, then syncs
            // it.
            newTableJoin.copyTo(oldTableJoin, true);
            syncTableJoin(oldTableJoin);
        }
        else
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001660");
        }
    }
    void perform(BaseRequestAction requestAction, boolean bSync) throws ReportSDKException
    {
        // bSync maps to neverBuffered: true forces the action out at once instead of letting it
        // wait in a buffer.
        requestAction.setRemoteAgent(this.getRemoteAgent());
        requestAction.setReportClientDocument(this.m_ReportClientDocument);
        requestAction.setNeverBuffered(bSync);
        requestAction.perform(this.getUndoManager());
    }

    public void removeTable(String tableAlias) throws ReportSDKException
    {
        checkModifyReportRight();
        // The index is taken before links and joins are removed; that is safe because those
        // removals change only the link and join collections, never the tables.
        int index = this.findTableIndexByAlias(tableAlias); // throw if table not found.

        // need to sync table data fields table alias.
        IDatabase database = this.getDatabase();
        ITable table = database.getTables().get(index);
        // Realigns each DBField's table alias with the table's current alias before the links and
        // joins are matched by alias below.
        syncFieldTableAlias(table);

        if (isMetaDataTable(table ))
        {
            String errorString = SDKResourceManager.getString("Error_RemoveBusinessElement", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000187", -2147213288, errorString);
        }
        IRemoteAgent agent = this.getRemoteAgent();
        int nLevel = agent.getTransactionLevel();

        IUndoManager undoManager = this.getUndoManager();

        boolean success = true;

        // A transaction is opened only when none is already active, so a call made inside an outer
        // transaction joins it rather than ending it early.
        if (nLevel == 0)
        {
            agent.beginTransaction();
        }
        if (undoManager != null)
        {

            // A single undo unit wraps the link, join and table removals so that one undo restores
            // them all, and it is opened only after the transaction so that the two close in
            // reverse order.
            undoManager.beginUndoUnit(StringUtil.EMPTY_STRING);
        }
        try
        {
            // remove all table links involving it.
            TableLinks links = database.getTableLinks();
            // Walks from the end because each removal shrinks the collection, so lower indexes
            // still point at entries not yet visited.
            for (int i = links.size()-1; i >=0 ; i--)
            {
                ITableLink link = links.getTableLink(i);
                if(tableAlias.equalsIgnoreCase(link.getSourceTableAlias())||
                        tableAlias.equalsIgnoreCase(link.getTargetTableAlias())){
                    this.removeTableLink(link);
                }
            }
            // remove all table joins involving it.
            TableJoins joins = database.getTableJoins();
            for (int i = joins.size()-1; i >=0 ; i--)
            {
                ITableJoin join = joins.getTableJoin(i);
                if(tableAlias.equalsIgnoreCase(join.getSourceTableAlias())||
                        tableAlias.equalsIgnoreCase(join.getTargetTableAlias())){
                    this.removeTableJoin(join);
                }
            }
            RemoveTableAction pAction = new RemoveTableAction();
            pAction.setController(this);
            pAction.setParam(index);
            // Performed with neverBuffered true, while the link and join removals before it use
            // false.
            this.perform(pAction, true);
        }
        catch (ReportSDKException ex)
        {
            success = false;
            throw ex;
        }
        finally
        {
            if (undoManager != null)
            {
                // Passing false on a ReportSDKException marks the undo unit as failed; the
                // exception is still rethrown after cleanup.
                undoManager.endUndoUnit(success);
            }
            if (nLevel == 0)
            {
                agent.endTransaction();
            }
        }
    }
    private void syncFieldTableAlias(ITable table)
    {
        if(null == table)
            return;
        Fields<IField> dbFields = table.getDataFields();
        for (IField dbField : dbFields)
        {
            if(dbField instanceof DBField){
                ((DBField) dbField).setTableAlias(table.getAlias());
            }
        }
    }
    void removeTableInternal(int index, NavigationHierarchyNodes newNavigationHierarchyNodes) throws ReportSDKException
    {
        Tables tables = this.getDatabase().getTables();
        ITable table = tables.remove(index);

        IConnection connection = table.getConnection();
        connection.getTables().remove(table);
        // if no more table uses the same connection, we can remove the connection.
        if (!this.isConnectionInUse(connection))
        {
            this.getDatabase().getConnections().removeConnection(connection);
        }
        else if(newNavigationHierarchyNodes!=null)
        {
            boolean deepCopy = true;
            newNavigationHierarchyNodes.copyTo(connection.getNavigationHierarchyNodes(), deepCopy);
        }
        if (table instanceof IProcedure)
        {
            //need to get params names here, as objects removed from the procedure by delete.
            Collection<IParameterField> params = new HashSet<IParameterField>();
            // Copied out first because the parameter objects are taken from the procedure as part
            // of its removal.
            params.addAll(((IProcedure)table).getParameters());
            // no sense doing all of this if no params.
            if (params.size() > 0)
            {
                //build up collection of paramfields in remaining procedures
                Fields<IParameterField> procedureParameters = new Fields<IParameterField>();
                int nTables = tables.size();
                for (int i = 0; i < nTables; i++)
                {
                    if (tables.get(i) instanceof IProcedure )
                    {
                        IProcedure procedure = (IProcedure) tables.get(i);
                        procedureParameters.addAll(procedure.getParameters());
                    }
                }
                Locale locale = getPreferredViewingLocale();
                //params of the deleted table whose formula name is still found in remaining procedures are dropped from the collection.
                Iterator<IParameterField> iterator = params.iterator();
                while (iterator.hasNext())
                {
                    IParameterField field = iterator.next();
                    // A parameter is still needed if any remaining procedure has one with the same
                    // formula name; those are dropped and only the rest become report parameters.
                    int foundIndex = procedureParameters.find(field.getFormulaForm(), FieldDisplayNameType.formulaName, locale);
                    if (foundIndex >= 0)
                    {
                        iterator.remove();
                    }
                }
            }
            // if some params where removed with the procedure, convert them back to report params
            Fields<IParameterField> reportParams
                    = this.m_ReportClientDocument.getDataDefController().getParameterFieldController().getDataDefinition().getParameterFields();
            // Runs even when no parameters were found; an empty set is then passed on.
            Collection<IParameterField> paramsToConvert = parameterFieldsWithNamesMatchingReport(params, reportParams);
            ParameterFieldController paramFldCtlr =
                    m_ReportClientDocument.getDataDefController().getParameterFieldController();
            paramFldCtlr.convertToReportParameters(paramsToConvert);
        }
    }
    // report params keep their original name in the "OriginalName" attribute;
    // the returned clones are renamed to the report param's current name.
    private static Collection<IParameterField> parameterFieldsWithNamesMatchingReport(Collection<IParameterField> params, Fields<IParameterField> reportParams)
    {
        Collection <IParameterField> retParams = new HashSet<IParameterField>();
        if(params.size() > 0){
            Map<String , String> mapNames = new HashMap<String, String>();
            for (IParameterField pf : reportParams)
            {
                if (pf instanceof ParameterField)
                {
                    String newName = pf.getName();
                    PropertyBag attrs = ((ParameterField) pf).getAttributes();
                    if(attrs != null){
                        String origName = attrs.getStringValue("OriginalName");
                        if(origName != null){
                            mapNames.put(origName, newName);
                        }
                    }
                }
            }
            for (final IParameterField pf : params)
            {
                // Works on clones so the removed procedure's fields are never renamed. A field
                // with no matching original name keeps its name.
                IParameterField pfClone = (IParameterField) pf.clone(true);
                String origName = pf.getName();
                String newName = mapNames.get(origName);
                if(newName != null){
                    pfClone.setName(newName);
                }
                retParams.add(pfClone);
            }
        }
        return retParams;
    }
    private boolean isConnectionInUse(IConnection connection)
    {
        Tables tables = this.getDatabase().getTables();
        for (int i = 0; i < tables.size(); i++)
        {
            ITable table = tables.getTable(i);
            Connection conn = (Connection) table.getConnection();
            // Every table's connection must be a Connection, or the cast throws. A match needs
            // equal name and description plus a strict isMatch.
            if (conn.getName().equals(connection.getName())
                    && conn.getDescription().equals(connection.getDescription())
                    && conn.isMatch(connection, true))
            {
                return true;
            }
        }
        return false;
    }
    public void removeTableLink(ITableLink tableLink) throws ReportSDKException
    {
        checkModifyReportRight();
        if (this.metaDataReport())
        {
            String errorString = SDKResourceManager.getString("Error_RemoveTableLinksFromMDReport", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000188", -2147213293, errorString);
        }
        String sAlias = tableLink.getSourceTableAlias();
        String tAlias = tableLink.getTargetTableAlias();
        ITableLink existingLink = this.getTableLinkInternal(sAlias, tAlias, true);
        if (null == existingLink)
        {
            String errorString = SDKResourceManager.getString("Error_TableLinkNotFound", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000189", -2147213292, errorString);
        }
        RemoveTableLinkAction pAction = new RemoveTableLinkAction();
        pAction.setController(this);
        // The alias lookup only shows that some link joins these aliases; the index is looked up
        // for the passed object itself and must be found, or the call fails.
        int index= this.getDatabase().getTableLinks().findIndexOf(tableLink);
        if(index < 0)
            throw new ReportSDKIllegalArgumentException("CRSDK00001661");
        pAction.setParam(index);
        this.perform(pAction, false);
    }
    /** @deprecated */
    void removeTableLinkInternal(int index)
    {
        TableLinks tableLinks = this.getDatabase().getTableLinks();
        tableLinks.remove(index);
    }
    public void removeTableJoin(ITableJoin tableJoin) throws ReportSDKException
    {
        checkModifyReportRight();
        if (this.metaDataReport())
        {
            String errorString = SDKResourceManager.getString("Error_RemoveTableLinksFromMDReport", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000190", -2147213293, errorString);
        }
        String sAlias = tableJoin.getSourceTableAlias();
        String tAlias = tableJoin.getTargetTableAlias();
        ITableJoin existingJoin = this.getTableJoinInternal(sAlias, tAlias, true);
        if (null == existingJoin)
        {
            String errorString = SDKResourceManager.getString("Error_TableLinkNotFound", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000191", -2147213292, errorString);
        }
        RemoveTableJoinAction pAction = new RemoveTableJoinAction();
        pAction.setController(this);
        // As with links, the passed join object itself must be in the joins collection.
        int index= this.getDatabase().getTableJoins().findIndexOf(tableJoin);
        if(index < 0)
            throw new ReportSDKIllegalArgumentException("CRSDK00001662");
        pAction.setParam(index);
        this.perform(pAction, false);
    }
    void removeTableJoinInternal(int index)
    {
        TableJoins tableJoins = this.getDatabase().getTableJoins();
        tableJoins.remove(index);
    }
    void resetData()
    {
        // With these null, setConnectionInfo skips the inplace subreport, metadata subreport and
        // OLAP passes.
        m_InplaceSubreportConnectionInfos = null;
        m_MetaDataSubConnectionInfos = null;
        m_OlapConnectionInfos = null;
    }
    public void setConnectionInfos(ConnectionInfos connectionInfos) throws ReportSDKException
    {
        // The refresh right is checked before the null checks, so a caller without it fails even
        // with null input.
        checkRefreshReportRight();
        if (connectionInfos == null)
            return;

        // Without a report document, the whole call does nothing.
        if (this.m_ReportDocument == null)
            return;

        int count = connectionInfos.size();
        for (int i = 0; i < count; i++)
        {
            IConnectionInfo newInfo = connectionInfos.getConnectionInfo(i);
            setConnectionInfo(newInfo);
        }
    }
    private void setConnectionInfo(IConnectionInfo newInfo) throws ReportSDKException
    {
        //
        // Set fSent = true if ConnectionInfo is sent to Report Server at leaset once.
        // This flag is used to reduce number of synchronize communications with the server and improve performance.
        //--------------------------------------------------------------------------------------------------------------------
        boolean fSent = false;

        String username = newInfo.getUserName();
        String password = newInfo.getPassword();
        // since the default for non SSO connections may be 'false' rather than non existent
        // we are going to ensure SSO Enabled is always set.
        boolean ssoEnabled = false;
        PropertyBag connAttr = newInfo.getAttributes();
        String ssoToken = null;

        // An SSO token is read only when "SSO Enabled" is present; a token without that key is
        // ignored. The attribute bag must not be null.
        if(connAttr.containsKey("SSO Enabled"))
        {
            ssoEnabled = connAttr.getBooleanValue("SSO Enabled");

            if(connAttr.containsKey("SSO_TOKEN"))
            {
                ssoToken = connAttr.getStringValue("SSO_TOKEN");
            }
        }
        String logonToken = null;
        if(connAttr.containsKey("Logon Token"))
        {
            logonToken = connAttr.getStringValue("Logon Token");
        }

        String varValues = null;
        // if this ConnectionInfo has SapVariableValues proprability we need to set and propagate those values
        if( connAttr.containsKey("SapVariableValues") ){
            varValues = connAttr.getStringValue("SapVariableValues");
        }

        String ebisConnectionID= "";
        if(connAttr.containsKey("EBIS Connection ID"))
        {
            ebisConnectionID = connAttr.getStringValue("EBIS Connection ID");
        }


        // Updates all tables in Main Report
        List<ITable> tables = getMatchingTables(newInfo);
        for (final ITable table : tables)
        {
            IConnectionInfo oldInfo = table.getConnectionInfo();
            // if same then do nothing.
            if (!newInfo.hasContent(oldInfo))
            {
                // changes content of old info
                IConnectionInfo theNewInfo = (IConnectionInfo) oldInfo.clone(true);
                theNewInfo.setUserName(username);
                theNewInfo.setPassword(password);
                //also set the SSO Enabled property from the new connection info.
                theNewInfo.getAttributes().putBooleanValue("SSO Enabled", ssoEnabled);
                if (ssoToken != null)
                {
                    theNewInfo.getAttributes().putStringValue("SSO_TOKEN", ssoToken);
                }
                // store the new token within the attributes.
                if(logonToken != null)
                {
                    theNewInfo.getAttributes().putStringValue("Logon Token", logonToken);
                }
                // store the new SapVariableValues Attribute in our content
                if( varValues != null ){
                    theNewInfo.getAttributes().putStringValue("SapVariableValues", varValues);
                }
                if(ebisConnectionID != null)
                {
                    theNewInfo.getAttributes().putStringValue("EBIS Connection ID", ebisConnectionID);
                }
                theNewInfo.setUseParameterDefaultValues(newInfo.getUseParameterDefaultValues());

                SetTableConnectionInfoAction pAction = new SetTableConnectionInfoAction();
                pAction.setController(this);

                pAction.setParam(table, theNewInfo);
                this.perform(pAction, fSent);
            }
            // Set whenever a table matches, even if its content was already equal and no action
            // was sent.
            fSent = true;
        }

        // Updates inplace subreports
        fSent = modifyConnectionInfo(fSent, m_InplaceSubreportConnectionInfos, newInfo);

        // Updates connectioninfos in tables of metadata subreport.
        fSent = modifyConnectionInfo(fSent, m_MetaDataSubConnectionInfos, newInfo);

        fSent = modifyConnectionInfo(fSent, m_OlapConnectionInfos, newInfo);

        boolean hasSubreport = (this.getOptions() & 2) != 0;

        // If Main Report or all subreports don't reference this connectioninfo, we also
        // need to send the connectinfo to server to keep it in memory in case they would
        // reference it later.
        if (!fSent || hasSubreport || metaDataReport() || olapReport())
        {
            UpdateConnectionInfoAction pAction = new UpdateConnectionInfoAction();
            pAction.setController(this);

            pAction.setParam(null, newInfo);
            this.perform(pAction, false);
        }
    }
    private List<ITable> getMatchingTables(IConnectionInfo newInfo)
    {
        List<ITable> list = new ArrayList<ITable>();
        IDatabase database = this.getDatabase();
        if(database != null){
            Tables tables = database.getTables();
            if(tables != null){
                for (int j = 0; j < tables.size(); j++)
                {
                    ITable table = tables.getTable(j);
                    // Search only Tables Collection of main reports
                    IConnectionInfo oldInfo = table.getConnectionInfo();
                    // deal with the connection info based on our known connection info for the table
                    if (newInfo.isMatch(oldInfo, false))
                    {
                        list.add(table);
                    }
                }
            }
        }
        return list;

    }
    private boolean modifyConnectionInfo(boolean fSent, ConnectionInfos existingConnInfos, IConnectionInfo newConnInfo) throws ReportSDKException
    {
        // A null cache or info leaves fSent as it was, so that pass sends nothing.
        if (existingConnInfos == null || newConnInfo == null)
            return fSent;

        for (int j = 0; j < existingConnInfos.size(); j++)
        {
            IConnectionInfo oldInfo = existingConnInfos.getConnectionInfo(j);
            if (newConnInfo.isMatch(oldInfo, true))
            {
                if (!newConnInfo.hasContent(oldInfo))
                {
                    UpdateConnectionInfoAction pAction = new UpdateConnectionInfoAction();
                    pAction.setController(this);
                    pAction.setParam(oldInfo, newConnInfo);
                    this.perform(pAction, fSent);
                }
                fSent = true;
            }
        }
        return fSent;
    }
    public void updateServerInfo(ITable oldTable, PropertyBag newConnProperties)
            throws ReportSDKException
    {
        // store old info in new info.
        IConnectionInfo newInfo = (IConnectionInfo) oldTable.getConnection().getConnectionInfo().clone(true);
        boolean bagHasChanged = updateConnectionAttributes(newConnProperties, newInfo);
        // if the bag has changed we need to send the ConnectionInfo back down
        if (bagHasChanged)
        {
            SetTableConnectionInfoAction pAction = new SetTableConnectionInfoAction();
            pAction.setController(this);
            pAction.setParam(oldTable, newInfo);
            this.perform(pAction, false);
        }
        // The connection name action is sent whenever the key is present, whether or not the
        // attributes changed.
        if (newConnProperties.containsKey("Connection Unique Name"))
        {
            // if the unique generated name has changed from the one stored in our 'PropertyBag',
            // we need to know about this.
            SetTableConnectionNameAction pAction = new SetTableConnectionNameAction();
            pAction.setController(this);
            pAction.setParam(
                    oldTable,
                    newConnProperties.getStringValue("Connection Unique Name"));
            this.perform(pAction, false);
        }
    }

    static boolean updateConnectionAttributes(PropertyBag newConnProperties, IConnectionInfo newInfo)
    {
        PropertyBag newInfoAttrs = newInfo.getAttributes();
        boolean bagHasChanged = false;
        if (newInfoAttrs != null)
        {
            // if anything (other than the QE logon properties) has changed within the SSO Properties Bag, lets sync it back to the Connection Info
            bagHasChanged |= updateConnectionAttributes(newInfoAttrs, newConnProperties, newInfo);
            // see "QE_LogonProperties"
            PropertyBag newQElogon = null;
            // The nested logon bag is updated only when it is present and non-null.
            if(newInfoAttrs.containsKey("QE_LogonProperties"))
            {
                newQElogon = (PropertyBag)newInfoAttrs.get("QE_LogonProperties");
            }
            if (newQElogon != null)
            {
                bagHasChanged |= updateConnectionAttributes(newQElogon, newConnProperties, newInfo);
            }
        }
        return bagHasChanged;
    }


    /**
     * Copies the supported connection properties from newConnProperties into connPropertyBag and
     * newInfo. Returns true if any property was written, and false when newConnProperties holds
     * none of the keys handled here.
     */
    private static boolean updateConnectionAttributes(PropertyBag connPropertyBag, PropertyBag newConnProperties, IConnectionInfo newInfo) {
        boolean bagHasChanged = false;

        // Update the basic connection properties. If the server name is changed,
        // update the previous query engine server name too.
        bagHasChanged |= updateConnectionAttribute(connPropertyBag, newConnProperties, "Web Service URL"); //$NON-NLS-1$
        bagHasChanged |= updateConnectionAttribute(connPropertyBag, newConnProperties, "Server Name"); //$NON-NLS-1$
        // PreQEServerName is only overwritten when it already exists in the bag. This happens even
        // when the bag has no Server Name entry and the previous line wrote nothing.
        if(newConnProperties.containsKey("Server Name") && //$NON-NLS-1$
                connPropertyBag.containsKey("PreQEServerName")) { //$NON-NLS-1$
            connPropertyBag.put("PreQEServerName",  newConnProperties.getStringValue("Server Name")); //$NON-NLS-1$ //$NON-NLS-2$
            bagHasChanged = true;
        }
        
        // The HANA properties other than the instance number are written
        // even if they do not exist yet.
        bagHasChanged |= updateConnectionAttribute(connPropertyBag, newConnProperties, "Instance Number"); //$NON-NLS-1$
        bagHasChanged |= updateOrAddConnectionAttribute(connPropertyBag, newConnProperties, "Hana Database Name"); //$NON-NLS-1$
        bagHasChanged |= updateOrAddConnectionAttribute(connPropertyBag, newConnProperties, "Hana Single Server"); //$NON-NLS-1$
        bagHasChanged |= updateOrAddConnectionAttribute(connPropertyBag, newConnProperties, "Hana Version"); //$NON-NLS-1$

        // Update the user name and password. A new user name is copied to
        // every user ID pseudonym property in the connection property bag.
        if(newConnProperties.containsKey("User ID")) { //$NON-NLS-1$
            String newUsername = newConnProperties.getStringValue("User ID"); //$NON-NLS-1$
            for(Object key: connPropertyBag.keySet()) {
                // Non-string keys are skipped. Every existing key that is a user ID pseudonym
                // receives the same new user name.
                if((key instanceof String) && PropertyBagHelper.hasPropertyName((String)key, PropertyBagHelper.CONNINFO_DSL_USERID_PSEUDONYMS))
                    connPropertyBag.put(key, newUsername);
            }
            newInfo.setUserName(newUsername);
            bagHasChanged = true;
        }
        // The password is set only on newInfo. Unlike the user name, it is not copied into the
        // property bag.
        if(newConnProperties.containsKey("Password")) { //$NON-NLS-1$
            String newPassword = newConnProperties.getStringValue("Password"); //$NON-NLS-1$
            newInfo.setPassword(newPassword);
            bagHasChanged = true;
        }
        
        // Unlike the basic properties, the memory session identifier is added even if the bag did
        // not have it yet.
        if(newConnProperties.containsKey("Memory Session Identifier")) { //$NON-NLS-1$
            connPropertyBag.put("Memory Session Identifier", newConnProperties.getStringValue("Memory Session Identifier")); //$NON-NLS-1$ //$NON-NLS-2$
            bagHasChanged = true;
        }
        
        return bagHasChanged;
    }

    /**
     * Copies a new connection property to the existing bag. Only updates an existing property, never creates a new one.
     * 
     * @param connPropertyBag
     *            The existing connection property bag.
     * @param newConnProperties
     *            The new connection properties to be set.
     * @param propertyKey
     *            The connection info key of the property, to be found in the existing and new bags.
     * @return Whether the existing connection information property was updated.
     */
    private static boolean updateConnectionAttribute(PropertyBag connPropertyBag, PropertyBag newConnProperties, String propertyKey) {
        if(newConnProperties.containsKey(propertyKey) && connPropertyBag.containsKey(propertyKey)) {
            connPropertyBag.put(propertyKey, newConnProperties.getStringValue(propertyKey));
            return true;
        }
        return false;
    }

    /**
     * Copies a new connection property to the existing bag. The property will be created if it does not already exist.
     * 
     * @param connPropertyBag
     *            The existing connection property bag.
     * @param newConnProperties
     *            The new connection properties to be set.
     * @param propertyKey
     *            The connection info key of the property, to be found in the new bag.
     * @return Whether the connection information property was written.
     */
    private static boolean updateOrAddConnectionAttribute(PropertyBag connPropertyBag, PropertyBag newConnProperties, String propertyKey) {
        // Overwrites an existing value as well as adding a missing one.
        if(newConnProperties.containsKey(propertyKey)) {
            connPropertyBag.put(propertyKey, newConnProperties.getStringValue(propertyKey));
            return true;
        }
        return false;
    }

    /**
     * Sets a JDBC result set as the data source of a table in the report.
     * 
     * @param dataSet
     *            full of data with which to fill the table; must not be null
     * @param oldTableAlias
     *            the alias of the table in the report to change
     * @param newTableName
     *            the new name of the table
     */
    public void setDataSource(ResultSet dataSet, String oldTableAlias, String newTableName) throws ReportSDKException {
        // The adapter is also passed as the original object, so event listeners receive the
        // JdbcCrystalResultSet rather than the caller's ResultSet.
        JdbcCrystalResultSet crystalResultSet = new JdbcCrystalResultSet(dataSet);
        _setDataSource(crystalResultSet, oldTableAlias, newTableName, crystalResultSet);
    }

    /**
     * Sets a crystal result set as the data source of a table in the report.
     * 
     * @param data
     *            CrystalResultSet adapter based on the underlying data source.
     * @param oldTableAlias
     *            the alias of the table in the report to change
     * @param newTableName
     *            the new name of the table
     */
    public void setDataSource(CrystalResultSet data, String oldTableAlias, String newTableName) throws ReportSDKException {
        _setDataSource(data, oldTableAlias, newTableName, data);
    }

    /**
     * Sets a POJO collection as the data source of a table in the report.
     * 
     * @see CrystalResultSet
     * @param domainData
     *            collection of objects based on the POJO
     * @param domainClass
     * @param options
     * @param oldTableAlias
     * @param newTableName
     * @throws ReportSDKException
     */
    private void setDataSource(Collection domainData, Class domainClass, POJODataSourceOptions options, String oldTableAlias, String newTableName) throws ReportSDKException {
        POJOResultSetHelper pojoHelper = new POJOResultSetHelper(domainClass, getProductLocale());
        // With null options, setOptions is never called on the helper.
        if(options != null)
            pojoHelper.setOptions(options);
        CrystalResultSet data = pojoHelper.createResultSet(domainData);
        _setDataSource(data, oldTableAlias, newTableName, data);
    }

    /**
     * Sets a POJO collection as the data source of a table in the report.
     * 
     * @see POJOResultSetHelper
     * @see CrystalResultSet
     * @param domainData
     *            collection of objects based on the POJO
     * @param domainClass
     * @param oldTableAlias
     * @param newTableName
     * @throws ReportSDKException
     */
    public void setDataSource(Collection domainData, Class domainClass, String oldTableAlias, String newTableName) throws ReportSDKException {
        setDataSource(domainData, domainClass, null, oldTableAlias, newTableName);
    }

    public void setDataSource(final IDataSet dataSet, String oldTableAlias, String newTableName) throws ReportSDKException {
        _setDataSource(dataSet, oldTableAlias, newTableName, dataSet);
    }

    public void setDataSource(final IXMLDataSet dataSet, String oldTableAlias, String newTableName) throws ReportSDKException {
        _setDataSource(dataSet, oldTableAlias, newTableName, dataSet);
    }

    public void setDataSource(Object newDataSource) throws ReportSDKException {
        // With no alias or name given, both are sent to the report as empty strings.
        _setDataSource(newDataSource, null, null, newDataSource);
    }

    private void _setDataSource(Object dataSrc, String oldTableAlias, String newTableName, Object originalObject) throws ReportSDKException {
        // The right is checked before the arguments, so a caller without it gets that error even
        // for a null source.
        checkRefreshReportRight();
        if(dataSrc == null)
            throw new ReportSDKIllegalArgumentException("CRSDK00001663"); //$NON-NLS-1$

        // Treat empty strings as null to make subsequent checks easier.
        if(oldTableAlias != null && oldTableAlias.length() == 0)
            oldTableAlias = null;

        if(newTableName != null && newTableName.length() == 0)
            newTableName = null;

        IDatabase database = getDatabase();
        // A report without tables cannot take a new data source, whatever alias was given.
        if(database.getTables().size() == 0) {
            String errorString = SDKResourceManager.getString("Error_NoTable_For_SetDataSrc", getProductLocale()); //$NON-NLS-1$
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000192", -2147467259, errorString); //$NON-NLS-1$
        }

        // get what table by what name will be changed
        ITable oldTable = null;
        ITable newTable = null;
        if(oldTableAlias != null) {
            oldTable = database.getTables().findTableByAlias(oldTableAlias);
            if(oldTable == null) {
                Object[] param = new Object[] { oldTableAlias };
                ReportSDKException.throwReportSDKException("CRSDK00000193", -2147213290, //$NON-NLS-1$
                        SDKResourceManager.getStringWithParams("Error_TableNotExistWithName", getProductLocale(), param)); //$NON-NLS-1$
            }

            // Without a new name, the table keeps the old table's name. With no old alias,
            // newTableName stays null and no default applies.
            if(newTableName == null) {
                newTableName = oldTable.getName();
            }
        }

        // This event fires before the source type and dataset table checks, so a listener can see
        // dataSourceChanging with no matching dataSourceChanged when one of those checks throws.
        // Absent names are still null here, except that the new name may already default to the
        // old table's name.
        fireOnEvent(EventType.dataSourceChanging, new DatabaseControllerEvent(this, DatabaseChangeType.dataSource, -1, originalObject, oldTableAlias,
                newTableName));

        // A result set is passed on directly when the remote agent is in the same process;
        // otherwise it is converted into a dataset first.
        boolean inproc = getRemoteAgent().isInSameProcess();
        // Out of process, the result set is replaced by a dataset with a single table, named after
        // newTableName or "Reports" when no name is given. Since inproc is false here, the next
        // test fails and the dataset goes to the IDataSet branch, where the name check always
        // finds that table.
        if(CrystalResultSets.isResultSet(dataSrc) && !inproc) {
            dataSrc = toDataSet(CrystalResultSets.toCrystalResultSet(dataSrc), newTableName);
        }

        if(CrystalResultSets.isResultSet(dataSrc) && inproc) {
            if(oldTableAlias == null)
                oldTableAlias = ""; //$NON-NLS-1$
            if(newTableName == null)
                newTableName = ""; //$NON-NLS-1$

            PropertyBag spProperties = new PropertyBag();
            spProperties.put("OldTableAlias", oldTableAlias); //$NON-NLS-1$
            spProperties.put("NewTableAlias", newTableName); //$NON-NLS-1$
            spProperties.put("DataSourceObj", dataSrc); //$NON-NLS-1$
            // Every source kind is sent with the same message, and only the contents of the
            // property bag differ. Absent names are sent as empty strings.
            send(0x110, 0, spProperties);

        } else if(dataSrc instanceof IDataSet) {
            // A dataset cannot replace the source of a report for which metaDataReport() is true.
            if(metaDataReport()) {
                String errorString = SDKResourceManager.getString("Error_ChangeBV2DS", getProductLocale()); //$NON-NLS-1$
                ReportSDKServerException.throwReportSDKServerException("CRSDK00000194", -2147213272, errorString); //$NON-NLS-1$
            }
            // Check that the requested table exists in the dataset, so that the caller
            // gets an error right away.
            IDataSet dataSet = (IDataSet)dataSrc;
            if(newTableName != null) {
                Tables tablesInDataset = dataSet.getTables();
                int c = tablesInDataset.size();
                for(int i = 0; i < c; i++) {
                    ITable table = tablesInDataset.getTable(i);
                    String tableName = table.getName(); // The name may not be set in the dataset
                    // Dataset tables are matched case-insensitively, and tables with no name never
                    // match.
                    if(tableName != null && tableName.equalsIgnoreCase(newTableName)) {
                        newTable = table;
                        break;
                    }
                }

                if(newTable == null) {
                    Object[] params = new Object[] { newTableName };
                    ReportSDKException.throwReportSDKException("CRSDK00000195", -2147213290, //$NON-NLS-1$
                            SDKResourceManager.getStringWithParams("Error_TableNotExist_In_DataSrc", getProductLocale(), params)); //$NON-NLS-1$
                }
            }
            if(oldTableAlias == null)
                oldTableAlias = ""; //$NON-NLS-1$
            if(newTableName == null)
                newTableName = ""; //$NON-NLS-1$

            PropertyBag spProperties = new PropertyBag();
            spProperties.put("OldTableAlias", oldTableAlias); //$NON-NLS-1$
            spProperties.put("NewTableAlias", newTableName); //$NON-NLS-1$
            spProperties.put("DataSourceObj", dataSet); //$NON-NLS-1$
            send(0x110, 0, spProperties);
        } else if(dataSrc instanceof IXMLDataSet) {
            PropertyBag spProperties = new PropertyBag();
            if(oldTableAlias == null)
                oldTableAlias = "";
            if(newTableName == null)
                newTableName = "";
            spProperties.put("OldTableAlias", oldTableAlias); //$NON-NLS-1$
            spProperties.put("NewTableAlias", newTableName); //$NON-NLS-1$
            spProperties.put("DataSourceObj", dataSrc); //$NON-NLS-1$
            send(0x110, 0, spProperties);
        } else { // check to see that it is a business view coming in, by extracting
            // its business view cuid
            String businessViewCuid = getBusinessViewCuid(dataSrc);
            if(businessViewCuid != null) {
                PropertyBag spProperties = new PropertyBag();
                // A business view is sent by its cuid alone, without a DataSourceObj entry.
                spProperties.put("BusinessViewCuid", businessViewCuid); //$NON-NLS-1$
                if(oldTableAlias == null)
                    oldTableAlias = ""; //$NON-NLS-1$
                if(newTableName == null)
                    newTableName = ""; //$NON-NLS-1$
                spProperties.put("OldTableAlias", oldTableAlias); //$NON-NLS-1$
                spProperties.put("NewTableAlias", newTableName); //$NON-NLS-1$

                send(0x110, 0, spProperties);
            } else {
                String errorString = SDKResourceManager.getString("Error_AddDataSourceReturnsNullDatabase", getProductLocale()); //$NON-NLS-1$
                ReportSDKException.throwReportSDKException("CRSDK00000196", -2147213272, errorString); //$NON-NLS-1$
            }
        }
        
        // By this point absent names have been replaced by empty strings, so this event reports ""
        // where the changing event reported null.
        fireOnEvent(EventType.dataSourceChanged, new DatabaseControllerEvent(this, DatabaseChangeType.dataSource, -1, originalObject, oldTableAlias,
                newTableName));        
    }

    void setReportDocument(IReportDocument document) {
        m_ReportDocument = document;
    }

    IReportDocument getReportDocument() {
        return m_ReportDocument;
    }


    /**
     * Sets the location of a table in the report to this new table entity. Cannot set the location of a table that is a metadata table.
     * 
     * @param curTable
     *            the table to set to a new table object
     * @param newTable
     *            the new table object to reference
     * @throws ReportSDKException
     */
    public void setTableLocation(ITable curTable, ITable newTable) throws ReportSDKException {
        checkRefreshReportRight();

        // For the CRPE engine type, prevent an invalid IConnection on the new table.
        if(getEngineType() == ReportEngineType.crpe)
            validateTableConnection(newTable);

        // Find the table in the report that has the alias of the input table.
        String tableAlias = curTable.getAlias();
        ITable curTableFound = findTableByAlias(tableAlias);

        // This check applies to the report's table found by alias, while the JRC path below
        // replaces curTable as given.
        if(isMetaDataTable(curTableFound)) {
            String errorString = SDKResourceManager.getString("Error_SetTableLocation_BusinessElement", getProductLocale()); //$NON-NLS-1$
            ReportSDKException.throwReportSDKException("CRSDK00000197", -2147213288, errorString); //$NON-NLS-1$
        }
        if(isMetaDataTable(newTable)) {
            String errorString = SDKResourceManager.getString("Error_SetTableLocation_ToBusinessElement", getProductLocale()); //$NON-NLS-1$
            ReportSDKException.throwReportSDKException("CRSDK00000198", -2147213288, errorString); //$NON-NLS-1$
        }
        if(getEngineType() == ReportEngineType.jrc) {
            Fields<IField> dataFields = null;
            // Only command tables pass their data fields to the temporary table; other tables pass
            // null.
            if(newTable instanceof ICommandTable) {
                dataFields = newTable.getDataFields();
            }
            // The temporary table takes the current alias, so the replacement is registered under
            // the same alias as the table it replaces.
            ITable addedTable = addTempTable(newTable, tableAlias, newTable.getQualifiedName(), newTable.getConnectionInfo(), dataFields);
            if(addedTable == null) {
                String errorString = SDKResourceManager.getString("Error_SetLocationFailedToAddTable", getProductLocale()); //$NON-NLS-1$
                ReportSDKException.throwReportSDKException("CRSDK00000199", -2147213288, errorString); //$NON-NLS-1$
            }
            // default mapping
            replaceTable(curTable, addedTable, simpleMapping(curTable, addedTable));
        } else {
            SetTableLocationAction pAction = new SetTableLocationAction();
            pAction.setController(this);
            pAction.setParam(curTableFound, newTable);
            perform(pAction, true);
        }
    }

    /**
     * Set the location of a table in the report by changing server, database, and logon information.
     * <p>
     * Cannot set the location of a table that is a metadata table.
     * 
     * @param tableAlias
     *            the alias of the table in the report that needs to change location
     * @param serverName
     *            the new server name; null or empty keeps the current one
     * @param databaseName
     *            the new database name; null or empty keeps the current one
     * @param userName
     *            the new user name
     * @param password
     *            the new password
     * @throws ReportSDKException
     */
    public void setTableLocationByServerDatabaseName(String tableAlias, String serverName, String databaseName, String userName, String password)
            throws ReportSDKException {
        checkRefreshReportRight();

        ITable theTable = findTableByAlias(tableAlias);
        if(isMetaDataTable(theTable)) {
            String errorString = SDKResourceManager.getString("Error_SetTableLocation_BusinessElement", getProductLocale()); //$NON-NLS-1$
            ReportSDKException.throwReportSDKException("CRSDK00000200", -2147213288, errorString); //$NON-NLS-1$
        }

        // The new connection info is always of kind SQL, even when the current table uses CRQE.
        IConnectionInfo info = new ConnectionInfo();
        info.setKind(ConnectionInfoKind.SQL);
        PropertyBag attr = info.getAttributes();

        // Keep the same database DLL in the new attributes.
        PropertyBag curAttr = theTable.getConnectionInfo().getAttributes();
        String dllName = curAttr.getStringValue("Database DLL"); //$NON-NLS-1$
        attr.putStringValue("Database DLL", dllName); //$NON-NLS-1$

        // If the information is not provided, use the current server in the report.
        if(serverName == null || serverName.length() == 0) {
            // A CRQE connection holds its server and database under the QE_ keys. The values read
            // here are written back under the plain Server Name and Database Name keys.
            if(theTable.getConnectionInfo().getKind() == ConnectionInfoKind.CRQE) {
                serverName = curAttr.getStringValue("QE_ServerDescription"); //$NON-NLS-1$
            } else {
                serverName = curAttr.getStringValue("Server Name"); //$NON-NLS-1$
            }
        }
        if(databaseName == null || databaseName.length() == 0) {
            if(theTable.getConnectionInfo().getKind() == ConnectionInfoKind.CRQE) {
                databaseName = curAttr.getStringValue("QE_DatabaseName"); //$NON-NLS-1$
            } else {
                databaseName = curAttr.getStringValue("Database Name"); //$NON-NLS-1$
            }
        }

        attr.putStringValue("Server Name", serverName); //$NON-NLS-1$
        attr.putStringValue("Database Name", databaseName); //$NON-NLS-1$
        // User name and password are set as given. Unlike server and database, null or empty
        // values do not fall back to the current ones.
        info.setUserName(userName);
        info.setPassword(password);

        if(getEngineType() == ReportEngineType.jrc) {
            // Add the table to the RPTDocument data structure
            ITable addedTable = addTempTable(theTable, theTable.getAlias(), theTable.getQualifiedName(), info, null);
            if(addedTable == null) {
                String errorString = SDKResourceManager.getString("Error_SetLocationFailedToAddTable", getProductLocale()); //$NON-NLS-1$
                ReportSDKException.throwReportSDKException("CRSDK00000201", -2147217379, errorString); //$NON-NLS-1$
            }
            // default mapping
            replaceTable(theTable, addedTable, simpleMapping(theTable, addedTable));
        } else {
            SetTableLocationSQLAction pAction = new SetTableLocationSQLAction();
            pAction.setController(this);
            pAction.setParam(theTable, info);
            perform(pAction, true);
        }
    }

    /**
     * Helper method to create a dataset and a rowset out of a ResultSet.
     * <p>
     * The table name is equal to the incoming tableAlias parameter, if it is present. If it is not present, then the table
     * name is set to 'Reports'.
     * @throws ReportSDKException 
     */
    private IDataSet toDataSet(CrystalResultSet resultSet, String tableAlias) throws ReportSDKException {
        
        // A null or empty alias gives the default name "Reports". The same name is used as both
        // table name and alias.
        String sTableName = (tableAlias!= null && tableAlias.length() >0) ? tableAlias : "Reports";

        try {
            /*
             * set up the tables
             */
            ITable newTable = new Table();
            newTable.setName(sTableName);
            newTable.setAlias(sTableName);
            /*
             * set up the fields
             */
            Fields<IField> newFields = newTable.getDataFields();
             

            CrystalResultSetMetaData metaData = resultSet.getMetaData();
            int nFieldCount = metaData.getColumnCount();
            newFields.ensureCapacity(nFieldCount);
            // Column indexes are 1-based, as in JDBC.
            for(int i = 1; i <= nFieldCount; i++) {
                DBField newDBField = new DBField();
                FieldValueType fieldType = getFieldTypeFromJavaType(metaData.getColumnType(i));
                newDBField.setHeadingText(metaData.getColumnLabel(i));
                newDBField.setName(metaData.getColumnName(i));
                newDBField.setTableAlias(sTableName);

                // String fields reserve four bytes per character of the display size,
                // plus one extra character.
                int nColLength = metaData.getColumnDisplaySize(i);

                // For example, a string column with display size 20 gets a length of 4 * (20 + 1)
                // = 84. Other types keep the display size as it is.
                if(fieldType == FieldValueType.stringField)
                    newDBField.setLength(4 * (nColLength + 1));
                else
                    newDBField.setLength(nColLength);


                // A currency column overrides whatever type its column type mapped to.
                if(metaData.isCurrency(i))
                    newDBField.setType(FieldValueType.currencyField);
                else
                    newDBField.setType(fieldType);
                newFields.add(newDBField);
            }
            /*
             * Set up the Rowset
             */
            IRowset rowset = new Rowset();
            // Keys are consecutive because each batch's first key equals the number of rows
            // already read, and no row is skipped.
            rowset.setIsRecordKeyConsecutive(true);
            IRowsetMetaData newMetaData = new RowsetMetaData();
            newMetaData.setDataFields(newFields);
            rowset.setMetaData(newMetaData);

            /*
             * Create the RecordsBatch
             */
            RecordBatches batches = rowset.getRecordBatches();
            int nBatchSize = rowset.getBatchSize();
            RecordBatch batch = null;
            ICursor cursor = null;
            int nRecordCount = 0;
            while(resultSet.next()) {
                // A new batch starts every nBatchSize rows, and its first record key is the number
                // of rows read so far. With a batch size of 100, rows 0 to 99 fill the first batch
                // and row 100 opens a second batch keyed 100. The batch size must be positive,
                // since a zero would make the modulo throw ArithmeticException.
                if(nRecordCount % nBatchSize == 0) {
                    if(batch != null) {
                        batch = null;
                    }
                    batch = new RecordBatch();
                    batch.setFirstRecordKey(nRecordCount);
                    batch.ensureCapacity(nBatchSize);
                    batches.add(batch);
                    cursor = batch.createCursor(CursorType.readAndWrite, 0);
                }
                cursor.addNew();
                // addNew adds a blank record to the batch, and this line reads it back as the last
                // record of the batch before its columns are filled in order.
                Record record = batch.getRecord(batch.getRecordCount() - 1);
                record.ensureCapacity(nFieldCount);
                for(int i = 1; i <= nFieldCount; i++) {
                    Object value = getColumnValue(metaData.getColumnType(i), resultSet, i);
                    record.add(value);
                }
                nRecordCount++;
            }
            // An empty result set leaves the rowset with no batches and a total record count of
            // zero.
            rowset.setTotalRecordCount(nRecordCount);
            /*
             * And finally, the dataSet components
             */
            IDataSet dataSet = new DataSet();
            Tables newTables = new Tables();
            newTables.add(newTable);
            Rowsets newRowsets = new Rowsets();
            newRowsets.add(rowset);
            dataSet.setTables(newTables);
            dataSet.setRowsets(newRowsets);
            return dataSet;
        } catch(SQLException ex) {
            // The SQL error code and message are carried into the SDK exception.
            throw new ReportSDKException("CRSDK00000202", ex.getErrorCode(), ex.getMessage()); //$NON-NLS-1$
        }
    }

    /**
     * Validates that a table has a name.
     * 
     * @param table
     * @throws ReportSDKException
     */
    private void validateTable(ITable table) throws ReportSDKException {
        // Both a null and an empty name are rejected.
        if(table.getName() == null || table.getName().length() == 0) {
            String errorString = SDKResourceManager.getString("Error_TableHasNoName", getProductLocale()); //$NON-NLS-1$
            ReportSDKException.throwReportSDKException("CRSDK00000203", -2147213288, errorString); //$NON-NLS-1$
        }
    }

    /**
     * Validates whether a table has a valid connection.
     *
     * @param table The table object with a IConnection object.
     * @throws ReportSDKException
     */
    private void validateTableConnection(ITable table) throws ReportSDKException {
        // A null table or one without a connection passes, and so does any table when the engine
        // type is not CRPE.
        if(table != null && table.getConnection() != null) {       
            if(getEngineType() == ReportEngineType.crpe) {
                IConnection connection = table.getConnection();
                // For the CRPE engine type, a connection that holds tables is rejected;
                // a connection without tables is accepted.
                if(connection.getTables() != null && connection.getTables().size() > 0) {
                    String errorString = SDKResourceManager.getString("Error_LagacyTableHasInvalidConnection", getProductLocale()); //$NON-NLS-1$
                    ReportSDKException.throwReportSDKException("CRSDK00002560", -2147213288, errorString); //$NON-NLS-1$
                }
            }
        }
    }

    /** validate tableAlias, throw ReportSDKException if invalid */
    private void validateTableAlias(String tableAlias) throws ReportSDKException {
        IDatabase database = getDatabase();
        // The alias must be non-empty and not used by any table in the database. Only then is it
        // checked for valid form.
        if (tableAlias == null || tableAlias.length() == 0 || database.getTables().findByAlias(tableAlias) >= 0) {
            String errorString =
                SDKResourceManager.getString("Error_InvalidTableAlias", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00002477", -2147213311, errorString);
        }
        if (!isAliasValid(tableAlias)) {
            String errorString =
                SDKResourceManager.getString("Error_InvalidTableAlias", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00001142", -2147213311, errorString);
        }
    }

    /** validate the table in setTableLocation() */
    private void validateTableForSetLocation(ITable curTable, ITable newTable) throws ReportSDKException {
        if (newTable.getName() == null || newTable.getName().length() == 0) {
            String errorString =
                SDKResourceManager.getString("Error_TableHasNoName", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000204", -2147213288, errorString);
        }
        if (newTable.getConnection() != null) {
            // If the database already holds a matching connection, the new table is pointed at
            // that existing connection object.
            IConnection existingConnection = findConnectionInDatabase(newTable.getConnection());
            if (existingConnection != null) {
                newTable.setConnection(existingConnection);
            }
        }
    }

    /** find index of the table with given alias, throw ReportSDKException if index is invalid */
    private int findTableIndexByAlias(String tableAlias) throws ReportSDKException {
        // A null or empty alias is rejected before the lookup.
        if (tableAlias == null || tableAlias.length() == 0) {
            String errorString =
                SDKResourceManager.getString("Error_InvalidTableAlias", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000206", -2147213311, errorString);
        }

        int index = getDatabase().getTables().findByAlias(tableAlias);
        if (index < 0)  // negative if not found
        {
            Object[] param = {tableAlias};
            ReportSDKException.throwReportSDKException(
                "CRSDK00000207",
                -2147213290,
                SDKResourceManager.getStringWithParams(
                    "Error_TableNotExistWithName",
                    getProductLocale(),
                    param));
        }
        return index;
    }

    /**
     * utility function, find table in database data by its alias return table found, throw
     * ReportSDKException if fails to find.
     */
    ITable findTableByAlias(String tableAlias) throws ReportSDKException {
        // Throws rather than returning null when no table has this alias.
        int index = findTableIndexByAlias(tableAlias);
        return getDatabase().getTables().getTable(index);
    }

    /** Update the database using the VerifyDatabaseFeedbacks. */
    Strings updateWithCheckDBFeedbacks(VerifyDatabaseFeedbacks verifyDBFeedbacks) throws ReportSDKException {
        // Only one feedback is handled, so more than one is rejected outright, and the feedback at
        // index 0 is the one applied.
        if ((verifyDBFeedbacks.size() > 1)) {
            // The VerifyDatabaseFeedbacks must have a single VerifyDatabaseFeedback.
            throw new ReportSDKIllegalArgumentException("CRSDK00001664");
        }

        IVerifyDatabaseFeedback feedback = verifyDBFeedbacks.getVerifyDatabaseFeedback(0);

        //
        // Remove the missing tables if any
        //
        Strings missingTables = feedback.getMissingTables();
        for (int j = 0; j < missingTables.size(); j++) {
            String missingTableAlias = missingTables.getString(j);
            // An alias is removed only while it still names a table, so absent or repeated entries
            // in the missing list are skipped.
            if (getDatabase().getTables().findByAlias(missingTableAlias) >= 0) {
                removeTable(missingTableAlias);
            }
        }

        //
        // Now update the connections that have updated variable values
        //
        PropertyBag consWithUpdatedVarValues = feedback.getUpdatedVariableValues();
        // Only connections whose name is a key in the bag are changed, and all their new infos are
        // applied together in one setConnectionInfos call.
        if (!consWithUpdatedVarValues.isEmpty()) {
            ConnectionInfos newConInfos = new ConnectionInfos();
            for (IConnection con : getDatabase().getConnections()) {
                String conVariableValues = (String) consWithUpdatedVarValues.get(con.getName());
                if (conVariableValues != null) {
                    // Got to set the SapVariableValues on this connection
                    ConnectionInfo newConInfo = (ConnectionInfo) con.getConnectionInfo().clone(true);
                    newConInfo.getAttributes().putStringValue("SapVariableValues", conVariableValues);
                    newConInfos.add(newConInfo);
                }
            }
            setConnectionInfos(newConInfos);
        }

        TableChangeFeedbacks tableChanges = feedback.getTableChangeFeedbacks();
        FieldMappingInfos allFieldMappings = new FieldMappingInfos();
        List<String> oldTablesToRemove = new ArrayList<String>();
        List<String> tablesAdded = new ArrayList<String>();

        // The verifyDBFeedback returns a list of newer table instances that will replace older table
        // instances
        // perform steps iteratively within each TableChangeFeedbacks:
        // 1 add a new table to the report
        // 2 add the field mapping information to a list that is used to map the fields
        // of the old tables to those of the new ones
        for (int k = 0; k < tableChanges.size(); k++) {
            ITableChangeFeedback tableChange = tableChanges.getTableChangeFeedback(k);
            ITable newTable = tableChange.getTargetTable();
            // Set the parameters of the procedure table to the new and existing parameters.
            if ((newTable instanceof IProcedure) && !(newTable instanceof ICommandTable)) {
                IProcedure newProc = (IProcedure) newTable;
                newProc.setParameters(tableChange.getNewAndExistingDataParams());
            }
            FieldMappingInfos fieldMappings = tableChange.getFieldMappingInfos();
            allFieldMappings.addAll(fieldMappings);

            String oldTableAlias = tableChange.getTableAlias();
            // The replacement table is added next to the old one rather than in its place, so both
            // exist while mapFields moves field references from the old table to the new one.
            addTableNoJoins(newTable, -1);
            oldTablesToRemove.add(oldTableAlias);
            tablesAdded.add(newTable.getAlias());
        }

        // remap all fields in one shot
        mapFields(allFieldMappings);

        // The affected SQL expressions are collected after the fields are remapped but before any
        // old table is removed.
        Strings sqlExprs = getAffectedSQLExpressions();

        // after the fields have been mapped, remove the old tables
        // and give each added table the alias of the table it replaces
        int aliasIndex = 0;
        // oldTablesToRemove and tablesAdded are filled in the same loop, so entry i of one pairs
        // with entry i of the other.
        for (String oldTableAlias: oldTablesToRemove) {
            // The old table is removed before its alias is given to the added table, so no table
            // holds that alias when it is reassigned.
            removeTable(oldTableAlias);
            String newTableAlias = tablesAdded.get(aliasIndex++);
            ITable addedTable = getDatabase().getTables().findTableByAlias(newTableAlias);
            modifyTableAlias(addedTable, oldTableAlias);
        }

        return sqlExprs;
    }

    /**
     * Returns the parameters of parameterList ordered by the names in parametersInOrder, with the
     * leftovers appended in their original order. For example, list [a, b, c] with order [c, x, a]
     * gives [c, a, b]. Names with no match are skipped, and parameterList itself is left
     * unchanged.
     */
    private static List<IParameterField> getParametersInOrder(final List<IParameterField> parameterList,  final List<IParameterField> parametersInOrder) {
       // make a copy of the parameterList since we will be removing elements from it
       List<IParameterField> paramList = new ArrayList<IParameterField>(parameterList);
       List<IParameterField> result = new ArrayList<IParameterField>();
       for (IParameterField parameter: parametersInOrder) {
           IParameterField tableParameter = removeParameter(paramList, parameter);
           if (tableParameter != null) {
               result.add(tableParameter);
           }
       }
       result.addAll(paramList);
       return result;
    }

    /**
     * Removes and returns the first parameter whose name matches the target's name, or returns
     * null if there is none.
     */
    private static IParameterField removeParameter(List<IParameterField> parameters, IParameterField target) {
       int index = getParameterIndex(parameters, target);
       return (index<0)? null: parameters.remove(index);
    }

    /**
     * Matching is by exact, case-sensitive name. Returns the first matching position, or -1 when
     * nothing matches.
     */
    private static int getParameterIndex(List<IParameterField> parameters, IParameterField target)  {
       final String targetName = target.getName();
       int foundIndex = 0;
       for (IParameterField parameter: parameters) {
           if (parameter.getName().equals(targetName)) {
               return foundIndex;
           }
           foundIndex++;
       }
       return -1;
    }


   /**
     * Check the database for changes and return the feedbacks describing them.
     */
    public VerifyDatabaseFeedbacks checkDatabase(boolean pushedDataSourceOnly) throws ReportSDKException {
        PropertyBag requestBag = new PropertyBag();
        requestBag.putBooleanValue("CheckChangedDataSourceOnly", pushedDataSourceOnly);
        ResultInfo result = send(338, 0, requestBag);

        Object returnObj = result.getResultObj();
        // Any other result type returns null. The assert fires only when assertions are enabled.
        if (returnObj instanceof VerifyDatabaseFeedbacks) {
            return (VerifyDatabaseFeedbacks) returnObj;
        }

        assert false : "The result object should be an instance of VerifyDatabaseFeedbacks.";
        return null;
    }

    /**
     * Sends the verify on first refresh required command to the server.
     */
    public void checkVerifyOnFirstRefreshRequired() throws ReportSDKException {
        send(564, 0, null);
    }

    /** Verify if the table with the specified index is connected to database. */
    public boolean verifyTableConnectivity(int tableIndex) throws ReportSDKException {
        // Valid indexes run from 0 to size - 1, so an empty table list rejects every index.
        if (tableIndex < 0 || tableIndex > (getDatabase().getTables().size() - 1)) {
            String errorString =
                SDKResourceManager.getString("Error_InvalidIndex", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000208", -2147352565, errorString);
        }

        PropertyBag sentBag = new PropertyBag();
        // The crpe engine identifies the table by index, and the other engines identify it by
        // alias.
        if (getEngineType() == ReportEngineType.crpe) {
            sentBag.putIntValue("TableIndex", tableIndex);
        } else {
            String tableAlias = getDatabase().getTables().getTable(tableIndex).getAlias();
            sentBag.putStringValue("TableAlias", tableAlias);
        }

        ResultInfo result = send(280, 0, sentBag);
        PropertyBag returnedBag = (PropertyBag) result.getResultObj();

        return returnedBag.getBooleanValue("Connected");
    }

    /** Verify if the table with the specified alias is connected to database. */
    private boolean verifyTableConnectivity(String tableAlias) throws ReportSDKException {
        int tableIndex = -1;
        tableIndex = getDatabase().getTables().findByAlias(tableAlias);
        if (tableIndex < 0) {
            String errorString =
                SDKResourceManager.getString("Error_InvalidTableAlias", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000209", -2147213311, errorString);
        }

        return verifyTableConnectivity(tableIndex);
    }

    /** Verify if the specified table is connected to database. */
    private boolean verifyTableConnectivity(ITable table) throws ReportSDKException {
        int tableIndex = -1;
        tableIndex = getDatabase().getTables().findByAlias(table.getAlias());
        if (tableIndex < 0) {
            String errorString =
                SDKResourceManager.getString("Error_TableNotExistWithName", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000210", -2147213290, errorString);
        }

        return verifyTableConnectivity(tableIndex);
    }

    /**
     * Verify if the table specified by the object (which can be index, table alias or
     * ITable) is connected to database.
     */
    public boolean verifyTableConnectivity(Object table) throws ReportSDKException {
        // An index must be passed as an Integer. Other number types, null and any other object are
        // rejected.
        if (table instanceof Integer) {
            return verifyTableConnectivity(((Integer) table).intValue());
        } else if (table instanceof ITable) {
            return verifyTableConnectivity((ITable) table);
        } else if (table instanceof String) {
            return verifyTableConnectivity((String) table);
        } else {
            throw new ReportSDKIllegalArgumentException("CRSDK00001665");
        }
    }

    /** Returns the connection infos of all connections, including on-demand subreports. */
    private ConnectionInfos getAllConnections() throws ReportSDKException {
        PropertyBag bag = new PropertyBag();
        // Asks for every connection, including those of on-demand subreports.
        bag.putBooleanValue("All", true);
        bag.putBooleanValue("IncludeOndemandSubreport", true);
        return getConnectionInfos(bag);
    }
    
    /** Returns the server names for all the connections. */
    public IStrings getServerNames() throws ReportSDKException {
        Strings servers = new Strings();
        ConnectionInfos infos = getAllConnections();
        int count = infos.size();

        for (int i = 0; i < count; i++) {
            IConnectionInfo info = infos.getConnectionInfo(i);
            String name = getServerName(info);
            // Connections with no server name are skipped, so the result can be shorter than the
            // connection count. Duplicate names are kept.
            if (name != null) {
                servers.add(name);
            }
        }

        return servers;
    }
      
    /**
     * Finds the connectionInfo that matches the specified QE DBServer name.
     * 
     * @param serverName The QE DBServer name.
     * @return The found connectionInfo that matches the serverName.
     */
    public IConnectionInfo findConnectionInfoByDBServerName(String serverName) throws ReportSDKException {
        ConnectionInfos infos = getAllConnections();
        int count = infos.size();

        // The first connection that matches wins. Returns null when none matches.
        for (int i = 0; i < count; i++) {
            IConnectionInfo info = infos.getConnectionInfo(i);
            if (isRightServer(serverName, info)) {
                return info;
            }            
        }

        return null;
    }

    /** 
     * Returns the link established between given tables. 
     * <ul>
     * <li> null if no such link is found
     * <li> the table link
     * <ul>
     */
    public ITableLink findTableLink(int fromTableIndex, int toTableIndex) throws ReportSDKException {
        // Both indexes are range-checked and throw when invalid. Null means only that no link
        // exists between two valid tables.
        return getTableLinkInternal(findTableFromIndex(fromTableIndex).getAlias(), findTableFromIndex(toTableIndex).getAlias(), false);
    }

    /**
     * Returns the join established between given tables.    
     * <ul>
     * <li> null if no such join is found
     * <li> the table join
     * <ul>
     */
    public ITableJoin findTableJoin(int fromTableIndex, int toTableIndex) throws ReportSDKException {
        return getTableJoinInternal(findTableFromIndex(fromTableIndex).getAlias(), findTableFromIndex(toTableIndex).getAlias(), false);
    }

    /** 
     * Returns the link established between given tables, specified by an
     * integer index or table alias or an ITable object.
     * <ul>
     * <li> null if no such link is found
     * <li> the table link
     * <ul>
     */
    public ITableLink findTableLink(Object fromTable, Object toTable) throws ReportSDKException {
        String fromTableAlias = findTableFromObject(fromTable).getAlias();
        String toTableAlias = findTableFromObject(toTable).getAlias();
        return getTableLinkInternal(fromTableAlias, toTableAlias, false);
    }

    /** 
     * Returns the join established between given table, specified by an
     * integer index or table alias or an ITable object.
     * <ul>
     * <li> null if no such join is found
     * <li> the table join
     * <ul>
     */
    public ITableJoin findTableJoin(Object fromTable, Object toTable) throws ReportSDKException {
        // Each side may be an Integer index, an alias or an ITable. An unknown index or alias
        // throws rather than yielding null.
        String fromTableAlias = findTableFromObject(fromTable).getAlias();
        String toTableAlias = findTableFromObject(toTable).getAlias();
        return getTableJoinInternal(fromTableAlias, toTableAlias, false);
    }
    
      
    /**
     * Finds the table specified by the table index.
     *
     * @param tableIndex A zero-based table index.
     * @return The table.
     */
    private ITable findTableFromIndex(int tableIndex) throws ReportSDKException {        
        Tables tables = getDatabase().getTables();
        int count = tables.size();

        if (tableIndex < 0 || tableIndex >= count) {
            String errorString = SDKResourceManager.getString("Error_InvalidIndex", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000211", -2147352565, errorString);
        }
        return tables.getTable(tableIndex);
    }

    /**
     * Finds the table specified by the tableObject.  The tableObject can
     * be index, table alias or ITable.
     * 
     * @param tableObject The table Object identifying the table
     * @return The found table
     */
    private ITable findTableFromObject(Object tableObject) throws ReportSDKException {
        if (tableObject instanceof Integer) {
            return findTableFromIndex(((Integer)tableObject).intValue());
        } else if (tableObject instanceof ITable) {
            // An ITable is returned as given, without a lookup in the database.
            return (ITable)tableObject;
        } else if (tableObject instanceof String) {
            return findTableByAlias((String)tableObject);
        } else {
            throw new ReportSDKIllegalArgumentException("CRSDK00001666");
        }
    }
    
    private String getServerName(IConnectionInfo connInfo) {
        if (connInfo == null) {
            return null;
        }

        ConnectionInfoKind kind = connInfo.getKind();
        PropertyBag attr = connInfo.getAttributes();

        // The attribute holding the server name depends on the connection kind
        switch (kind.value()) {
        case ConnectionInfoKind._SQL:
        case ConnectionInfoKind._OLAP:
            return attr.getStringValue("Server Name");
        case ConnectionInfoKind._query:
        case ConnectionInfoKind._metaData:
        case ConnectionInfoKind._DBFile:
            return attr.getStringValue("URI");
        case ConnectionInfoKind._CRQE:
            return attr.getStringValue("QE_ServerDescription");
        default:
            return null;
        }
    }

    /**
     * Find a new table using specified arguments.
     * 
     * @param oldTable Old table
     * @param newObject a table or a connectionInfo
     *               
     * @return The new table object
     */
    private ITable getNewTable(ITable oldTable, Object newObject) {
        if (oldTable == null || newObject == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001667");
        }

        ITable newTable = null;

        // A table argument is used directly. A connection info instead produces a fresh table of
        // the same kind as the old one, bound to that info.
        if (newObject instanceof ITable) {
            newTable = (ITable)newObject;
        } else if (newObject instanceof IConnectionInfo) {
            IConnectionInfo newInfo = (IConnectionInfo)newObject;

            if (oldTable instanceof ICommandTable) {
                ICommandTable oldCmd = (ICommandTable)oldTable;
                ICommandTable newCmd = new CommandTable();

                // A command table carries over its command text, name, alias, description and
                // qualified name. Other kinds carry over only the name, set below.
                newCmd.setCommandText(oldCmd.getCommandText());
                newCmd.setName(oldCmd.getName());
                newCmd.setAlias(oldCmd.getAlias());
                newCmd.setDescription(oldCmd.getDescription());
                newCmd.setQualifiedName(oldCmd.getQualifiedName());
                newTable = newCmd;
            } else if (oldTable instanceof IProcedure) {
                newTable = new Procedure();
            } else {
                newTable = new Table();
            }
            newTable.setConnectionInfo(newInfo);
            newTable.setName(oldTable.getName());

            // copy over the parameters
            if (newTable instanceof IProcedure) {
                IProcedure oldProc = (IProcedure)oldTable;
                Fields<IParameterField> oldParams = oldProc.getParameters();

                if (oldParams != null && oldParams.size() > 0) {
                    IProcedure newProc = (IProcedure)newTable;
                    Fields<IParameterField> params = new Fields<IParameterField>(oldParams);

                    newProc.setParameters(params);
                }
            }
        }

        return newTable;
    }

    /**
     * Set new table for the specified table.  
     * 
     * @param curTable The old table specified by an int index, table alias or ITable instance.
     * @param newObject The new table specified as a table or a connectionInfo
     */
    public void setTableLocationEx(Object curTable, Object newObject) throws ReportSDKException {
        // Null is rejected here with its own code, before findTableFromObject would reject it.
        if (curTable == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001668");
        }

        ITable table = findTableFromObject(curTable);
        ITable newTable = getNewTable(table, newObject);
        setTableLocation(table, newTable);
    }

    /**
     * Set new table for the specified table.  
     * 
     * @param curTableIndex The index of old table
     * @param newObject The new table specified as a table or a connectionInfo
     */
    public void setTableLocationEx(int curTableIndex, Object newObject) throws ReportSDKException {
        ITable table = findTableFromIndex(curTableIndex);
        ITable newTable = getNewTable(table, newObject);
        setTableLocation(table, newTable);
    }

    protected static boolean isMetaDataConnection(IConnectionInfo pConnectionInfo) {
        PropertyBag pAttr = pConnectionInfo.getAttributes();

        // Missing attributes are treated as an illegal argument rather than as "not metadata".
        if (pAttr == null)
        	throw new ReportSDKIllegalArgumentException("CRSDK00001669");
        // The DLL name is compared case-insensitively. A missing or null entry means the
        // connection is not a metadata connection.
        if (pAttr.containsKey("Database DLL")) {
            String sDllName = pAttr.getStringValue("Database DLL");
            if (sDllName != null) {
                return (sDllName.equalsIgnoreCase("crdb_businessview.dll"));
            }
        }
        return false;
    }

    protected static boolean isMetaDataTable(ITable pTable) {
        IConnectionInfo pConnectionInfo = pTable.getConnectionInfo();
        if (pConnectionInfo == null)
        	throw new ReportSDKIllegalArgumentException("CRSDK00001670");

        return isMetaDataConnection(pConnectionInfo);
    }

    protected static boolean isRepositoryTable(ITable pTable) {
        IConnectionInfo pConnectionInfo = pTable.getConnectionInfo();
        if (pConnectionInfo == null)
        	throw new ReportSDKIllegalArgumentException("CRSDK00001671");

        PropertyBag pAttr = pConnectionInfo.getAttributes();
        if (pAttr == null)
        	throw new ReportSDKIllegalArgumentException("CRSDK00001672");

        // A table counts as a repository table when its logon properties contain a "Repository
        // URI" key, whatever its value.
        if (pAttr.containsKey("QE_LogonProperties")) {
            PropertyBag logonProperties = (PropertyBag)pAttr.get("QE_LogonProperties");
            if (logonProperties != null && logonProperties.containsKey("Repository URI")) {
                return true;
            }
        }
        return false;
    }

    protected static boolean isOlapConnection(IConnectionInfo pConnectionInfo) {
        if (pConnectionInfo == null)
        	throw new ReportSDKIllegalArgumentException("CRSDK00001673");

        // The OLAP kind alone is enough. Other kinds are still checked by DLL name.
        if (pConnectionInfo.getKind() == ConnectionInfoKind.OLAP) {
            return true;
        }

        PropertyBag pAttr = pConnectionInfo.getAttributes();
        if (pAttr == null)
        	throw new ReportSDKIllegalArgumentException("CRSDK00001674");

        if (pAttr.containsKey("Database DLL")) {
            String sDllName = pAttr.getStringValue("Database DLL");
            if (sDllName != null) {
                return sDllName.equalsIgnoreCase("crdb_olap.dll");
            }
        }
        return false;
    }

    protected static boolean isOlapTable(ITable pTable) {
        IConnectionInfo pConnectionInfo = pTable.getConnectionInfo();
        if (pConnectionInfo == null)
        	throw new ReportSDKIllegalArgumentException("CRSDK00001675");
        return isOlapConnection(pConnectionInfo);
    }

    protected static boolean sameMetaDataConnection(
        IConnectionInfo pConnectionInfo1,
        IConnectionInfo pConnectionInfo2) {
        boolean bMatches = false;

        // Both connections must be metadata connections, and they must then match completely.
        if (isMetaDataConnection(pConnectionInfo1) && isMetaDataConnection(pConnectionInfo2)) {
            boolean bCompleteMatching = true;
            bMatches = pConnectionInfo1.isMatch(pConnectionInfo2, bCompleteMatching);
        }

        return bMatches;
    }

    void setEnterprisePlugin(IEnterprisePlugin plugin) {
        m_EnterprisePlugin = plugin;
    }

    /** Replaces a connection. */
    public void replaceConnection(IConnectionInfo oldConnection, IConnectionInfo newConnection, Fields parameterFields, int options) throws ReportSDKException {
        // Both connections are required. The five-argument overload is called with null in its
        // fourth position.
        if ((oldConnection == null) || (newConnection == null)) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001676");
        }

        replaceConnection(oldConnection, newConnection, parameterFields, null, options);
    }



    /** remembers the unmapped fields reported by the last mapFields call */




    /**
     * Replaces the tables that use one connection with tables that use another connection.
     * <p>
     * With the jrc engine, each table using <code>oldConnection</code> is replaced by a copy using
     * <code>newConnection</code>, its fields are mapped to the new table and tables that cannot be
     * added are removed. Otherwise the request is sent to the server.
     *
     * @param oldConnection  the old database connection
     * @param newConnection  the new database connection
     * @param parameterFields (non-jrc only) parameter fields when using parameterized SQL queries.
     * @param tablePrefixMap (jrc only) table prefix map
     * @param options database options. Bits in this value have meaning.
     * @throws ReportSDKException
     */
    public void replaceConnection(
            IConnectionInfo oldConnection, IConnectionInfo newConnection, Fields parameterFields,
            PropertyBag tablePrefixMap, int options)
            throws ReportSDKException
    {
        checkModifyReportRight();
        boolean isJRC = (getEngineType() == ReportEngineType.jrc);
        if (isJRC)
        {
			if (oldConnection == null || newConnection == null)
			{
				throw new ReportSDKIllegalArgumentException("CRSDK00001677");
			}

			// Each option bit is tested on its own, so any combination of the three flags is
			// allowed.
			boolean mapByRowsetPosition = (options & 2) > 0;
			boolean ignoreCurrentTableQualifiers = (options & 4) > 0;
			boolean doNotVerifyDb = (options & 1) > 0;
			//find tables with oldConnection
			List<Table> oldTables = findTablesWithConnectionInfo(oldConnection);

			FieldMappingInfos fieldMappingInfos = new FieldMappingInfos();

			// create new tables and map fields
			Map<ITable, ITable> tableReplacements = new HashMap<ITable, ITable>(oldTables.size());
			for (Table oldTable: oldTables)
			{
				Fields<IField> dataFields = null;
				// Data fields are copied only when database verification is skipped. Otherwise
				// null is passed on to the cloned table.
				if (doNotVerifyDb) // in addTempTable, this field list is used directly
				{
					dataFields = oldTable.getDataFields();
				}

				// calculate table prefix
				String oldQualifiedName = oldTable.getQualifiedName();
				// The prefix is everything before the last occurrence of the table name. For
				// example, "db.dbo.Orders" with name "Orders" gives prefix "db.dbo.". If the name
				// is not found, the prefix stays empty.
				int endIndex = oldQualifiedName.lastIndexOf(oldTable.getName());
				String oldPrefix = "";
				if (endIndex >= 0)
				{
					oldPrefix = oldQualifiedName.substring(0, endIndex);
				}

				StringBuffer newQualifiedName = new StringBuffer();
				// Without a prefix map the buffer stays empty, so the old qualified name is reused
				// below.
				if (tablePrefixMap != null && !tablePrefixMap.isEmpty())
				{
					String newPrefix = null;
					if (tablePrefixMap.containsKey(oldPrefix))
					{
						// common case: exact match replacement
						newPrefix = tablePrefixMap.getStringValue(oldPrefix);
					}
					else if (oldPrefix != null && oldPrefix.endsWith(".") && oldPrefix.length() > 0)
					{
						// "db.dbo." is retried as "db.dbo" when the exact key is absent.
						String o = oldPrefix.substring(0, oldPrefix.length() - 1);
						if (tablePrefixMap.containsKey(o))
						{
							// try the qualifier without the dot at its end
							newPrefix = tablePrefixMap.getStringValue(o);
						}
					}
					else if (oldPrefix != null && oldPrefix.length() == 0 && tablePrefixMap.containsKey(null))
					{
						// oldTable has no qualifier, so apply the replacement
						// from a key of null:
						newPrefix = tablePrefixMap.getStringValue(null);
					}
					if (newPrefix != null && newPrefix.length() > 0)
					{
						newQualifiedName.append(newPrefix);
						// A prefix given without a trailing dot gets one, so "sales" becomes
						// "sales.Orders".
						if (!newPrefix.endsWith("."))
						{
							newQualifiedName.append(".");
						}
					}

					// When the map is non-empty but no key matches, the new name is the bare table
					// name with no qualifier.
					newQualifiedName.append(oldTable.getName());
				}

				ITable addedTable = null;
				if (newQualifiedName.length() == 0)
				{
					addedTable = addTempTable(oldTable, oldTable.getAlias(), oldTable.getQualifiedName(), newConnection, dataFields);
				}
				else
				{
					addedTable = addTempTable(oldTable, oldTable.getAlias(), newQualifiedName.toString(), newConnection, dataFields);
				}

				// The bare table name is tried only when the first attempt found no table and the
				// caller asked to ignore qualifiers.
				if (addedTable == null && ignoreCurrentTableQualifiers)
				{
					addedTable = addTempTable(oldTable, oldTable.getAlias(), oldTable.getName(), newConnection, dataFields);
				}

				// A table that could not be added is dropped, and no field mapping is made for it.
				if (addedTable == null)
				{
					removeTable(oldTable.getAlias());
				}
				else
				{
					tableReplacements.put(oldTable, addedTable);
					simpleMapping(fieldMappingInfos, oldTable, addedTable, mapByRowsetPosition);
				}
			}

			// Field mapping runs before any old table is removed, while old and new fields both
			// exist; each new table then takes over the old table's alias.
			replaceTables(tableReplacements, fieldMappingInfos);
        }
        else
        {
            // Validate the new variant fields (if any) to ensure they are parameter fields.
            if (parameterFields != null)
            {
                for (int i=0,count=parameterFields.size(); i<count; ++i)
                {
                    IField field = parameterFields.getField(i);
                    if ((field instanceof IParameterField) == false)
                    {
                        throw new ReportSDKIllegalArgumentException("CRSDK00001678");
                    }
                }
            }

            // Both connections must be IConnectionInfo objects.
            if ((oldConnection instanceof IConnectionInfo) == false || (newConnection instanceof IConnectionInfo) == false)
            {
                throw new ReportSDKIllegalArgumentException("CRSDK00001679");
            }
            //
            // Assemble the full message.  Send the request to the IS through our Connection object.
            //
            PropertyBag spBgReq = new PropertyBag();

            spBgReq.put("OldConnection", oldConnection);
            spBgReq.put("NewConnection", newConnection);
            if (parameterFields != null)
            {
                spBgReq.put("ParameterFields", parameterFields);
            }
            // Negative option values are sent as 0.
            if (options < 0)
            {
                // negative values are sent as 0
                options = 0;
            }
            spBgReq.putIntValue("DBOptions", options);

            ResultInfo resultInfo = send(289, 0, spBgReq);

            //
            // Retrieve the Property Bag containing the results of our request to replace the connection.
                  //

                  PropertyBag spPropertyBag = (PropertyBag)resultInfo.getResultObj();
            if (spPropertyBag == null)
            {
                String error = SDKResourceManager.getString("Error_NullResultInfo", getProductLocale());
                ReportSDKServerException.throwReportSDKServerException("CRSDK00001019",-2147217405, error);
            }
                  // Any result other than an IDatabase raises an exception. The null check below
                  // still guards the event.
                  Object oRetVal = spPropertyBag.get("ReplaceConnection");
                  if ((oRetVal instanceof IDatabase) == false)
                  {
                        com.dranetor.sdk.occa.report.lib.ReportSDKException.throwReportSDKException("CRSDK00001020",-2147215357, "Programming Error");
                  }

            IDatabase returnedDatabase = (IDatabase)spPropertyBag.get("ReplaceConnection");
            if (returnedDatabase != null)
            {
                fireOnEvent(EventType.changed, new DatabaseControllerEvent(this, DatabaseChangeType.connectionInfo, -1, returnedDatabase));
            }
        }
    } // replaceConnection

	/**
	 * Creates a new table cloned from the given template, with a unique alias derived from the
	 * given alias, the given qualified name, connection information and optional data fields.
	 * The table is added without joins at the position of the table with the given alias.
	 *
	 * @return the added table, or null if it could not be found after adding
	 */
	private ITable addTempTable(ITable tableToClone, String alias, String qualifiedName, IConnectionInfo connInfo,
								Fields<IField> optionalDataFields)
			throws ReportSDKException
	{
		ITable tempTable = (ITable)tableToClone.clone(true);
		// The clone gets a temporary alias so it can sit beside the old table until the old one is
		// removed.
		String newUniqueAlias = createUniqueAlias(alias);
		tempTable.setAlias(newUniqueAlias);
		tempTable.setQualifiedName(qualifiedName);
		tempTable.setConnectionInfo(connInfo);
		tempTable.setDataFields(optionalDataFields);
		// The clone is inserted at the index of the table that holds the given alias.
		addTableNoJoins(tempTable, getDatabase().getTables().findByAlias(alias));
		return getDatabase().getTables().findTableByAlias(newUniqueAlias);
	}

	private void replaceTable(ITable oldTable, ITable newTable, FieldMappingInfos fieldMappingInfos)
			throws ReportSDKException
	{
		Map<ITable, ITable> tableReplacements = new HashMap<ITable, ITable>(1);
		tableReplacements.put(oldTable, newTable);
		replaceTables(tableReplacements, fieldMappingInfos);
	}

	private void replaceTables(Map<ITable, ITable> tableReplacements, FieldMappingInfos fieldMappingInfos)
			throws ReportSDKException
	{
		mapFields(fieldMappingInfos);
		// Read only after mapFields, because the mapping action stores the affected SQL
		// expressions while it runs.
		Strings sqlExprs = getAffectedSQLExpressions();

		// remove old tables, change alias on new tables
		for (Map.Entry<ITable, ITable> entry: tableReplacements.entrySet())
		{
			ITable oldTable = entry.getKey();
			ITable newTable = entry.getValue();
			String tableAlias = oldTable.getAlias();
			// The old table is removed first so that its alias is free before the new table is
			// renamed to it.
			removeTable(tableAlias);
			modifyTableAlias(newTable, tableAlias);
		}

		// after replacing the tables, update any formula fields that used sql expressions that were
		// affected
		if (sqlExprs != null && sqlExprs.size() > 0)
		{
			m_ReportClientDocument.getDataDefController().getFormulaFieldController().updateAffectedSQLExpressions(sqlExprs);
		}

	}

	private void simpleMapping(FieldMappingInfos fieldMappingInfos, ITable oldTable, ITable newTable,
			boolean mapByRowsetPosition)
	{
		Fields<IField> oldFields = oldTable.getDataFields();
		Fields<IField> newFields = newTable.getDataFields();

		if (mapByRowsetPosition)
		{
			// Positional mapping pairs old field n with new field n. Old fields beyond the end of
			// the new list get a null target.
			Iterator<IField> iter = newFields.iterator();
			for (IField oldField: oldFields)
			{
				fieldMappingInfos.add(mapOneField(oldField, iter.hasNext() ? iter.next() : null));
			}
		}
		else
		{
			// Keys are lower-cased so that matching ignores case. When two new fields share a
			// lowered key, the later one wins.
			Map<String, IField> newFieldsByLCUniqueID = new HashMap<String, IField>(newFields.size());
			for (IField newField: newFields)
			{
				if (newField instanceof IDBField)
				{
					newFieldsByLCUniqueID.put(((IDBField)newField).getUniqueID().toLowerCase(), newField);
				}
			}

			Map<String, IField> newFieldsByLCName = new HashMap<String, IField>(newFields.size());
			for (IField newField: newFields)
			{
				if (newField instanceof IDBField)
				{
					newFieldsByLCName.put(((IDBField)newField).getName().toLowerCase(), newField);
				}
			}

			for (IField oldField: oldFields)
			{
				IFieldMappingInfo mapping;
				// In name mode, old fields that are not database fields get no mapping entry. In
				// position mode every old field gets one.
				if (oldField instanceof IDBField)
				{
					String oldFieldUniqueID = ((IDBField)oldField).getUniqueID().toLowerCase();
					String oldFieldName = ((IDBField)oldField).getName().toLowerCase();

					mapping = mapOneField(oldField, newFieldsByLCUniqueID.get(oldFieldUniqueID));
					// The name lookup is used only when the unique ID gives no usable target,
					// including a target with an incompatible type.
					if (mapping.getTargetField() == null)
					{
						// failed to find field mapping by unique ID, try mapping by name
						mapping = mapOneField(oldField, newFieldsByLCName.get(oldFieldName));
					}

					fieldMappingInfos.add(mapping);
				}
			}
		}
	}

	private IFieldMappingInfo mapOneField(IField oldField, IField newField)
	{
		// A target of an incompatible type is treated as no target, so the field ends up unmapped.
		if (newField != null && !canMap(oldField.getType(), newField.getType()))
		{
			newField = null;
		}

		IFieldMappingInfo info = new FieldMappingInfo(oldField.getFormulaForm(), newField != null ? newField.getFormulaForm() : null);
		// The report name is recorded only for a subreport, that is, when this document is not the
		// main report.
		if (this.getReportClientDocument() != this.getReportClientDocument().getMainReport())
		{
			info.setReportName(this.getReportDocument().getName());
		}
		return info;
	}

	private FieldMappingInfos simpleMapping(ITable oldTable, ITable newTable)
	{
		FieldMappingInfos fieldMappingInfos = new FieldMappingInfos();
		simpleMapping(fieldMappingInfos, oldTable, newTable, false);
		return fieldMappingInfos;
	}

	private List<Table> findTablesWithConnectionInfo(IConnectionInfo connectionInfo)
	{
		List<Table> tables = new LinkedList<Table>();
		for (ITable t: getDatabase().getTables())
		{
			// Every table of the database is tested, so several tables can share one connection.
			if (connectionInfo.isMatch(t.getConnection().getConnectionInfo(), true))
			{
				tables.add((Table)t);
			}
		}

		return tables;
	}


	/**
	 * Finds the next available alias allowing for multiple addition of the same table to the database
	 */
	private String createUniqueAlias(String previousValidAlias)
	{
		Tables tables = getDatabase().getTables();

		int i = 0;
		String newAlias;
		do
		{
			// Suffixes are tried from 0 upward: "Orders" gives "Orders_0", or "Orders_1" if
			// "Orders_0" is taken.
			newAlias = previousValidAlias + "_" + (i++);
		}
		while (tables.findByAlias(newAlias) >= 0);

		return newAlias;
	}


	/**
	 * Maps fields in the document between the old fields and the new fields
	 * specified by the mapInfos parameter. In some cases fields cannot be mapped.
	 * If this occurs, this method returns a collection of FieldMappingInfo
	 * objects, one for each original field in the document that could not be
	 * mapped. If the field could not be mapped automatically, the TargetField
	 * will be empty in the FieldMappingInfo object.
	 * <p>
	 * <p/>
	 * When you call this method, the controller automatically notifies listeners about
	 * various events including changes to the Fields in the document.
	 *
	 * @param mapInfos the field mappings to apply
	 * @return the fields that could not be mapped, or null if mapInfos is empty
	 * @throws com.dranetor.sdk.occa.report.lib.ReportSDKException
	 *
	 */
	public FieldMappingInfos mapFields(FieldMappingInfos mapInfos) throws ReportSDKException
	{
		checkModifyReportRight();

		if (mapInfos == null)
			throw new ReportSDKIllegalArgumentException("CRSDK00001680");
		// return immediately if mapInfos.size() == 0
		// using null instead of empty collection.
		if (mapInfos.size() == 0)
			return null;
		// Listeners get the changing event before the action is performed.
		fireOnEvent(EventType.changing, new DatabaseControllerEvent(this, DatabaseChangeType.dataSource, -1, mapInfos));

		MapFieldsAction action = new MapFieldsAction();
		action.setController(this);
		action.setMappingInfos(mapInfos);

		perform(action, true);

		return getMapFieldResult();
	}


	/**
	 * handles the results of the map fields IS call
	 *
	 * @param result
	 * @param mappingInfos
	 * @throws ReportSDKException
	 */
	void mapFieldsInternal(PropertyBag result, FieldMappingInfos mappingInfos) throws ReportSDKException
	{
		// A null server result leaves the stored unmapped fields and SQL expressions as they were.
		if (result == null)
			return;

		IReportDocument   rptDoc         = (IReportDocument) result.get("MapFieldsResultDoc");
		Strings           sqlExprs       = (Strings) result.get("MapFieldsResultSQLExpressions");
		FieldMappingInfos unmappedFields = (FieldMappingInfos) result.get("MapFieldsResultUnmappedFields");

		if (rptDoc != null)
		{
			// Both events fire only when the server returns a document.
			fireOnEvent(EventType.dataSourceChanging, new DatabaseControllerEvent(this, DatabaseChangeType.dataSource, -1, rptDoc));
			fireOnEvent(EventType.changed, new DatabaseControllerEvent(this, DatabaseChangeType.field, -1, mappingInfos));
		}

		if (sqlExprs != null)
		{
			setAffectedSQLExpressions(sqlExprs);
		}

		if (unmappedFields != null)
		{
			setMapFieldResult(unmappedFields);
		}
	}


	private void setMapFieldResult(FieldMappingInfos result)
	{
		m_MapFieldResult = result;
	}

	private FieldMappingInfos getMapFieldResult()
	{
		return m_MapFieldResult;
	}


	private Strings getAffectedSQLExpressions()
	{
		return m_affectedSQLExpressions;
	}

	private void setAffectedSQLExpressions(Strings expressions)
	{
		m_affectedSQLExpressions = expressions;
	}

	/**
	 * checks the list mapInfos for invalid mappings.
	 *
	 * @param mapInfos
	 * @return returns list of strings which are the sourcefields specified by mapInfos which cannot be properly mapped.
	 */
	protected Strings checkForInvalidMappings(FieldMappingInfos mapInfos)
	{
		Strings invalidMappings = new Strings();
		for (int i = 0; i < mapInfos.size(); i++)
		{
			IFieldMappingInfo mapInfo = mapInfos.getFieldMappingInfo(i);
			String targetName = mapInfo.getTargetField();
			// Entries with a null or empty target are skipped, so fields that were deliberately
			// left unmapped are never reported as invalid.
			if (targetName != null && !targetName.equals(""))
			{
				IField sourceField = findFieldInDatabase(mapInfo.getSourceField());
				IField targetField = findFieldInDatabase(targetName);
				// A source or target that is not found in any table counts as invalid.
				if (sourceField == null || targetField == null || !canMap(sourceField.getType(), targetField.getType()))
					invalidMappings.add(mapInfo.getSourceField());
			}
		}

		return invalidMappings;

	}


	/**
	 * can indicates whether or not the source field type can map to the target field type.
	 */
	static public boolean canMap(FieldValueType sourceType, FieldValueType targetType)
	{

		// Memo to string is allowed. String to memo is not, because the memo check below rejects
		// it.
		if (targetType == FieldValueType.stringField && (sourceType == FieldValueType.persistentMemoField
				|| sourceType == FieldValueType.transientMemoField))
		{
			// always can map memo fields to strings
			return true;
		}

		boolean isTargetMemo = (targetType == FieldValueType.persistentMemoField || targetType == FieldValueType.transientMemoField);
		boolean isSourceMemo = (sourceType == FieldValueType.persistentMemoField || sourceType == FieldValueType.transientMemoField);

		// memo fields map only to memo fields, apart from the string case above
		if (isSourceMemo != isTargetMemo)
		{
			return false;
		}
		// source is blob and dest isn't
		if (sourceType== FieldValueType.blobField && targetType!= FieldValueType.blobField)
		{
			return false;
		}
		// source isn't blob and dest is
		if (sourceType!= FieldValueType.blobField && targetType== FieldValueType.blobField)
		{
			return false;
		}

		// ok, mapping is allowed
		return true;
	}



	/**
	 * can indicates whether or not given field can be linked to the given connection
	 *
	 * @param field IField
	 * @param connection IConnection
	 * @see #canLink(FieldValueType, FieldValueType, boolean)
	 */
	public static boolean canLink(IField field, IConnection connection)
	{
		FieldValueType type = field.getType();
		// Only primitive types and member fields can be linked.
		if (!FieldValueType.isPrimitiveType(type) && type != FieldValueType.memberField)
		{
			return false;
		}
		if (!(field instanceof IDBField))
		{
			return false;
		}
		// server aggregate fields not allowed
		if (((IDBField)field).isServerAggregatable())
		{
			return false;
		}

		if (connection.getConnectionInfo().isUniverseConnection())
		{
			// hierarchy and level nodes cannot be linked
			INavigationHierarchyNode node = NavigationHierarchyNodes.findHierarchyFieldNode(connection.getNavigationHierarchyNodes(), field);

			if (node != null)
			{
				NavigationHierarchyElementType elementType = node.getNavigationHierarchyElementType();
				if (elementType == NavigationHierarchyElementType.hierarchy ||
						elementType == NavigationHierarchyElementType.valueBasedHierarchy ||
						elementType == NavigationHierarchyElementType.level)
				{
					return false;
				}
			}
			else
			{
				// With assertions disabled, a field that has no hierarchy node is still rejected.
				assert false : "failed to find NavigationHierarchyNode for DSL field";
				return false;
			}
		}
		return true;
	}

	/**
	 * can indicates whether or not given field type from the &quot;from&quot; point of the link can be linked to the given
	 * field type of the &quot;to&quot; point of the link.
	 *
	 * @param fromType      lhs java type
	 * @param toType        rhs java type
	 * @param isSameDataSource true if the two fields are from the same data source.
	 * @see #canLink(IField, IConnection)
	 */
	public static boolean canLink(FieldValueType fromType, FieldValueType toType, boolean isSameDataSource)
	{
		// Across data sources, a member field links as a string and currency links as a number.
		// Currency then links with other numbers only when the sources differ.
		FieldValueType fType = getLinkFieldType(fromType, isSameDataSource);
		FieldValueType tType = getLinkFieldType(toType, isSameDataSource);

		if (fType == tType)
		{
			// Equal types link only for this fixed set. Other equal types are decided by the
			// numeric rule below.
			if (fType == FieldValueType.currencyField || fType == FieldValueType.stringField || fType
				== FieldValueType.dateField || fType == FieldValueType.timeField || fType == FieldValueType.dateTimeField || fType
				== FieldValueType.booleanField)
			{
				return true;
			}
		}
		// Any two non-currency numeric types link, even when they differ.
		if (FieldHelper.isNumericType(fType) && fType != FieldValueType.currencyField && FieldHelper.isNumericType(tType) && tType
			!= FieldValueType.currencyField)
		{
			return true;
		}

		return false;
	}

	/**
	 * @param type java type to return the linking equivalent of
	 * @param isSameDataSource true if the two fields are from the same data source.
	 */
	private static FieldValueType getLinkFieldType(FieldValueType type, boolean isSameDataSource)
	{
		// Within one data source, types are compared unchanged.
		return isSameDataSource ? type : type == FieldValueType.memberField ? FieldValueType.stringField : type == FieldValueType.currencyField
			? FieldValueType.numberField
			: type;
	}

	/**
	 * searches the report dom for a db field with a formula name of fieldName.
	 *
	 * @param fieldName formulaName of field
	 * @return returns found field or null if no field in the dom has a formula name equal to fieldName.
	 */
	IField findFieldInDatabase(String fieldName)
	{
		IDatabase db = getDatabase();
		Tables tables = db.getTables();
		int n = tables.size();
		for (int i = 0; i < n; i++)
		{
			ITable table = tables.getTable(i);
			Fields<IField> fields = table.getDataFields();
			// Tables are searched in order, and the first table that has the formula name wins.
			int index = fields.find(fieldName, FieldDisplayNameType.formulaName, getProductLocale());
			if (index >= 0)
			{
				return fields.getField(index);
			}
		}

		return null;
	}






    /**
     * Parent report document
     */

        
    /**
     * Check the links and joins, remove any dependencies on field and remove the links and joins that are not valid any more
     * @param field  The field to remove all the dependencies to
     */
    void removeDependencies(IField field) throws ReportSDKException {
        String fieldName = field.getFormulaForm();
        IDatabase db = getDatabase();
        TableLinks links = db.getTableLinks();
        // Walk the links from the end so that removing a link leaves the indices of the ones not
        // yet visited unchanged.
        for (int i = links.size()-1; i >= 0; i--) {
            boolean changed = false;
            TableLink link = (TableLink)links.getTableLink(i);
            // Edit a deep copy so the stored link stays intact until removeTableLink or
            // modifyTableLink gets both the old and the new version.
            ITableLink newLink = (ITableLink)link.clone(true);
            IStrings sourceFieldNames = newLink.getSourceFieldNames();
            IStrings targetFieldNames = newLink.getTargetFieldNames();
            // Source and target names are parallel lists. Removing both at the same index keeps
            // each pair aligned, and walking backwards keeps the remaining indices valid. A pair
            // is dropped if the field is on either side. The match is case-insensitive on the
            // formula form.
            for (int j = sourceFieldNames.size()-1; j >= 0; j--) {
                if (fieldName.equalsIgnoreCase(sourceFieldNames.getString(j)) ||
                    fieldName.equalsIgnoreCase(targetFieldNames.getString(j)) ) {
                    changed = true;
                    sourceFieldNames.remove(j);
                    targetFieldNames.remove(j);
                }
            }
            // A link left with no field pairs is removed whole. Otherwise it is rewritten only if
            // a pair was actually dropped.
            if (sourceFieldNames.size() == 0) {
                removeTableLink (link);
            }
            else if (changed) {
                modifyTableLink(link, newLink);
            }
        }

        TableJoins joins = db.getTableJoins();
        // Same scheme as for links: walk backwards, edit a deep copy, then remove or modify the
        // join.
        for (int i = joins.size()-1; i >= 0; i--) {
            boolean changed = false;
            ITableJoin join = joins.getTableJoin(i);
            ITableJoin newJoin = (ITableJoin)join.clone(true);
            FieldLinks fieldLinks = newJoin.getFieldLinks();
            for (int j = fieldLinks.size()-1; j >= 0; j--) {
                if (fieldName.equalsIgnoreCase(fieldLinks.getFieldLink(j).getFromField().getFormulaForm()) ||
                    fieldName.equalsIgnoreCase(fieldLinks.getFieldLink(j).getToField().getFormulaForm()) ) {
                    changed = true;
                    fieldLinks.remove(j);
                }
            }
            // A join with no field links left is removed. If nothing matched, the join is not
            // touched.
            if (fieldLinks.size() == 0) {
                removeTableJoin (join);
            }
            else if (changed) {
                modifyTableJoin(join, newJoin);
            }
        }
    }    
    
    /**
     * Sets the JNDI data source name of a JDBC connection.
     * @param connectionInfo The JDBC connection info to change
     * @param optionalName The new JNDI data source name
     * @throws ReportSDKException
     */
    public void setJNDIOptionalName(IConnectionInfo connectionInfo, String optionalName) throws ReportSDKException
    {
        if (connectionInfo == null) 
        {
            throw new ReportSDKIllegalArgumentException("CRSDK00001681");
        }
        
        PropertyBag attr = connectionInfo.getAttributes();
        if (attr == null ) 
        {
            String errorString = SDKResourceManager.getString("Error_InvalidJDBCConnectionInfo", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000212", -2147467259, errorString);
        }

        String libName = attr.getStringValue("Database DLL");
        String serverType = attr.getStringValue("Server Type");

        // Only JDBC connections carry a JNDI name. They are recognised by a "JDBC" server type
        // prefix or by the JDBC library name, compared case-insensitively.
        if ( (serverType != null && serverType.startsWith("JDBC" ))  ||
              (libName != null && libName.equalsIgnoreCase("crdb_jdbc.dll")) )
        {   
            ModifyJNDIOptionalNameAction pAction = new ModifyJNDIOptionalNameAction();
            pAction.setController(this);
            pAction.m_Type = 1;
            pAction.m_RequestId = RequestID.modifyJNDIOptionalName;
            PropertyBag doBag = new PropertyBag();
            doBag.put("ConnectionInfo", connectionInfo);
            doBag.put("newOptionalName", optionalName);

            // Read the current name before anything changes, so undo can restore it. It may be
            // null, and undo then removes the attribute.
            String orgOptionalName = attr.getStringValue("JNDI Datasource Name");
            // The undo bag must identify the tables by their state after the do step, so it
            // carries a copy that already has the new name. Matching against the unchanged info
            // would find nothing once the name is applied.
            IConnectionInfo newConnectionInfo =(IConnectionInfo) connectionInfo.clone(true);
            PropertyBag newAttr = newConnectionInfo.getAttributes();
            newAttr.putStringValue("JNDI Datasource Name", optionalName);

            PropertyBag undoBag = new PropertyBag();
            undoBag.put("ConnectionInfo", newConnectionInfo);
            undoBag.put("newOptionalName", orgOptionalName);

            pAction.setParam(doBag, undoBag );
            perform(pAction, false);
        }
        else
        {
            String errorString = SDKResourceManager.getString("Error_InvalidJDBCConnectionInfo", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000213", -2147467259, errorString);
        }        
        
    }
    
    /**
     * Applies a JNDI name change to every table whose connection info matches the info in the bag.
     * This is used for both do and undo.
     */
    void modifyJNDIOptionalNameInternal(PropertyBag changeBag) throws ReportSDKException
    {
        IConnectionInfo connectionInfo = (IConnectionInfo) changeBag.get("ConnectionInfo");
        String newOptionalname = changeBag.getStringValue("newOptionalName");
        IDatabase db = getDatabase();
        Tables tables = db.getTables();
        for(int i=0; i< tables.size(); i++ )
        {
            IConnectionInfo existConnectionInfo = tables.getTable(i).getConnectionInfo();
            if(connectionInfo.isMatch(existConnectionInfo, true))
            {
                PropertyBag attr = existConnectionInfo.getAttributes();

                // A null or empty name removes the attribute rather than storing an empty value.
                // This is what lets undo return a connection to having no JNDI name.
                if(newOptionalname != null && newOptionalname.length() != 0 )
                {
                    attr.putStringValue("JNDI Datasource Name", newOptionalname);
                }else{
                    if(attr.containsKey("JNDI Datasource Name") )
                        attr.remove("JNDI Datasource Name");
                }
            }
        }
    }
        
    /**
     * Gets the names of all tables in the database that match the given <code>IConnectionInfo</code>
     * @return Strings object containing the names
     */
    private Strings getTableNames(IConnectionInfo connection) throws ReportSDKException {
        // A null connection returns null without sending a request.
        if (connection == null) {
            return null;
        }

        PropertyBag sentBag = new PropertyBag();
        sentBag.put("ConnectionInfo", connection);
        ResultInfo result = send(339, 0, sentBag);
        Object returnObj = result.getResultObj();

        // Any other result type gives null. The assert only fires when assertions are enabled.
        if (returnObj instanceof Strings)
        {
            return (Strings)returnObj;
        }
        else
        {
            assert false : "The result object should be an instance of Strings.";
            return null;
        }
    }

    /**
     * Gets the schema information for the tables specified.
     * @return Tables object containing the schema
     */
    private Tables getTableSchema(IConnectionInfo connection, Strings tableNames) throws ReportSDKException {
        // Null or empty input returns null without sending a request.
        if (connection == null || tableNames == null || tableNames.size() == 0) {
            return null;
        }

        PropertyBag sentBag = new PropertyBag();
        sentBag.put("ConnectionInfo", connection);
        sentBag.put("TableNames", tableNames);
        ResultInfo result = send(340, 0, sentBag);
        Object returnObj = result.getResultObj();

        if (returnObj instanceof Tables)
        {
            return (Tables)returnObj;
        }
        else
        {
            assert false : "The result object should be an instance of Tables.";
            return null;
        }
    }
    
    /**
     * Gets the schema information for the procedures specified.
     * @return Tables object containing the schema
     * @param connection The connection to get the table schema for
     * @param storedProcedures The stored procedures to get the schema for
     */
    private Tables getProcedureSchema(IConnectionInfo connection, ProcedureInfos storedProcedures) throws ReportSDKException {
        // Uses the same request as getTableSchema. The server sees procedure infos here instead of
        // table names.
        if (connection == null || storedProcedures == null || storedProcedures.size() == 0) {
            return null;
        }

        PropertyBag sentBag = new PropertyBag();
        sentBag.put("ConnectionInfo", connection);
        sentBag.put("ProcedureInfos", storedProcedures);
        ResultInfo result = send(340, 0, sentBag);
        Object returnObj = result.getResultObj();

        if (returnObj instanceof Tables)
        {
            return (Tables)returnObj;
        }
        else
        {
            assert false : "The result object should be an instance of Tables.";
            return null;
        }
    }    
    public String getQuerySpec(String connectionName) throws ReportSDKException
    {
        PropertyBag sendBag = new PropertyBag();
        sendBag.putStringValue("QuerySpecConnName", connectionName);       
        

        ResultInfo result = send(503, 0, sendBag);
        Object resultObj = result.getResultObj();
        // Any result other than a PropertyBag gives null.
        if( resultObj instanceof PropertyBag)
        {
            return ((PropertyBag)resultObj).getStringValue("QuerySpecString");
        }

        return null;
    }    
    
    /**
     * Get table foreign key infomation (if any)
     * @param connection IConnection
     * @param pkTable Primary Key Table, null is acceptable
     * @param fkTable Foreign Key Table, null is acceptable
     * @return ForeignKeyInfos, may be null
     * @throws ReportSDKException
     */
    public ForeignKeyInfos getForeignKeyInfo(IConnection connection, ITable pkTable, 
    		ITable fkTable) throws ReportSDKException {
        // At least one of the two tables is required. The missing one goes into the bag as null.
        if (connection == null || (pkTable == null && fkTable == null) ) {
        	throw new ReportSDKIllegalArgumentException("CRSDK00001682");
        }
        

        PropertyBag sentBag = new PropertyBag();
        sentBag.put("ForeignKeyInfoConnection", connection);
        sentBag.put("PKTable", pkTable);
        sentBag.put("FKTable", fkTable);

        ResultInfo result = send(405, 0, sentBag);
        Object returnObj = result.getResultObj();

        if (returnObj instanceof ForeignKeyInfos)
        {
            return (ForeignKeyInfos)returnObj;
        }
        else
        {
            return null;
        }
    }

    /**
     * Get various properties of the given IConnectionInfo
     * @return props A PropertyBag from server.
     * @param connection The given IConnectionInfo
     */    
    public PropertyBag getConnectionProperties(IConnectionInfo connection) throws ReportSDKException {
        if (connection == null ) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001683");
        }

        PropertyBag sentBag = new PropertyBag();
        sentBag.put("ConnectionPropertiesConnectionInfo", connection);
        // The connection name is added only when the report already holds a matching connection.
        // Otherwise the server gets the info alone.
        IConnection matchConn = findMatchingConnection(getDatabase().getConnections(), connection);
        if (matchConn != null){
            sentBag.put("ConnectionPropertiesConnectionName", matchConn.getName() );
        }

        ResultInfo result = send(409, 0, sentBag);
        Object returnObj = result.getResultObj();

        if (returnObj instanceof PropertyBag)
        {
            return (PropertyBag)returnObj;
        }
        else
        {
            return null;
        }
    }
        
    /**
     * Gets the ordered <code>FieldLinks</code>.
     * @return The set of <code>FieldLinks</code>
     */
    public FieldLinks getOrderedLinks() throws ReportSDKException {
        
        PropertyBag sentBag = new PropertyBag();
        // The server orders the links across all joins currently in the database, not just one
        // join.
        sentBag.put("AllJoins", getDatabase().getTableJoins());
        ResultInfo result = send(406, 0, sentBag);
        Object returnObj = result.getResultObj();

        if (returnObj instanceof FieldLinks)
        {
            return (FieldLinks)returnObj;
        }
        else
        {
            return null;
        }
    }

    /**
     * Set the order of the links for the join.
     * @param orderedLinks The ordered set of FieldLinks
     */
    public void setLinksOrder(FieldLinks orderedLinks) throws ReportSDKException {

        if(orderedLinks == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001684");
        }
        
        PropertyBag sentBag = new PropertyBag();
        sentBag.put("OrderedLinks", orderedLinks);
        // All current joins are sent along with the order so the server can apply it to them.
        sentBag.put("AllJoins", getDatabase().getTableJoins());
        send(407, 0, sentBag);
    }
    
    /**
     * Sets the location for a given table.
     * This method also allows you to resolve any database field to field mismatches by passing in
     * a FieldMappingInfos object that indicates the correct fields to map
     * @param curTable The current table
     * @param newObject The new location
     * @param fieldInfos Field Mapping Infos
     */
    public void setTableLocationEx(Object curTable, Object newObject, FieldMappingInfos fieldInfos) throws ReportSDKException {
        if (curTable == null || newObject == null || fieldInfos == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001685");
        }

        // Both arguments are resolved to ITable first, then the typed overload does all the
        // checks.
        ITable table = findTableFromObject(curTable);
        ITable newTable = getNewTable(table, newObject);
        setTableLocation(table, newTable, fieldInfos);
    }
    
    /**
     * Sets a new location for the given table using the new table info
     * @param curTable The current table
     * @param newTable Table to set the location to
     * @param fieldInfos Field Mapping Infos
     */
    public void setTableLocation(ITable curTable, ITable newTable, FieldMappingInfos fieldInfos) throws ReportSDKException {
        if (curTable == null || newTable == null || fieldInfos==null ) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001686");
        }
        
        // For SetTableLocation, we need to have refresh right. We will check 
        // here to make sure that the caller have refresh right before the setTableLocations 
        // will be processed.
        checkRefreshReportRight();
        
        // Only the crpe engine validates the new table's connection up front.
        if (getEngineType() == ReportEngineType.crpe)
        {
            validateTableConnection(newTable);
        }
        
        // We have to get table by alias to ensure that we have the template/cached table
        String tableAlias = curTable.getAlias();
        // The lookup by alias returns the table held by the report. The metadata check must run on
        // that table, not on the caller's object.
        ITable curTableFound = findTableByAlias(tableAlias);
        
        if (isMetaDataTable(curTableFound)) {
            String errorString = SDKResourceManager.getString("Error_SetTableLocation_BusinessElement", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000214", -2147213288, errorString);
        }
        
        if (isMetaDataTable(newTable)) {
            String errorString = SDKResourceManager.getString("Error_SetTableLocation_ToBusinessElement", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000215", -2147213288, errorString);            
        }
        
        // All validation, including the field mapping check, comes before addTempTable. A rejected
        // call therefore adds nothing to the report.
        validateTableForSetLocation(curTable, newTable);

        Strings invalidFields = checkForInvalidMappings(fieldInfos);
        if (invalidFields.size()>0) {
            String errorString = SDKResourceManager.getString("Error_InvalidFieldMapping", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000216", -2147213252, errorString);            
        }    

        
        // The temporary table reuses the current alias, so after replaceTable the report still
        // refers to the table by the same alias.
        ITable addedTable = addTempTable(newTable, curTable.getAlias(), newTable.getQualifiedName(), newTable.getConnectionInfo(), null);
        if (addedTable == null) 
        {
            String errorString = SDKResourceManager.getString("Error_SetLocationFailedToAddTable", getProductLocale());
            ReportSDKException.throwReportSDKException("CRSDK00000217", -2147213288, errorString);            
        }
        
        // The current table is replaced with the temporary one, using the caller's field mappings.
        replaceTable(curTable, addedTable, fieldInfos);
    }       
    
    /**
     * Add a connection. Does nothing.
     * @param connection The IConnection to add
     */
    public void addConnection(IConnection connection) throws ReportSDKException {
    }
    
    /**
     * Remove the given connection
     * @param connection The IConnection to remove
     */
    public void removeConnection(IConnection connection) throws ReportSDKException {
        // Tables are found by connection name, so a missing or empty name is rejected.
        if (connection == null || connection.getName() == null || connection.getName().length() == 0) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001687");
        }
        
        Tables tables = getDatabase().getConnectionTables(connection.getName());
        // A connection with no tables is a silent no-op.
        if (tables == null || tables.size() == 0) {
            return;
        }
        
        // Removing from the end keeps the indices valid while tables are removed.
        for (int i=tables.size()-1; i>=0; i--) {
            ITable curTable = tables.get(i);
            removeTable(curTable.getAlias());
        }
    }
    

    /**
     * Replace the given connection with the new one, for all tables with the connection
     * @param oldConnection The connection to replace
     * @param newConnection The new connection
     */
    public void replaceConnection(IConnection oldConnection, IConnection newConnection,
                                    int options) throws ReportSDKException {
        if (oldConnection == null || newConnection == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001688");
        }

        IConnectionInfo oci = oldConnection.getConnectionInfo();
        IConnectionInfo nci = newConnection.getConnectionInfo();

        // Passes an empty Fields set, so no particular fields are handed to the replacement.
        replaceConnection(oci, nci, new Fields(), options);
    }
    
    
    /**
     * Is the connection open?
     * @return true if open, false if not open
     * @param connection The connection to check
     */
    public boolean isConnectionOpen(IConnection connection) throws ReportSDKException {
        if (connection == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001689");
        }

        PropertyBag reqObject = new PropertyBag();

        reqObject.put("Connection", connection);
        
        ResultInfo result = send(362, 0, reqObject);
        
        // The cast assumes the reply is a PropertyBag. Any other type fails here with
        // ClassCastException.
        PropertyBag resultBag = (PropertyBag)result.getResultObj();

        
        
        // A missing bag or a missing IsOpen key is reported as a server failure instead of
        // returning false.
        if (resultBag == null || ! resultBag.containsKey("IsOpen")) {
        	int error = ReportSDKServerError.failed.value();
            ReportSDKServerException.throwReportSDKServerException("CRSDK00000218",error,"");
        }
        return resultBag.getBooleanValue("IsOpen");
    }


    /**
     * Open the given connection
     * @param connection The connection to open
     */
    public void openConnection(IConnection connection) throws ReportSDKException {    
        if (connection == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001690");
        }
        
        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Connection", connection);        
        send(360, 0, reqObject);
    }




    /**
     * Closes the given connection
     * @param connection The connection to close
     */
    public void closeConnection(IConnection connection) throws ReportSDKException {
        if (connection == null) {
            throw new ReportSDKIllegalArgumentException("CRSDK00001691");
        }
        PropertyBag reqObject = new PropertyBag();
        reqObject.put("Connection", connection);        
        send(361, 0, reqObject);
    }

   
    /**
     * Links the procedure parameters of the table to the report's parameter fields and the index fields to the table's data fields
     * @param table The ITable to hook up
     */
    void hookupTableComponents(ITable table) {

        // add the proc parameters to datadef and update this table to point to the field in datadef.
        if (table instanceof IProcedure) {
            IProcedure procedure = (IProcedure)table;
            // procedure parameters
			Fields<IParameterField> procParams = procedure.getParameters();
            // real parameter fields. The same field could exist in both sets.
            // if so, modify the proc params to point to the fields in datadef params
			Fields<IParameterField> dataDefParams = m_ReportDocument.getDataDefinition().getParameterFields();
            for (int i=0; i<procParams.size(); ++i) {
                ParameterField procParam= (ParameterField)procParams.get(i);
                // The procedure parameter is looked up by formula name among the report's
                // parameter fields.
                int foundIndex = dataDefParams.find(procParam.getFormulaForm(),
                                                    FieldDisplayNameType.formulaName, null);
                // If there is no match by formula name, the parameter is compared to each report
                // parameter's OriginalName, which covers a report parameter that was renamed. On
                // that match nothing is added, and the procedure keeps its own parameter object.
                if (foundIndex < 0) {
                    // Check the original name in case the parameter was renamed
                    boolean foundMatch = false;
					
					Iterator<IParameterField> reportParams = dataDefParams.iterator();                  
					while (reportParams.hasNext()) {
						ParameterField reportParam = (ParameterField) reportParams.next();
						String reportParamOriginalName = reportParam.getAttributes().getStringValue("OriginalName");
						if (procParam.getName().equals(reportParamOriginalName)) {
							foundMatch = true;
							break;
						}
					}
					               
                    if (!foundMatch) {
                        // The parameter is new to the report, so the procedure's object itself
                        // becomes a report parameter and both sets share it.
                        dataDefParams.add(procParam);
                    }
                }
                else {
                    // On a match, the procedure points at the report's parameter object so both
                    // sets share a single instance.
                    procParams.set(i, dataDefParams.get(foundIndex));
                }
            }
        }

        // now make sure all index fields point to correctly populated datafields
        for (IIndex index : table.getIndexes()) {
            Fields<IField> indexFields = index.getFields();
            for (int i=0; i<indexFields.size(); ++i) {
                IField fieldFromDataFields = 
                    table.getDataFields().findField(indexFields.getField(i).getFormulaForm(),
                                                    FieldDisplayNameType.formulaName, null);
                indexFields.set(i, fieldFromDataFields);
            }
        }
    }

    static public String replaceAliasInvalidCharacters(String tableAlias)
    {
        return StringUtil.replaceInvalidCharactersInAlias(tableAlias);
    }
    
    /**
     * validate if the alias name contains only valid characters for identifier name.
     * Cross tab field alias conflicting with table names is not checked here.
     * @param tableAlias
     *
     */
    static public boolean isAliasValid(String tableAlias)
    {
        // Null or empty aliases are invalid. Any other alias is valid only if the
        // invalid-character replacement leaves it unchanged, for example when it contains no
        // characters that would be replaced.
        if(null != tableAlias && tableAlias.length() > 0 
            && tableAlias.equals( replaceAliasInvalidCharacters(tableAlias) ) )
        {
            return true;
        }
        return false;
    }

}
