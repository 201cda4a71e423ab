/*
 * Stand-in for the report engine (not in this code base, not rebuilt; see README, "Stand-ins"):
 * the in-process connection agent that ConnectionManager loads by name, browsing JDBC databases.
 */
package com.torvevia.reports.sdk;

import com.dranetor.proxy.remoteagent.ResultInfo;
import com.dranetor.sdk.occa.report.data.CatalogItem;
import com.dranetor.sdk.occa.report.data.CatalogItems;
import com.dranetor.sdk.occa.report.data.CatalogType;
import com.dranetor.sdk.occa.report.data.Connection;
import com.dranetor.sdk.occa.report.data.ConnectionInfo;
import com.dranetor.sdk.occa.report.data.ConnectionType;
import com.dranetor.sdk.occa.report.data.ConnectionTypes;
import com.dranetor.sdk.occa.report.data.DBField;
import com.dranetor.sdk.occa.report.data.Fields;
import com.dranetor.sdk.occa.report.data.ForeignKeyInfo;
import com.dranetor.sdk.occa.report.data.ForeignKeyInfos;
import com.dranetor.sdk.occa.report.data.ICommandTable;
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.ParameterField;
import com.dranetor.sdk.occa.report.data.ParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.ParameterFieldType;
import com.dranetor.sdk.occa.report.data.Record;
import com.dranetor.sdk.occa.report.data.Records;
import com.dranetor.sdk.occa.report.data.Table;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.Strings;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.torvevia.sdk.erom.jrc.JDBC;
import com.torvevia.sdk.erom.jrc.ReportAgent;
import com.torvevia.sdk.erom.remoteagent.Agent;
import com.torvevia.sdk.erom.remoteagent.Command;
import com.torvevia.sdk.erom.remoteagent.IConnectionAgentFactory;

import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Makes a connection agent: it offers one connection type (JDBC), keeps the connections it is
 * given by name, and answers from the database at the connection's JDBC URL: a connection's
 * schemas, their tables, a table's path, type, fields, foreign keys, rows and values, a
 * procedure's parameters and the fields of a command's query.
 */
public class ConnectionAgentFactory implements IConnectionAgentFactory
{
    public Agent createAgent(Locale productLocale, String serverName)
    {
        return new ConnectionAgent(productLocale);
    }

    /** Answers the connection requests itself; its locale and other agent members are ReportAgent's. */
    static final class ConnectionAgent extends ReportAgent
    {
        private final Map<String, IConnection> m_Connections = new LinkedHashMap<String, IConnection>();
        private final Map<String, Boolean> m_Open = new LinkedHashMap<String, Boolean>();
        private IConnection m_Last;

        ConnectionAgent(Locale locale)
        {
            super(locale, locale, null, false);
        }

        public synchronized void execute(Command command)
        {
            ResultInfo result = new ResultInfo();
            try
            {
                result.setResultObj(answer(command.getID(), (PropertyBag)command.getInput()));
            }
            catch (ReportSDKException e)
            {
                result.setResultCode(e.errorCode());
                result.setErrorMsg(e.getMessage());
            }
            command.setOutput(result);
        }

