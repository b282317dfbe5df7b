/*
 * Part of the backend stand-in (see BackendServer): uploaded files, stored and served back by URL,
 * and the seed's files to download.
 */
package backend;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

final class FileRoutes {
    private FileRoutes() {
    }

    static void register(BackendServer server) {
        Map<String, byte[]> uploads = new HashMap<>();

        // Each uploaded file is kept; the answer is the URL that serves it.
        server.on("/api/v1/train/school/homework_center/upload_audio_oss", call -> {
            if (call.files.isEmpty()) throw new BackendServer.Refused(400, "缺少文件");
            Map.Entry<String, byte[]> file = call.files.entrySet().iterator().next();
            String name = server.store.nextId() + "_" + file.getKey();
            uploads.put(name, file.getValue());
            JsonObject answer = new JsonObject();
            answer.addProperty("url", server.origin() + "/files/" + name);
            return answer;
        });

        // Uploaded files first, then the files of stubs/server/files.
        server.under("/files/", call -> {
            String name = call.path.substring("/files/".length());
            byte[] bytes = uploads.get(name);
            if (bytes == null) {
                try {
                    bytes = Files.readAllBytes(Paths.get("stubs/server/files", name));
                } catch (IOException e) {
                    throw new BackendServer.Missing();
                }
            }
            return new BackendServer.Raw(bytes, "application/octet-stream");
        });
    }
}
