/*
 * Stand-in for the app's backend (every host that the app names): a small HTTP server on this
 * machine. It answers each path the app calls in the envelope {code, msg, data}, computing the
 * answer from the seed data (stubs/server/seed/*.json) and what the app sent.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {
    /** A path's answer; throws Refused for a refusal with its message. */
    public interface Route {
        Object answer(Call call);
    }

    public static class Refused extends RuntimeException {
        final int code;

        public Refused(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A file that a file path does not hold: answered with HTTP 404, as a file server does. */
    public static class Missing extends RuntimeException {
    }

    /** A file answered as it is, outside the envelope (downloads, uploaded files). */
    public static class Raw {
        final byte[] bytes;
        final String type;

        public Raw(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    public final Store store;
    private final HttpServer http;
    private final Map<String, Route> exact = new LinkedHashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();
    private final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    private BackendServer(int port) throws IOException {
        store = Store.load(System.getProperty("backend.seed", "stubs/server/seed"));
        Routes.registerAll(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** This server's origin, for the app's Api setting. */
    public String origin() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Answers this exact path (a trailing slash is ignored). */
    public void on(String path, Route route) {
        exact.put(trim(path), route);
    }

    /** Answers every path under this prefix. */
    public void under(String prefix, Route route) {
        prefixes.put(prefix, route);
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    /** What the server has logged so far (the SMS codes it "sends" among them). */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private static String trim(String path) {
        return path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject envelope = new JsonObject();
        try {
            Call call = new Call(exchange, store);
            String path = trim(exchange.getRequestURI().getPath());
            Route route = exact.get(path);
            if (route == null) {
                for (Map.Entry<String, Route> prefix : prefixes.entrySet()) {
                    if (path.startsWith(prefix.getKey())) route = prefix.getValue();
                }
            }
            if (route == null) throw new Refused(404, "无此接口: " + path);
            Object data;
            synchronized (store) {
                data = route.answer(call);
            }
            if (data instanceof Raw) {
                send(exchange, 200, ((Raw) data).bytes, ((Raw) data).type);
                return;
            }
            envelope.addProperty("code", 200);
            envelope.addProperty("msg", "操作成功");
            envelope.add("data", Store.GSON.toJsonTree(data));
        } catch (Missing missing) {
            send(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            return;
        } catch (Refused refused) {
            envelope.addProperty("code", refused.code);
            envelope.addProperty("msg", refused.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.addProperty("code", 500);
            envelope.addProperty("msg", "服务器错误");
        }
        send(exchange, 200, envelope.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("backend on " + server.origin());
    }
}
