/*
 * Part of the backend stand-in (see BackendServer): the app's versions and its downloads.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;

final class AppRoutes {
    private AppRoutes() {
    }

    static void register(BackendServer server) {
        // The newest version of the seed's "app_versions"; the one sent when none is newer.
        server.on("/api/app_version", call -> {
            JsonObject newest = null;
            JsonObject sent = null;
            for (JsonElement element : server.store.list("app_versions")) {
                JsonObject version = element.getAsJsonObject();
                if (newest == null || version.get("code").getAsInt() > newest.get("code").getAsInt()) newest = version;
                if (version.get("version").getAsString().equals(call.param("version", ""))) sent = version;
            }
            if (newest == null) throw new BackendServer.Refused(404, "暂无版本信息");
            return sent != null && sent.get("code").getAsInt() >= newest.get("code").getAsInt() ? sent : newest;
        });

        // The install packages that the update dialog downloads; other names are missing.
        server.under("/upload/File/", call -> {
            String name = call.path.substring(call.path.lastIndexOf('/') + 1);
            if (!server.store.list("installers").contains(new JsonPrimitive(name))) throw new BackendServer.Missing();
            return new BackendServer.Raw(("installer " + name).getBytes(StandardCharsets.UTF_8),
                    "application/vnd.android.package-archive");
        });
    }
}