        private IXMLSerializable answer(int requestID, PropertyBag request) throws ReportSDKException
        {
            IConnection connection = request == null ? null : (IConnection)request.get("Connection");
            PropertyBag result = new PropertyBag();
            switch (requestID)
            {
            case 372: // the connection types
            {
                ConnectionTypes types = new ConnectionTypes();
                types.add(new ConnectionType("JDBC (JNDI)", "crdb_jdbc.dll", "JDBC (JNDI)", "JDBC"));
                return types;
            }
            case 373: // a new connection of a type
            {
                Connection created = new Connection();
                created.setName(request.containsKey("ConnectionName") ? request.getStringValue("ConnectionName") : "Connection" + (m_Connections.size() + 1));
                ConnectionInfo info = new ConnectionInfo();
                PropertyBag attributes = new PropertyBag();
                attributes.put("Database DLL", ((ConnectionType)request.get("ConnectionType")).getDriverName());
                attributes.put("QE_LogonProperties", new PropertyBag());
                info.setAttributes(attributes);
                created.setConnectionInfo(info);
                m_Connections.put(created.getName(), created);
                return created;
            }
            case 374: // a connection to keep
                m_Connections.put(connection.getName(), connection);
                return null;
            case 364:
                m_Connections.remove(connection.getName());
                m_Open.remove(connection.getName());
                return null;
            case 701:
                m_Connections.clear();
                m_Open.clear();
                return null;
            case 603: // the names of the connections kept
                for (String name : m_Connections.keySet())
                {
                    result.putBooleanValue(name, true);
                }
                return result;
            case 370: // the connection's settings, with the properties of the dialog put in
            case 360: // open the connection
            {
                if (request.get("UIProperties") instanceof PropertyBag)
                {
                    logonProperties(connection).putAll((PropertyBag)request.get("UIProperties"));
                }
                if (requestID == 360)
                {
                    try (java.sql.Connection jdbc = JDBC.connect(connection.getConnectionInfo()))
                    {
                        m_Open.put(connection.getName(), Boolean.TRUE);
                        m_Last = connection;
                    }
                    catch (SQLException e)
                    {
                        throw new ReportSDKException("CRSDK00000112", -2147217394, "The connection can't be opened: " + e.getMessage());
                    }
                }
                result.put("ConnectionInfo", connection.getConnectionInfo());
                return result;
            }
            case 361:
                m_Open.remove(connection.getName());
                return null;
            case 362:
                result.putBooleanValue("IsOpen", m_Open.containsKey(connection.getName()));
                return result;
            case 409: // the properties of a connection by name
            {
                IConnection named = m_Connections.get(request.getStringValue("ConnectionPropertiesConnectionName"));
                return named == null ? result : named.getConnectionInfo().getAttributes();
            }
            case 371: // the schemas, or the tables of a name
                return catalog(connection.getConnectionInfo(), null, request.getStringValue("CatalogItemName"));
            case 377: // the tables of a schema
                return catalog(connection.getConnectionInfo(), (Strings)request.get("ParentPath"), null);
            case 376: // a table's fields
                return fields((ITable)request.get("Table"));
            case 559: // the fields of a command's query
                return queryFields((ICommandTable)request.get("Table"));
            case 382: // a procedure's parameters
                return parameters((ITable)request.get("Table"));
            case 405: // the foreign keys from one table to the other (either may be left out)
                return foreignKeys((ITable)request.get("PKTable"), (ITable)request.get("FKTable"));
            case 561: // a table's path in the catalog
                return tableItem((ITable)request.get("Table")).getQualifiedPath();
            case 562: // a table's catalog type
                result.put("CatalogType", tableItem((ITable)request.get("Table")).getType());
                return result;
            case 563: // an alias that no table of the last connection opened has as its name, in any case
            {
                CatalogItems tables = m_Last == null ? new CatalogItems() : catalog(m_Last.getConnectionInfo(), new Strings(), null);
                boolean unique = true;
                for (int i = 0; i < tables.size(); i++)
                {
                    unique &= !tables.getCatalogItem(i).getName().equalsIgnoreCase(request.getStringValue("OldTableAlias"));
                }
                result.putBooleanValue("IsTableAliasUnique", unique);
                return result;
            }
            case 137: // a table's first rows, or a field's distinct values
                return browse((ITable)request.get("Table"), (IField)request.get("Field"), request.getIntValue("RecordNumber"));
            case 560: // a JDBC connection has no logon token
                result.put("LogonToken", "");
                return result;
            case 375: // a connection's new settings, parameters, description or name
            {
                IConnection kept = m_Connections.containsKey(connection.getName()) ? m_Connections.remove(connection.getName()) : connection;
                Boolean open = m_Open.remove(connection.getName());
                if (request.containsKey("NewConnectionInfo")) kept.setConnectionInfo((IConnectionInfo)request.get("NewConnectionInfo"));
                if (request.containsKey("NewParameters")) kept.setParameters((Fields)request.get("NewParameters"));
                if (request.containsKey("NewDescription")) kept.setDescription(request.getStringValue("NewDescription"));
                if (request.containsKey("NewName")) kept.setName(request.getStringValue("NewName"));
                m_Connections.put(kept.getName(), kept);
                if (open != null) m_Open.put(kept.getName(), open);
                return null;
            }
            default:
                throw new ReportSDKException("CRSDK00000026", -2147467263, "Request " + requestID + " is not served by the connection agent stand-in.");
            }
        }

        private static PropertyBag logonProperties(IConnection connection)
        {
            PropertyBag attributes = connection.getConnectionInfo().getAttributes();
            if (!(attributes.get("QE_LogonProperties") instanceof PropertyBag))
            {
                attributes.put("QE_LogonProperties", new PropertyBag());
            }
            return (PropertyBag)attributes.get("QE_LogonProperties");
        }

