// Stand-in for the app's backend server (ApplicationInit.baseUrl): a small loopback HTTP server.
package stubs.server.backend;

import com.google.gson.JsonObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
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
 * Serves each area's endpoints. An area is one class implementing {@link Area}; add it to
 * {@link #AREAS} and its endpoints are served.
 */
public final class BackendServer {
    /** Answers one request from its query parameters and body; the reply is JSON (or XML). */
    public interface Endpoint {
        String answer(Map<String, String> query, String body) throws Exception;
    }

    /** One area's endpoints and the data they work on. */
    public interface Area {
        void register(BackendServer server);

        /** Closes what the area opened besides its routes. */
        default void stop() {
        }
    }

    /** Answers one request for raw bytes (e.g. pictures) from its path and body; null is "not found". */
    public interface BytesEndpoint {
        byte[] answer(String path, byte[] body) throws Exception;
    }

    private static List<Area> newAreas() {
        List<Area> areas = new ArrayList<>();
        areas.add(new CoreArea());
        areas.add(new StyleArea());
        areas.add(new ChatArea());
        areas.add(new ShelfArea());
        areas.add(new ReaderArea());
        areas.add(new AccountArea());
        areas.add(new StoreArea());
        return areas;
    }

    private final HttpServer server;
    private final List<Area> areas = newAreas();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        for (Area area : areas) {
            area.register(this);
        }
        server.start();
    }

    /** Starts a server on a free loopback port. */
    public static BackendServer start() throws IOException {
        return new BackendServer(0);
    }

    /** The root to set as ApplicationInit.baseUrl, ending in "/". */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public <T extends Area> T area(Class<T> type) {
        for (Area area : areas) {
            if (type.isInstance(area)) {
                return type.cast(area);
            }
        }
        throw new IllegalArgumentException(type.getName());
    }

    public void stop() {
        server.stop(0);
        for (Area area : areas) {
            area.stop();
        }
    }

    /** Serves path (e.g. "session") with the endpoint. */
    public void route(String path, final Endpoint endpoint) {
        server.createContext("/" + path, exchange -> {
            byte[] reply;
            int status = 200;
            try {
                reply = endpoint.answer(query(exchange), read(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                status = 500;
                reply = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            reply(exchange, status, reply);
        });
    }

    /** Serves path and everything under it with raw bytes. */
    public void routeBytes(String path, final BytesEndpoint endpoint) {
        server.createContext("/" + path, exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            byte[] reply;
            try {
                reply = endpoint.answer(exchange.getRequestURI().getPath(), body.toByteArray());
            } catch (Exception e) {
                reply = null;
            }
            reply(exchange, reply == null ? 404 : 200, reply == null ? new byte[0] : reply);
        });
    }

    /** A reply's envelope: its resultState, and the message when there is one. */
    static JsonObject result(int state, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("resultState", state);
        if (message != null) {
            reply.addProperty("message", message);
        }
        return reply;
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                query.put(URLDecoder.decode(key, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        boolean html = new String(body, 0, Math.min(body.length, 15), StandardCharsets.UTF_8).equals("<!DOCTYPE html>");
        exchange.getResponseHeaders().set("Content-Type", (html ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend at " + backend.url());
    }
}
