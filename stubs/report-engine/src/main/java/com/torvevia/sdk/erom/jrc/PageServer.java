/*
 * Stand-in for the report engine (not in this code base, not rebuilt; see README, "Stand-ins"):
 * its HTTP page server, which the viewer's HTTPReportChannel asks for page streams, on the
 * loopback address.
 */
package com.torvevia.sdk.erom.jrc;

import com.dranetor.sdk.occa.report.data.FieldValueType;
import com.dranetor.sdk.occa.report.data.IConnectionInfo;
import com.dranetor.sdk.occa.report.data.IParameterField;
import com.dranetor.sdk.occa.report.data.ParameterFieldDiscreteValue;
import com.dranetor.sdk.occa.report.data.SortDirection;
import com.dranetor.sdk.occa.report.data.Values;
import com.dranetor.sdk.occa.report.exportoptions.ReportExportFormat;
import com.dranetor.sdk.occa.report.lib.ReportSDKException;
import com.dranetor.sdk.occa.report.lib.ReportSDKServerError;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the report files of a folder: http://127.0.0.1:PORT/NAME is the report NAME (or
 * NAME.rpt) there. Each request reads the report file and answers the viewer's command (cmd) with
 * TSLV records: pages (get_pg, rfsh), the group tree (get_ttl), a page number (get_lpg, nav, srch),
 * a group path (chrt_dd, map_dd), or an export's bytes (of the pages export_opt gives). Prompt
 * values (promptex-NAME), selection formulas (sf, gf), interactive sorts (isortN) and database
 * logons (userN, passwordN) of the request count for it. The settings reportengine.http.port (0
 * takes a free port) and reportengine.reports (the folder) give the port and the folder.
 */
public class PageServer
{
    private static final String PATH = " path";

    private final HttpServer m_Server;
    private final File m_Folder;

    public PageServer(int port, File folder) throws IOException
    {
        m_Folder = folder;
        m_Server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        m_Server.createContext("/", this::handle);
    }

    public int getPort()
    {
        return m_Server.getAddress().getPort();
    }

    public PageServer start()
    {
        m_Server.start();
        return this;
    }

