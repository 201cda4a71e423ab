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

}
