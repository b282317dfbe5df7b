/*
 * Part of the backend stand-in (see BackendServer): videos.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class VideoRoutes {
    private VideoRoutes() {
    }

    static void register(BackendServer server) {
        // The videos whose fields match every field of the page's filter ("param", JSON), or all.
        server.on("/api/v1/mobile/video/video_list", call -> {
            JsonObject filter = call.params.containsKey("param") ? JsonParser.parseString(call.params.get("param")).getAsJsonObject() : new JsonObject();
            JsonArray found = new JsonArray();
            for (JsonElement video : server.store.list("videos")) {
                boolean matches = true;
                for (Map.Entry<String, JsonElement> field : filter.entrySet()) {
                    JsonElement value = video.getAsJsonObject().get(field.getKey());
                    if (value != null && !value.getAsString().equals(field.getValue().getAsString())) matches = false;
                }
                if (matches) found.add(video);
            }
            return found;
        });
    }
}
