/*
 * Part of the backend stand-in (see BackendServer): spoken-English test papers, their question
 * types and questions, and the students' answer sheets.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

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

        // A student's answer sheet for a paper (its recordings' URLs); a later one replaces the earlier.
        server.on("/api/v1/mobile/spoken/submit_answer", call -> {
            JsonObject account = call.account();
            if (!account.get("role").getAsString().equals("student")) throw new BackendServer.Refused(403, "仅学生可提交");
            JsonObject sheet = call.json();
            if (!sheet.has("exam_no") || server.store.find("spoken_exams", "exam_id", sheet.get("exam_no").getAsString()) == null) {
                throw new BackendServer.Refused(404, "试卷不存在");
            }
            int answered = 0;
            for (String part : new String[]{"read_answer", "speech_answer"}) {
                if (sheet.has(part)) answered += sheet.getAsJsonObject(part).getAsJsonArray("answers").size();
            }
            if (answered == 0) throw new BackendServer.Refused(400, "答卷为空");
            Iterator<JsonElement> kept = server.store.list("spoken_sheets").iterator();
            while (kept.hasNext()) {
                JsonObject earlier = kept.next().getAsJsonObject();
                if (earlier.get("user_id").equals(account.get("user_id")) && earlier.get("exam_no").equals(sheet.get("exam_no"))) kept.remove();
            }
            sheet.add("user_id", account.get("user_id"));
            server.store.list("spoken_sheets").add(sheet);
            return new JsonObject();
        });
    }
}
