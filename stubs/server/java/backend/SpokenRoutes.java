/*
 * Part of the backend stand-in (see BackendServer): spoken-English test papers, their question
 * types and questions.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class SpokenRoutes {
    private SpokenRoutes() {
    }

    static void register(BackendServer server) {
        // The papers of this school and subject.
        server.on("/api/v1/dcat/get_exam_list", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement exam : server.store.list("spoken_exams")) {
                JsonObject paper = exam.getAsJsonObject();
                if (paper.get("school_id").getAsString().equals(call.param("school_id"))
                        && paper.get("subject").getAsString().equals(call.param("subject"))) found.add(paper);
            }
            return found;
        });

        // A paper's questions and how many there are of each type, in the order the types first come.
        server.on("/api/v1/mobile/spoken/questions_from_exam_paper", call -> {
            JsonObject paper = server.store.find("spoken_exams", "exam_id", call.param("exam_id"));
            if (paper == null || !paper.get("grade").getAsString().equals(call.param("grade"))) {
                throw new BackendServer.Refused(404, "试卷不存在");
            }
            JsonArray questions = new JsonArray();
            JsonArray typesNum = new JsonArray();
            for (JsonElement element : server.store.list("spoken_questions")) {
                JsonObject question = element.getAsJsonObject();
                if (!question.get("exam_id").equals(paper.get("exam_id"))) continue;
                questions.add(question);
                JsonObject count = null;
                for (JsonElement num : typesNum) {
                    if (num.getAsJsonObject().get("type").equals(question.get("types"))) count = num.getAsJsonObject();
                }
                if (count == null) {
                    count = new JsonObject();
                    count.add("type", question.get("types"));
                    count.addProperty("num", 0);
                    typesNum.add(count);
                }
                count.addProperty("num", count.get("num").getAsInt() + 1);
            }
            JsonObject answer = new JsonObject();
            answer.add("questions", questions);
            answer.add("types_num", typesNum);
            return answer;
        });
    }
}