        /** Schemas (no parent), a schema's tables (its path), or the tables of a name. */
        private CatalogItems catalog(IConnectionInfo info, Strings parent, String name) throws ReportSDKException
        {
            CatalogItems items = new CatalogItems();
            try (java.sql.Connection jdbc = JDBC.connect(info))
            {
                DatabaseMetaData metaData = jdbc.getMetaData();
                if (parent == null && name == null)
                {
                    try (ResultSet schemas = metaData.getSchemas())
                    {
                        while (schemas.next())
                        {
                            items.add(item(schemas.getString(1), CatalogType.schema, schemas.getString(1)));
                        }
                    }
                }
                else
                {
                    String schema = parent == null || parent.size() == 0 ? null : parent.getString(parent.size() - 1);
                    try (ResultSet tables = metaData.getTables(null, schema, name, new String[] {"TABLE", "VIEW"}))
                    {
                        while (tables.next())
                        {
                            items.add(item(tables.getString(3), "VIEW".equals(tables.getString(4)) ? CatalogType.view : CatalogType.table,
                                tables.getString(2), tables.getString(3)));
                        }
                    }
                }
            }
            catch (SQLException e)
            {
                throw new ReportSDKException("CRSDK00000108", -2147217394, e.getMessage());
            }
            return items;
        }

        private static CatalogItem item(String name, CatalogType type, String... path)
        {
            CatalogItem item = new CatalogItem();
            item.setName(name);
            item.setType(type);
            Strings qualifiedPath = new Strings();
            for (String part : path)
            {
                qualifiedPath.add(part);
            }
            item.setQualifiedPath(qualifiedPath);
            return item;
        }

        /** A table's database: its connection's, or the last one opened. */
        private IConnectionInfo info(ITable table)
        {
            return JDBC.url(table.getConnectionInfo()) != null || m_Last == null ? table.getConnectionInfo() : m_Last.getConnectionInfo();
        }

        /** The schema (or null) and the name of a table named "Schema.Table" or "Table". */
        private static String[] split(String name)
        {
            int dot = name.lastIndexOf('.');
            return new String[] {dot < 0 ? null : name.substring(0, dot), name.substring(dot + 1)};
        }

        private static DBField field(String name, String tableAlias, int sqlType, int length)
        {
            DBField field = new DBField();
            field.setName(name);
            field.setHeadingText(name);
            field.setTableAlias(tableAlias);
            field.setUniqueID(name);
            field.setType(JDBC.type(sqlType));
            field.setLength(length);
            return field;
        }

        /** The columns of a table as fields. */
        private Fields<IField> fields(ITable table) throws ReportSDKException
        {
            Fields<IField> fields = new Fields<IField>();
            try (java.sql.Connection jdbc = JDBC.connect(info(table)))
            {
                String[] name = split(table.getName());
                try (ResultSet columns = jdbc.getMetaData().getColumns(null, name[0], name[1], null))
                {
                    while (columns.next())
                    {
                        fields.add(field(columns.getString(4), table.getAlias(), columns.getInt(5), columns.getInt(7)));
                    }
                }
            }
            catch (SQLException e)
            {
                throw new ReportSDKException("CRSDK00000114", -2147217394, e.getMessage());
            }
            return fields;
        }

        /** The columns of a command's query as fields. */
        private Fields<IField> queryFields(ICommandTable table) throws ReportSDKException
        {
            Fields<IField> fields = new Fields<IField>();
            try (java.sql.Connection jdbc = JDBC.connect(info(table)); PreparedStatement query = jdbc.prepareStatement(table.getCommandText()))
            {
                ResultSetMetaData columns = query.getMetaData();
                for (int i = 1; i <= columns.getColumnCount(); i++)
                {
                    fields.add(field(columns.getColumnLabel(i), table.getAlias(), columns.getColumnType(i), columns.getColumnDisplaySize(i)));
                }
            }
            catch (SQLException e)
            {
                throw new ReportSDKException("CRSDK00000114", -2147217394, e.getMessage());
            }
            return fields;
        }

        /** The input parameters of a procedure. */
        private Fields<IParameterField> parameters(ITable procedure) throws ReportSDKException
        {
            Fields<IParameterField> parameters = new Fields<IParameterField>();
            try (java.sql.Connection jdbc = JDBC.connect(info(procedure)))
            {
                String[] name = split(procedure.getName());
                try (ResultSet columns = jdbc.getMetaData().getProcedureColumns(null, name[0], name[1], null))
                {
                    while (columns.next())
                    {
                        if (columns.getInt(5) == DatabaseMetaData.procedureColumnIn || columns.getInt(5) == DatabaseMetaData.procedureColumnInOut)
                        {
                            ParameterField parameter = new ParameterField();
                            parameter.setName(columns.getString(4));
                            parameter.setType(JDBC.type(columns.getInt(6)));
                            parameter.setParameterType(ParameterFieldType.storedProcedureParameter);
                            parameters.add(parameter);
                        }
                    }
                }
            }
            catch (SQLException e)
            {
                throw new ReportSDKException("CRSDKXXXXXXXX", -2147217394, e.getMessage());
            }
            return parameters;
        }

