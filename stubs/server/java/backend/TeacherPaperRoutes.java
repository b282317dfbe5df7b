/*
 * Part of the backend stand-in (see BackendServer): the teachers' paper library, the question
 * types and papers of the exam service, and the non-intelligence questionnaires.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class TeacherPaperRoutes {
    private TeacherPaperRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;

        // One page (1-based) of the papers of this grade and subject whose train type is one of those sent.
        server.on("/api/v1/train/school/homework_center/homework_resource_list", call -> {
            call.account();
            JsonObject filter = call.json();
            JsonArray types = filter.has("train_type") && filter.get("train_type").isJsonArray() ? filter.getAsJsonArray("train_type") : new JsonArray();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : store.list("homework_resources")) {
                JsonObject paper = element.getAsJsonObject();
                if (same(paper, filter, "grade") && same(paper, filter, "subject") && types.contains(paper.get("train_type"))) {
                    found.add(paper);
                }
            }
            return HomeworkRoutes.page(filter, found);
        });

        // Every subject's question types, keyed by subject id; with ?subject= that subject's list.
        server.on("/api/v1/mobile/home/question_types", call -> call.params.containsKey("subject")
                ? store.data.getAsJsonObject("question_types").get(call.param("subject"))
                : store.data.getAsJsonObject("question_types"));

        // The exam service knows a paper by the last 8 digits of its id.
        server.on("/api/v1/examlib/get_exam_details", call -> {
            for (JsonElement element : store.list("exams")) {
                JsonObject exam = element.getAsJsonObject();
                String id = exam.get("exam_id").getAsString();
                if (id.substring(Math.max(0, id.length() - 8)).equals(call.param("exam_id"))
                        && exam.get("subject").getAsString().equals(call.param("subject"))) {
                    return exam;
                }
            }
            throw new BackendServer.Refused(404, "试卷不存在");
        });

        server.on("/api/question/exam/question_from_exam_paper", call -> {
            JsonObject paper = store.find("questionnaires", "exam_id", call.param("exam_id"));
            if (paper == null) throw new BackendServer.Refused(404, "试卷不存在");
            return paper;
        });
    }

    private static boolean same(JsonObject a, JsonObject b, String field) {
        return b.has(field) && a.get(field).getAsInt() == b.get(field).getAsInt();
    }
}
