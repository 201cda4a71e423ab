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
import com.dranetor.sdk.occa.report.data.IConnection;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.IField;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.Strings;
import com.dranetor.xml.serialization.IXMLSerializable;
import com.torvevia.sdk.erom.jrc.JDBC;
import com.torvevia.sdk.erom.remoteagent.Agent;
import com.torvevia.sdk.erom.remoteagent.Command;
import com.torvevia.sdk.erom.remoteagent.IConnectionAgentFactory;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Makes a connection agent: it offers one connection type (JDBC), keeps the connections it is
 * given by name, and lists a connection's schemas, their tables and a table's fields from the
 * database at the connection's JDBC URL.
 */
public class ConnectionAgentFactory implements IConnectionAgentFactory
{
    public Agent createAgent(Locale productLocale, String serverName)
    {
        return new ConnectionAgent(productLocale);
    }

    static final class ConnectionAgent implements Agent
    {
        private final Locale m_Locale;
        private final Map<String, IConnection> m_Connections = new LinkedHashMap<String, IConnection>();
        private final Map<String, Boolean> m_Open = new LinkedHashMap<String, Boolean>();
        private IConnection m_Last;

        ConnectionAgent(Locale locale)
        {
            m_Locale = locale;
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
                return catalog(connection, null, request.getStringValue("CatalogItemName"));
            case 377: // the tables of a schema
                return catalog(connection, (Strings)request.get("ParentPath"), null);
            case 376: // a table's fields
                return fields((ITable)request.get("Table"));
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
        private CatalogItems catalog(IConnection connection, Strings parent, String name) throws ReportSDKException
        {
            CatalogItems items = new CatalogItems();
            try (java.sql.Connection jdbc = JDBC.connect(connection.getConnectionInfo()))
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

        /** The columns of a table as fields, from the table's connection or the last one opened. */
        private Fields<IField> fields(ITable table) throws ReportSDKException
        {
            IConnectionInfo info = JDBC.url(table.getConnectionInfo()) != null || m_Last == null ? table.getConnectionInfo() : m_Last.getConnectionInfo();
            Fields<IField> fields = new Fields<IField>();
            try (java.sql.Connection jdbc = JDBC.connect(info))
            {
                String name = table.getName();
                int dot = name.lastIndexOf('.');
                try (ResultSet columns = jdbc.getMetaData().getColumns(null, dot < 0 ? null : name.substring(0, dot), dot < 0 ? name : name.substring(dot + 1), null))
                {
                    while (columns.next())
                    {
                        DBField field = new DBField();
                        field.setName(columns.getString(4));
                        field.setHeadingText(columns.getString(4));
                        field.setTableAlias(table.getAlias());
                        field.setType(JDBC.type(columns.getInt(5)));
                        field.setLength(columns.getInt(7));
                        fields.add(field);
                    }
                }
            }
            catch (SQLException e)
            {
                throw new ReportSDKException("CRSDK00000114", -2147217394, e.getMessage());
            }
            return fields;
        }

        @Deprecated
        public Locale getLocale()
        {
            return m_Locale;
        }

        public Locale getProductLocale()
        {
            return m_Locale;
        }

        public Locale getPreferredViewingLocale()
        {
            return m_Locale;
        }

        public <T> T getInternal(Class<T> classType)
        {
            return null;
        }

        public <T> T getInternal(String className, Class<T> classType)
        {
            return null;
        }

        public boolean isInProc()
        {
            return true;
        }
    }
}