    public void stop()
    {
        m_Server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException
    {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        query.put(PATH, exchange.getRequestURI().getPath());
        String type = "application/x-emf";
        byte[] body;
        try
        {
            File file = new File(m_Folder, exchange.getRequestURI().getPath());
            if (!file.isFile())
            {
                file = new File(file.getPath() + EngineReport.EXTENSION);
            }
            if (!file.isFile() || !file.getCanonicalPath().startsWith(m_Folder.getCanonicalPath()))
            {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            EngineReport report = EngineReport.open(file.getPath());
            setState(report, query);
            String command = query.getOrDefault("cmd", "get_pg");
            Pages pages = new Pages(new ReportData(report, null), path(query.get("brch")));
            int pageN = Math.max(1, Math.min(Integer.parseInt(query.getOrDefault("page", "1")), pages.count()));
            switch (command)
            {
            case "get_pg":
            case "rfsh":
            {
                type = "application/x-epf";
                // first the server version (EMServerVersion): 8, for which the viewer offers each format exported here, with page ranges
                ByteArrayOutputStream page = new ByteArrayOutputStream();
                page.writeBytes(new Pages.Stream().record(512, Pages.value().u16(8)).toByteArray());
                page.writeBytes(pages.page(pageN));
                body = page.toByteArray();
                break;
            }
            case "get_ttl":
                type = "application/x-etf";
                body = Pages.totaller(pages.data, path(query.get("brch")), 0);
                break;
            case "get_lpg":
                body = Pages.pageNumber(pages.count());
                break;
            case "nav":
            {
                ReportData.Group group = pages.data.root.find(path(query.get("grp")));
                body = group == null ? Pages.serverError(52, "No such group") : Pages.pageNumber(pages.pageOf(group));
                break;
            }
            case "srch":
            {
                int found = pages.find(query.getOrDefault("text", ""), pageN, !"back".equals(query.get("dir")));
                body = found == 0 ? Pages.serverError(52, "The text was not found.") : Pages.pageNumber(found);
                break;
            }
            case "chrt_dd":
            case "map_dd":
            {
                String[] coord = query.getOrDefault("coord", "0-0").split("-");
                body = Pages.serverError(52, "Nothing to drill down on there.");
                for (Pages.Band band : pages.bands(pageN))
                {
                    int y = Integer.parseInt(coord[1]);
                    if (y >= band.y && y < band.y + band.section.getHeight() && band.group.level > 0)
                    {
                        body = Pages.groupPath(band.group.path(), band.group.name());
                    }
                }
                break;
            }
            case "export":
                type = "application/octet-stream";
                int format = format(query.getOrDefault("export_fmt", ""));
                String[] range = query.getOrDefault("export_opt", "-").replaceAll("[\\[\\]()]", "").split("-", -1);  // [first-last], [first-), (-last]
                body = format == ReportExportFormat._priteRio ? report.toBytes() : Exports.export(format, pages,
                    range[0].isEmpty() ? 0 : Integer.parseInt(range[0]), range[1].isEmpty() ? 0 : Integer.parseInt(range[1]));
                break;
            default:
                body = Pages.serverError(500, "The command " + command + " is not served.");
            }
        }
        catch (ReportSDKException e)
        {
            body = e.errorCode() == ReportData.MISSING_VALUE || e.errorCode() == ReportSDKServerError._dbLogonFailed ? prompts(query, e)
                : Pages.serverError(500, String.valueOf(e.getMessage()));
        }
        catch (RuntimeException e)
        {
            body = Pages.serverError(500, String.valueOf(e.getMessage()));
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody())
        {
            out.write(body);
        }
    }

    /**
     * A parameter value is missing: the prompt records of the report's parameters in use that have
     * no value; or a database refused its logon: the logon records of the report's connections
     * (userN and passwordN of the request answer the Nth). Then the error that asks the viewer to
     * prompt for them (54).
     */
    private byte[] prompts(Map<String, String> query, ReportSDKException error) throws IOException
    {
        boolean logon = error.errorCode() == ReportSDKServerError._dbLogonFailed;
        Pages.Stream out = new Pages.Stream();
        try
        {
            File file = new File(m_Folder, query.get(PATH));
            EngineReport report = EngineReport.open(file.isFile() ? file.getPath() : file.getPath() + EngineReport.EXTENSION);
            setState(report, query);
            for (IConnectionInfo connection : logon ? DataSources.connections(report) : new ArrayList<IConnectionInfo>())
            {
                out.record(504, Pages.value().utf8(JDBC.url(connection)).utf8("").utf8(connection.getUserName()));      // EMLogonInfo
            }
            int index = 0;
            for (Object p : report.getDocument().getDataDefinition().getParameterFields())
            {
                IParameterField field = (IParameterField)p;
                if (!logon && Prompting.inUse(report.getDocument(), field) && (field.getCurrentValues() == null || field.getCurrentValues().size() == 0))
                {
                    out.record(508, Pages.value().u8(1).utf8(field.getName()).utf8(field.getName()).utf8("").u8(viewerType(field.getType()))
                        .u8(index++).u8(field.getAllowMultiValue() ? 1 : 0).u8(field.getValueRangeKind().value())
                        .u16(0).u16(0).u8(0).u8(0).u8(1).u8(0).utf8(""));                              // EMPromptInfo
                }
            }
        }
        catch (ReportSDKException e)
        {
            return Pages.serverError(500, e.getMessage());
        }
        out.record(500, Pages.value().cint(54).utf8(logon ? error.getMessage() : "Parameter values are needed."));   // EMServerError
        return out.toByteArray();
    }

    /** The viewer's value type of a field type: 0 number, 1 currency, 2 boolean, 3 date, 4 string, 5 date-time, 6 time. */
    private static int viewerType(FieldValueType type)
    {
        switch (type.value())
        {
        case FieldValueType._currencyField: return 1;
        case FieldValueType._booleanField: return 2;
        case FieldValueType._dateField: return 3;
        case FieldValueType._stringField: return 4;
        case FieldValueType._dateTimeField: return 5;
        case FieldValueType._timeField: return 6;
        default: return 0;
        }
    }

    private static Map<String, String> query(String raw)
    {
        Map<String, String> query = new HashMap<String, String>();
        if (raw != null)
        {
            for (String pair : raw.split("&"))
            {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                query.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    /** A group path as the viewer writes it: indexes joined by '-'. */
    private static int[] path(String text)
    {
        if (text == null || text.length() == 0)
        {
            return new int[0];
        }
        String[] parts = text.split("-");
        int[] path = new int[parts.length];
        for (int i = 0; i < parts.length; i++)
        {
            path[i] = Integer.parseInt(parts[i].trim());
        }
        return path;
    }

    /** The request's prompt values, selection formulas, sorts and logons, set on the report read for it. */
    private static void setState(EngineReport report, Map<String, String> query)
    {
        for (Map.Entry<String, String> entry : query.entrySet())
        {
            if (entry.getKey().startsWith("promptex-"))
            {
                for (Object p : report.getDocument().getDataDefinition().getParameterFields())
                {
                    IParameterField field = (IParameterField)p;
                    if (field.getName().equalsIgnoreCase(entry.getKey().substring("promptex-".length())))
                    {
                        Values values = new Values();
                        for (String text : entry.getValue().split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)"))
                        {
                            // the viewer's network form: "text", numbers plain, Date(y,m,d), true/false
                            ParameterFieldDiscreteValue value = new ParameterFieldDiscreteValue();
                            text = text.trim();
                            value.setValue(Prompting.typed(field.getType(), text.startsWith("\"") && text.endsWith("\"") && text.length() > 1
                                ? text.substring(1, text.length() - 1) : text));
                            values.add(value);
                        }
                        field.setCurrentValues(values);
                    }
                }
            }
            else if (entry.getKey().startsWith("isort"))
            {
                // isortN=0:D:{field}: group N (from 0) sorted descending (D) or ascending (A); its field stays
                report.getDocument().getDataDefinition().getGroups().get(Integer.parseInt(entry.getKey().substring("isort".length())))
                    .getSort().setDirection(entry.getValue().split(":")[1].equals("D") ? SortDirection.descendingOrder : SortDirection.ascendingOrder);
            }
        }
        List<IConnectionInfo> connections = DataSources.connections(report);
        for (int n = 0; n < connections.size(); n++)   // userN and passwordN: the logon to the Nth connection, as prompts lists them
        {
            if (query.containsKey("user" + n))
            {
                DataSources.logOn(report, JDBC.url(connections.get(n)), query.get("user" + n), query.get("password" + n));
            }
        }
        if (query.containsKey("sf"))
        {
            report.getDocument().getDataDefinition().getRecordFilter().setText(query.get("sf"));
        }
        if (query.containsKey("gf"))
        {
            report.getDocument().getDataDefinition().getGroupFilter().setText(query.get("gf"));
        }
    }

    /** The SDK's export format of the viewer's format id ("crxf_pdf:0", "u2fxls:5", ...). */
    private static int format(String id)
    {
        if (id.startsWith("u2fcr")) return ReportExportFormat._priteRio;
        if (id.contains("pdf")) return ReportExportFormat._PDF;
        if (id.contains("word")) return ReportExportFormat._MSWord;
        if (id.equals("crxf_xls:10")) return ReportExportFormat._recordToMSExcel;
        if (id.contains("xls")) return ReportExportFormat._MSExcel;
        if (id.equals("crxf_rtf:1")) return ReportExportFormat._editableRTF;
        return ReportExportFormat._RTF;
    }

    /**
     * Starts the page server on the port of the setting reportengine.http.port (default 8080) for
     * the report files of the folder of the setting reportengine.reports (default: the current one).
     */
    public static void main(String[] args) throws IOException
    {
        File folder = new File(System.getProperty("reportengine.reports", "."));
        PageServer server = new PageServer(Integer.getInteger("reportengine.http.port", 8080).intValue(), folder).start();
        System.out.println("Report engine stand-in: page server on http://" + InetAddress.getLoopbackAddress().getHostAddress()
            + ":" + server.getPort() + "/ for the reports in " + folder.getAbsolutePath());
    }
}
