/*
 * Part of the backend stand-in (see BackendServer): its data, read from the seed files at start
 * (each file's top-level keys merged into one object) and changed by what the app sends.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Store {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final JsonObject data = new JsonObject();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private int lastId = 900000;

    static Store load(String dir) throws IOException {
        Store store = new Store();
        File[] files = new File(dir).listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) throw new IOException("no seed data in " + dir);
        Arrays.sort(files);
        for (File file : files) {
            JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : seed.entrySet()) store.data.add(entry.getKey(), entry.getValue());
        }
        return store;
    }

    /** A list of the seed (created empty when absent). */
    public JsonArray list(String key) {
        if (!data.has(key)) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    /** The first object of that list whose field has this value (compared as text), or null. */
    public JsonObject find(String key, String field, Object value) {
        for (JsonElement element : list(key)) {
            JsonObject object = element.getAsJsonObject();
            if (object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsString().equals(String.valueOf(value))) {
                return object;
            }
        }
        return null;
    }

    public int nextId() {
        return ++lastId;
    }

    /** A new token for this account, as the app will send it back ("Bearer ..."). */
    public String issueToken(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put("Bearer " + token, account);
        return token;
    }

    /** Makes a token that the app already holds stand for this account (tests start signed in). */
    public void grantToken(String bearerToken, JsonObject account) {
        tokens.put(bearerToken, account);
    }

    JsonObject accountOfToken(String authorization) {
        return authorization == null ? null : tokens.get(authorization);
    }
}