        /** Each foreign key with its columns and the primary key columns they refer to. */
        private ForeignKeyInfos foreignKeys(ITable primary, ITable foreign) throws ReportSDKException
        {
            ForeignKeyInfos infos = new ForeignKeyInfos();
            try (java.sql.Connection jdbc = JDBC.connect(info(primary != null ? primary : foreign)))
            {
                DatabaseMetaData metaData = jdbc.getMetaData();
                String[] pk = primary == null ? null : split(primary.getName());
                String[] fk = foreign == null ? null : split(foreign.getName());
                try (ResultSet keys = pk == null ? metaData.getImportedKeys(null, fk[0], fk[1]) : fk == null ? metaData.getExportedKeys(null, pk[0], pk[1])
                    : metaData.getCrossReference(null, pk[0], pk[1], null, fk[0], fk[1]))
                {
                    ForeignKeyInfo info = null;
                    while (keys.next())
                    {
                        if (keys.getInt(9) == 1) // a key's first column
                        {
                            info = new ForeignKeyInfo();
                            info.setPrimaryKeyTable(primary != null ? primary : table(keys.getString(2), keys.getString(3)));
                            info.setForeignKeyTable(foreign != null ? foreign : table(keys.getString(6), keys.getString(7)));
                            info.setPrimaryKeyFields(new Fields<IField>());
                            info.setForeignKeyFields(new Fields<IField>());
                            infos.add(info);
                        }
                        info.getPrimaryKeyFields().add(field(keys.getString(4), info.getPrimaryKeyTable().getAlias(), java.sql.Types.NULL, 0));
                        info.getForeignKeyFields().add(field(keys.getString(8), info.getForeignKeyTable().getAlias(), java.sql.Types.NULL, 0));
                    }
                }
            }
            catch (SQLException e)
            {
                throw new ReportSDKException("CRSDK00000114", -2147217394, e.getMessage());
            }
            return infos;
        }

        private static ITable table(String schema, String name)
        {
            Table table = new Table();
            table.setName(schema == null ? name : schema + "." + name);
            table.setAlias(name);
            return table;
        }

        /** A table's item in its catalog. */
        private CatalogItem tableItem(ITable table) throws ReportSDKException
        {
            String[] name = split(table.getName());
            Strings schema = new Strings();
            if (name[0] != null)
            {
                schema.add(name[0]);
            }
            CatalogItems items = catalog(info(table), schema, name[1]);
            if (items.size() == 0)
            {
                throw new ReportSDKException("CRSDK00000114", -2147217394, "The database has no table " + table.getName() + ".");
            }
            return items.getCatalogItem(0);
        }

        /** A table's first rows, or the distinct values of its field in order; at most limit of them (0: all). */
        private IXMLSerializable browse(ITable table, IField field, int limit) throws ReportSDKException
        {
            String name = table.getName().matches("[A-Za-z0-9_.$]+") ? table.getName() : "\"" + table.getName().replace("\"", "\"\"") + "\"";
            String column = field == null ? null : field.getName().matches("[A-Za-z0-9_$]+") ? field.getName() : "\"" + field.getName().replace("\"", "\"\"") + "\"";
            try (java.sql.Connection jdbc = JDBC.connect(info(table)); java.sql.Statement statement = jdbc.createStatement())
            {
                statement.setMaxRows(Math.max(0, limit));
                try (ResultSet rows = statement.executeQuery(field == null ? "SELECT * FROM " + name : "SELECT DISTINCT " + column + " FROM " + name + " ORDER BY 1"))
                {
                    Records records = new Records();
                    Values values = new Values();
                    while (rows.next())
                    {
                        if (field == null)
                        {
                            Record record = new Record();
                            for (int i = 1; i <= rows.getMetaData().getColumnCount(); i++)
                            {
                                record.add(rows.getObject(i));
                            }
                            records.add(record);
                        }
                        else
                        {
                            ParameterFieldDiscreteValue value = new ParameterFieldDiscreteValue();
                            value.setValue(rows.getObject(1));
                            values.add(value);
                        }
                    }
                    return field == null ? records : values;
                }
            }
            catch (SQLException e)
            {
                throw new ReportSDKException(field == null ? "CRSDK00000116" : "CRSDK00000117", -2147217394, e.getMessage());
            }
        }
    }
}
