/*
 * STAND-IN: a small replacement for the enterprise REST web service that the take-action service
 * (com.torvevia.enterprisetakeactionservice) and the data-connection service
 * (com.sap.dataconnectionservice) call. It is not that service. It serves, on loopback, what those
 * clients read: the logon token, the report-to-report receivers of a query as an Atom feed, the
 * 303 redirect of an invoked receiver, and the data connections as an Atom feed and entries, all
 * computed from the sessions, receivers and connections that its caller puts in.
 * The port comes from the setting "rest.services.port" (0 or unset: any free port).
 */
package com.dranetor.reports.stubs.rest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class EnterpriseRestServer
{
    public static final String PORT_SETTING = "rest.services.port";

    static final String ATOM = "http://www.w3.org/2005/Atom";
    static final String RRI = "http://www.sap.com/2011/rri-rs";
    static final String INVOKE_REL = "http://www.sap.com/rws/bip#invoke-receiver";
    static final String TOKEN_HEADER = "X-SAP-LogonToken";
    static final String RECEIVERS = "/actionframeworkservice/rrireceivers/";
    static final String CONNECTIONS = "/dataconnections/";

    /** A report-to-report receiver of a query: dynamic ones (field != null) match a filter on that field. */
    private static class Receiver
    {
        String title, target, field;
    }

    private final HttpServer server;
    private final String root = "/biprws";
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();   // the sessions that may log on
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();   // token -> session
    private final Map<String, List<Receiver>> receivers = new ConcurrentHashMap<String, List<Receiver>>();
    private final Map<String, String[]> connections = new LinkedHashMap<String, String[]>();   // id -> name, content
    private int tokenCount = 0;

    public EnterpriseRestServer() throws IOException
    {
        int port = Integer.getInteger(PORT_SETTING, 0).intValue();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(root + "/logon/token", this::logon);
        server.createContext(root + RECEIVERS, this::receivers);
        server.createContext(root + CONNECTIONS, this::connections);
        server.start();
    }

    /** The base URI of the REST API, e.g. http://127.0.0.1:PORT/biprws */
    public URI getBaseURI()
    {
        return URI.create("http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + root);
    }

    public void stop()
    {
        server.stop(0);
    }

    /** A serialized enterprise session that may log on. */
    public void addSession(String serializedSession)
    {
        sessions.put(serializedSession, "");
    }

    /** Ends a session: its token is refused from now on. */
    public void endSession(String serializedSession)
    {
        sessions.remove(serializedSession);
        tokens.values().removeIf(serializedSession::equals);
    }

    /**
     * Adds a receiver of the query. Invoking it redirects to target with the posted filters as query
     * parameters; with a field it is dynamic and listed only for a posted filter on that field; with
     * no target it is listed without an invoke link.
     */
    public void addReceiver(String queryId, String title, String target, String field)
    {
        Receiver r = new Receiver();
        r.title = title;
        r.target = target;
        r.field = field;
        receivers.computeIfAbsent(queryId, k -> new ArrayList<Receiver>()).add(r);
    }

    /** Adds a data connection; its properties become the elements of its DataConnection content. */
    public synchronized void addDataConnection(String id, String name, Map<String, String> properties)
    {
        StringBuilder content = new StringBuilder("<DataConnection xmlns=\"\"><id>").append(esc(id)).append("</id><name>")
                .append(esc(name)).append("</name>");
        for (Map.Entry<String, String> p : properties.entrySet())
        {
            content.append('<').append(p.getKey()).append('>').append(esc(p.getValue())).append("</").append(p.getKey()).append('>');
        }
        connections.put(id, new String[] { name, content.append("</DataConnection>").toString() });
    }

    // POST logon/token: <attrs><attr name="tokenType">serializedSession</attr><attr name="logonToken">SESSION</attr></attrs>
    private void logon(HttpExchange ex) throws IOException
    {
        String session = null;
        NodeList attrs = parse(ex).getElementsByTagNameNS(RRI, "attr");
        for (int i = 0; i < attrs.getLength(); i++)
        {
            Element a = (Element) attrs.item(i);
            if ("logonToken".equals(a.getAttribute("name")))
            {
                session = a.getTextContent();
            }
        }
        if (!"POST".equals(ex.getRequestMethod()) || session == null || !sessions.containsKey(session))
        {
            error(ex, 401, "The enterprise session is not valid.");
            return;
        }
        String token;
        synchronized (this)
        {
            token = "token-" + (++tokenCount);
        }
        tokens.put(token, session);
        // Every Atom updated value in this stub is the same fixed time, while the service it
        // imitates gives each feed and entry a real time.
        send(ex, 200, "<entry xmlns=\"" + ATOM + "\"><id>" + getBaseURI() + "/logon/token</id><title>logon</title>"
                + "<updated>2000-01-01T00:00:00Z</updated><content type=\"application/xml\"><attrs xmlns=\"" + RRI
                + "\"><attr name=\"logonToken\" type=\"string\">" + esc(token) + "</attr></attrs></content></entry>");
    }

    // GET rrireceivers/Q (static receivers), POST rrireceivers/Q (with a context: also matching dynamic
    // ones), POST rrireceivers/Q/N (invoke receiver N: 303 to its target)
    private void receivers(HttpExchange ex) throws IOException
    {
        String token = ex.getRequestHeaders().getFirst(TOKEN_HEADER);
        if (token == null || token.length() == 0 || !tokens.containsKey(token))
        {
            error(ex, 401, "The logon token is not valid.");
            return;
        }
        String[] path = ex.getRequestURI().getPath().substring((root + RECEIVERS).length()).split("/");
        List<Receiver> list = receivers.getOrDefault(path[0], new ArrayList<Receiver>());
        Map<String, String> filters = new LinkedHashMap<String, String>();
        if ("POST".equals(ex.getRequestMethod()))
        {
            NodeList fs = parse(ex).getElementsByTagNameNS(RRI, "filter");
            for (int i = 0; i < fs.getLength(); i++)
            {
                Element f = (Element) fs.item(i);
                filters.put(text(f, "field_name"), text(f, "low_value"));
            }
        }
        if (path.length == 1)
        {
            String self = getBaseURI() + RECEIVERS + path[0];
            StringBuilder feed = new StringBuilder("<feed xmlns=\"" + ATOM + "\"><id>" + self + "</id><title>" + esc(path[0])
                    + "</title><updated>2000-01-01T00:00:00Z</updated>");
            for (int i = 0; i < list.size(); i++)
            {
                Receiver r = list.get(i);
                if (r.field == null || filters.containsKey(r.field))
                {
                    feed.append("<entry><id>" + self + "/" + i + "</id><title>" + esc(r.title)
                            + "</title><updated>2000-01-01T00:00:00Z</updated>");
                    if (r.target != null)
                    {
                        feed.append("<link rel=\"" + INVOKE_REL + "\" href=\"" + self + "/" + i + "\"/>");
                    }
                    feed.append("</entry>");
                }
            }
            send(ex, 200, feed.append("</feed>").toString());
            return;
        }
        int index = Integer.parseInt(path[1]);
        if (!"POST".equals(ex.getRequestMethod()) || index >= list.size() || list.get(index).target == null)
        {
            error(ex, 404, "The receiver " + path[1] + " of query " + path[0] + " does not exist.");
            return;
        }
        StringBuilder location = new StringBuilder(list.get(index).target);
        char sep = '?';
        for (Map.Entry<String, String> f : filters.entrySet())
        {
            location.append(sep).append(URLEncoder.encode(f.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(f.getValue(), "UTF-8"));
            sep = '&';
        }
        ex.getResponseHeaders().set("Location", location.toString());
        ex.sendResponseHeaders(303, -1);
        ex.close();
    }

    // GET dataconnections/ (feed of all) and dataconnections/ID (entry with the DataConnection content)
    private synchronized void connections(HttpExchange ex) throws IOException
    {
        String id = ex.getRequestURI().getPath().substring((root + CONNECTIONS).length());
        String self = getBaseURI() + CONNECTIONS;
        if (id.length() == 0)
        {
            StringBuilder feed = new StringBuilder("<feed xmlns=\"" + ATOM + "\"><id>" + self + "</id><title>dataconnections</title>"
                    + "<updated>2000-01-01T00:00:00Z</updated>");
            for (Map.Entry<String, String[]> c : connections.entrySet())
            {
                feed.append("<entry><id>" + self + esc(c.getKey()) + "</id><title>" + esc(c.getValue()[0])
                        + "</title><updated>2000-01-01T00:00:00Z</updated></entry>");
            }
            send(ex, 200, feed.append("</feed>").toString());
        }
        else if (connections.containsKey(id))
        {
            send(ex, 200, "<entry xmlns=\"" + ATOM + "\"><id>" + self + esc(id) + "</id><title>" + esc(connections.get(id)[0])
                    + "</title><updated>2000-01-01T00:00:00Z</updated><content type=\"application/xml\">"
                    + connections.get(id)[1] + "</content></entry>");
        }
        else
        {
            error(ex, 404, "The data connection " + id + " does not exist.");
        }
    }

    private static Document parse(HttpExchange ex) throws IOException
    {
        byte[] body = ex.getRequestBody().readAllBytes();
        try
        {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            return f.newDocumentBuilder().parse(new ByteArrayInputStream(body.length == 0 ? "<none/>".getBytes() : body));
        }
        catch (Exception e)
        {
            throw new IOException(e);
        }
    }

    private static String text(Element parent, String name)
    {
        NodeList l = parent.getElementsByTagNameNS(RRI, name);
        return l.getLength() == 0 ? "" : l.item(0).getTextContent();
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException
    {
        send(ex, status, "<error><error_code>" + status + "</error_code><message>" + esc(message) + "</message></error>");
    }

    private static void send(HttpExchange ex, int status, String xml) throws IOException
    {
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody())
        {
            out.write(bytes);
        }
    }

    private static String esc(String s)
    {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
