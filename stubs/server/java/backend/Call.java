/*
 * Part of the backend stand-in (see BackendServer): one request as a route sees it.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Call {
    public final String method;
    public final String path;
    /** Query and form fields together. */
    public final Map<String, String> params = new HashMap<>();
    /** Uploaded files by their original name (multipart). */
    public final Map<String, byte[]> files = new HashMap<>();
    public final String authorization;
    private final byte[] body;
    private final Store store;

    Call(HttpExchange exchange, Store store) throws IOException {
        this.store = store;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        authorization = exchange.getRequestHeaders().getFirst("Authorization");
        body = readAll(exchange.getRequestBody());
        parseForm(exchange.getRequestURI().getRawQuery());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/form-data")) {
            Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), params, files);
        }
    }

    /** A required field; a missing one is refused. */
    public String param(String name) {
        String value = params.get(name);
        if (value == null || value.isEmpty()) throw new BackendServer.Refused(400, "缺少参数: " + name);
        return value;
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? fallback : value;
    }

    /** The JSON body. */
    public JsonObject json() {
        JsonElement element = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        if (!element.isJsonObject()) throw new BackendServer.Refused(400, "请求格式错误");
        return element.getAsJsonObject();
    }

    /** The account (student or teacher, from the seed's "accounts") that the token stands for; none is refused. */
    public JsonObject account() {
        JsonObject account = store.accountOfToken(authorization);
        if (account == null) throw new BackendServer.Refused(401, "登录已过期，请重新登录");
        return account;
    }

    private void parseForm(String raw) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
