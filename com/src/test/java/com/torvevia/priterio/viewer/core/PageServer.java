package com.torvevia.priterio.viewer.core;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Deque;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;

/**
 * Test helper: a page server on loopback that answers each command with the replies set for it,
 * as "cmd" or "cmd:page", in turn, the last one from then on; it keeps the query of every
 * request.
 */
public class PageServer implements AutoCloseable {
	private final HttpServer server;
	/**
	 * The maps and the query list are concurrent, because the handler runs on the server's threads
	 * while the test adds replies and reads queries.
	 */
	private final Map<String, Deque<byte[]>> replies = new ConcurrentHashMap<String, Deque<byte[]>>();
	public final Vector<String> queries = new Vector<String>();

	public PageServer() throws IOException {
		// Port 0 takes a free port; binding to loopback keeps the server local.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			String query = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8);
			queries.add(query);
			String cmd = parameter(query, "cmd");
			// A "cmd:page" key wins over the plain command when set, so cmd=get_pg&page=1 looks
			// for "get_pg:1" first.
			String key = replies.containsKey(cmd + ":" + parameter(query, "page")) ? cmd + ":" + parameter(query, "page") : cmd;
			Deque<byte[]> bodies = replies.get(key);
			// Replies are taken in turn while more than one remains, and the last one is only
			// peeked, so it repeats. A command with no replies gets an empty body with 200.
			byte[] body = bodies == null ? new byte[0] : bodies.size() > 1 ? bodies.poll() : bodies.peek();
			exchange.getResponseHeaders().set("Content-Type", "application/x-epf");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public PageServer reply(String key, byte[] body) {
		replies.computeIfAbsent(key, k -> new ConcurrentLinkedDeque<byte[]>()).add(body);
		return this;
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/" + path;
	}

	/** The value of a parameter in a query, or null. */
	public static String parameter(String query, String name) {
		for (String pair : query.split("&")) {
			// The match includes the "=", so "page" does not match "pages=2". The first match
			// wins.
			if (pair.startsWith(name + "="))
				return pair.substring(name.length() + 1);
		}
		return null;
	}

	public void close() {
		server.stop(0);
	}
}
