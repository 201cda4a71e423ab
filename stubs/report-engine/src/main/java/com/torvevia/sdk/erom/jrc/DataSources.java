/*
 * Stand-in for the report engine (not in this code base, not rebuilt; see README, "Stand-ins"):
 * the report's tables against their databases: locations, logons, verification.
 */
package com.torvevia.sdk.erom.jrc;

import com.dranetor.proxy.remoteagent.SQLLogonInfoRequest;
import com.dranetor.sdk.occa.report.data.ConnectionInfos;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.ITable;
import com.dranetor.sdk.occa.report.data.TableChangeFeedback;
import com.dranetor.sdk.occa.report.data.TableChangeFeedbacks;
import com.dranetor.sdk.occa.report.data.VerifyDatabaseFeedback;
import com.dranetor.sdk.occa.report.data.VerifyDatabaseFeedbacks;
import com.dranetor.sdk.occa.report.lib.PropertyBag;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * A table's location is its name and connection; verifying the database brings each table's
 * fields in line with the columns its database has now.
 */
final class DataSources
{
    private final EngineReport m_Report;

    DataSources(EngineReport report)
    {
        m_Report = report;
    }

    Object answer(int requestID, Object input) throws ReportSDKException
    {
        switch (requestID)
        {
        case 250: // a table's new location
        case 341:
            return setTableLocation(ReportAgent.bag(input));
        case 152: // the logon of the tables' connections
        {
            SQLLogonInfoRequest request = (SQLLogonInfoRequest)input;
            for (ITable table : tables())
            {
                IConnectionInfo info = table.getConnectionInfo();
                if (info != null && (request.getTableAlias() == null || request.getTableAlias().length() == 0
                    || request.getTableAlias().equalsIgnoreCase(table.getAlias())))
                {
                    info.setUserName(request.getConnectionInfo().getUserName());
                    info.setPassword(request.getConnectionInfo().getPassword());
                }
            }
            return null;
        }
        case 212: // the connections to log on to, named by their JDBC URL as the server
        {
            ConnectionInfos infos = new ConnectionInfos();
            for (IConnectionInfo connection : connections(m_Report))
            {
                IConnectionInfo info = (IConnectionInfo)connection.clone(true);
                info.getAttributes().put("Server Name", JDBC.url(info));
                info.getAttributes().put("Database Name", "");
                infos.add(info);
            }
            PropertyBag result = new PropertyBag();
            result.put("ConnInfos", infos);
            return result;
        }
        case 202: // verify: the tables' fields follow their databases
            verify(true);
            return m_Report.fetch();
        case 338: // check: what verifying would change
            return verify(false);
        case 280: // can a table be read
        {
            PropertyBag result = new PropertyBag();
            boolean connected = true;
            try
            {
                columns(table(ReportAgent.bag(input).getStringValue("TableAlias")));
            }
            catch (ReportSDKException e)
            {
                connected = false;
            }
            result.putBooleanValue("Connected", connected);
            return result;
        }
        default:
            throw ReportAgent.notServed(requestID);
        }
    }

    private List<ITable> tables()
    {
        List<ITable> tables = new ArrayList<ITable>();
        for (Object table : m_Report.getDocument().getDatabase().getTables())
        {
            tables.add((ITable)table);
        }
        return tables;
    }

    /** The connections of the report's tables, one for each JDBC URL, in the tables' order. */
    static List<IConnectionInfo> connections(EngineReport report)
    {
        List<IConnectionInfo> connections = new ArrayList<IConnectionInfo>();
        List<String> urls = new ArrayList<String>();
        for (ITable table : new DataSources(report).tables())
        {
            String url = JDBC.url(table.getConnectionInfo());
            if (url != null && !urls.contains(url))
            {
                urls.add(url);
                connections.add(table.getConnectionInfo());
            }
        }
        return connections;
    }

    /** The tables at the JDBC URL log on with the user name and password. */
    static void logOn(EngineReport report, String url, String user, String password)
    {
        for (ITable table : new DataSources(report).tables())
        {
            if (url.equals(JDBC.url(table.getConnectionInfo())))
            {
                table.getConnectionInfo().setUserName(user);
                table.getConnectionInfo().setPassword(password);
            }
        }
    }

    private ITable table(String alias) throws ReportSDKException
    {
        for (ITable table : tables())
        {
            if (table.getAlias().equalsIgnoreCase(alias))
            {
                return table;
            }
        }
        throw ReportAgent.failure("The report has no table " + alias + ".");
    }

    /** The table keeps its alias and fields and takes the new table's name and connection. */
    private ITable setTableLocation(PropertyBag request) throws ReportSDKException
    {
        String reportName = request.getStringValue("ReportName");
        EngineReport report = reportName == null || reportName.length() == 0 ? m_Report : m_Report.getSubreport(reportName);
        ITable current = (ITable)request.get("CurrentTable");
        ITable location = (ITable)request.get("NewTable");
        ITable table = new DataSources(report).table(current.getAlias());
        table.setName(location.getName());
        table.setQualifiedName(location.getQualifiedName());
        table.setConnectionInfo((IConnectionInfo)Edits.copy(location.getConnectionInfo()));
        return (ITable)table.clone(true);
    }

    /** The names of a table's columns in its database. */
    private List<String> columns(ITable table) throws ReportSDKException
    {
        List<String> columns = new ArrayList<String>();
        for (String name : (m_Report.getPushedData(table.getAlias()) != null ? m_Report.getPushedData(table.getAlias()) : ReportData.query(table)).names)
        {
            columns.add(name);
        }
        return columns;
    }

    /**
     * Compares each table's fields with its columns; with fix, adds the new columns as fields and
     * drops the fields whose columns are gone. Tables that can't be read are missing.
     */
    private VerifyDatabaseFeedbacks verify(boolean fix) throws ReportSDKException
    {
        VerifyDatabaseFeedback feedback = new VerifyDatabaseFeedback();
        feedback.setReportName("");
        Strings missing = new Strings();
        TableChangeFeedbacks changes = new TableChangeFeedbacks();
        for (ITable table : tables())
        {
            EngineReport.TableData data;
            try
            {
                data = m_Report.getPushedData(table.getAlias()) != null ? m_Report.getPushedData(table.getAlias()) : ReportData.query(table);
            }
            catch (ReportSDKException e)
            {
                missing.add(table.getAlias());
                continue;
            }
            ITable target = (ITable)table.clone(true);
            target.getDataFields().clear();
            Viewing.addFields(target, data);
            if (!sameFields(table, target))
            {
                TableChangeFeedback change = new TableChangeFeedback();
                change.setTableAlias(table.getAlias());
                change.setTargetTable(target);
                changes.add(change);
                if (fix)
                {
                    table.setDataFields(target.getDataFields());
                }
            }
        }
        feedback.setMissingTables(missing);
        feedback.setTableChangeFeedbacks(changes);
        VerifyDatabaseFeedbacks feedbacks = new VerifyDatabaseFeedbacks();
        if (missing.size() > 0 || changes.size() > 0)
        {
            feedbacks.add(feedback);
        }
        return feedbacks;
    }

    private static boolean sameFields(ITable a, ITable b)
    {
        if (a.getDataFields().size() != b.getDataFields().size())
        {
            return false;
        }
        for (int i = 0; i < a.getDataFields().size(); i++)
        {
            if (!a.getDataFields().get(i).getName().equalsIgnoreCase(b.getDataFields().get(i).getName()))
            {
                return false;
            }
        }
        return true;
    }
}
