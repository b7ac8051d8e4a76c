/*
 * Runs a JDK HttpServer on localhost for tests. Every request on any path gets the status and body
 * given at construction. Each request's method and URI, its apikey header and its body are
 * appended to the public lists in arrival order. url builds addresses on the chosen port, and stop
 * frees it.
 */
package com.quatevo.qnmpsb;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** The test's own HTTP server on this machine: answers every request with one reply and keeps the bodies. */
public class LocalServer {
    public final List<String> bodies = new ArrayList<String>();
    public final List<String> paths = new ArrayList<String>();
    public final List<String> headers = new ArrayList<String>();
    private final HttpServer server;

    public LocalServer(final int status, final String reply) throws IOException {
        // Port 0 lets the system pick a free port, which url reads back from the bound address.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            paths.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            // String.valueOf turns a missing header into "null", so the list keeps one entry per
            // request.
            headers.add(String.valueOf(exchange.getRequestHeaders().getFirst("apikey")));
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
            byte[] body = reply.getBytes("UTF-8");
            // The length given is the exact byte count of the UTF-8 reply, not its character
            // count.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }
}
