/*
 * Part of the backend stand-in (see BackendServer): a homework's reports (per grade, class and
 * student) and its per-class statistics (the second, camelCase service's work/appCount). Both are
 * computed from the homework's classes, their students ("class_students") and the students'
 * submissions, scored against the questions of the homework's paper ("exams").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class TeacherReportRoutes {
    private static final String REPORTS = "http://portal.example/report/";

    private TeacherReportRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;

        // The homework with its report pages (once reports are made, report_state 5) and each class's students.
        server.on("/api/v1/train/school/homework_center/homework", call -> {
            call.account();
            JsonObject homework = homework(store, call.param("homework_id"));
            JsonObject result = homework.deepCopy();
            boolean reported = homework.get("report_state").getAsInt() == 5;
            result.addProperty("report_url", reported ? REPORTS + "grade?homework_id=" + homework.get("homework_id") : null);
            JsonArray classes = new JsonArray();
            for (JsonElement element : homework.getAsJsonArray("classes")) {
                JsonObject group = element.getAsJsonObject();
                JsonObject out = group.deepCopy();
                out.remove("submissions");
                out.remove("comments");
                out.addProperty("report_url", reported ? REPORTS + "class?homework_class_id=" + group.get("homework_class_id") : null);
                JsonArray roster = roster(store, group);
                JsonArray students = roster == null ? null : new JsonArray();
                for (int i = 0; roster != null && i < roster.size(); i++) {
                    JsonObject student = roster.get(i).getAsJsonObject().deepCopy();
                    JsonObject work = submission(group, student.get("student_id").getAsInt());
                    boolean corrected = work != null && work.get("is_corrected").getAsInt() == 1;
                    student.addProperty("id", group.get("homework_class_id").getAsInt() * 100 + i);
                    student.addProperty("status", work == null ? 0 : 1);
                    student.addProperty("is_corrected", corrected ? 1 : 0);
                    student.addProperty("report_url", corrected && work.get("report").getAsBoolean()
                            ? REPORTS + "student?homework_id=" + homework.get("homework_id") + "&student_id=" + student.get("student_id") : null);
                    students.add(student);
                }
                out.add("students", students);
                classes.add(out);
            }
            result.add("classes", classes);
            return result;
        });

        // The counts of one class: who submitted, the score rates per question and of the class, the comments given.
        server.on("/work/appCount", call -> {
            JsonObject request = call.json();
            JsonObject teacher = request.has("token") ? store.accountOfToken(request.get("token").getAsString()) : null;
            if (teacher == null || !"teacher".equals(teacher.get("role").getAsString())) throw new BackendServer.Refused(401, "token无效");
            JsonObject homework = homework(store, request.get("homeworkId").getAsString());
            JsonObject group = null;
            for (JsonElement element : homework.getAsJsonArray("classes")) {
                if (element.getAsJsonObject().get("homework_class_id").getAsString().equals(request.get("homeworkClassId").getAsString())) {
                    group = element.getAsJsonObject();
                }
            }
            if (group == null) throw new BackendServer.Refused(404, "班级未布置该作业");
            JsonArray roster = roster(store, group);
            JsonArray submissions = group.getAsJsonArray("submissions");
            JsonObject result = new JsonObject();
            result.addProperty("workCommittedCount", submissions.size());
            result.addProperty("workUncommittedCount", (roster == null ? 0 : roster.size()) - submissions.size());
            JsonArray details = new JsonArray();
            int classScore = 0;
            int classFull = 0;
            List<JsonObject[]> questions = questions(store, homework.get("exam_id").getAsString());
            for (int q = 0; q < questions.size() && submissions.size() > 0; q++) {
                JsonObject part = questions.get(q)[0];
                JsonObject question = questions.get(q)[1];
                int full = part.get("score").getAsInt();
                int score = 0;
                int right = 0;
                for (JsonElement work : submissions) {
                    int got = work.getAsJsonObject().getAsJsonArray("scores").get(q).getAsInt();
                    score += got;
                    if (got == full) right++;
                }
                classScore += score;
                classFull += full * submissions.size();
                JsonObject detail = new JsonObject();
                detail.addProperty("questionId", question.get("id").getAsInt());
                detail.addProperty("index", q);
                detail.addProperty("qno", String.valueOf(q + 1));
                detail.addProperty("qnumber", String.valueOf(part.getAsJsonArray("questions").asList().indexOf(question) + 1));
                detail.addProperty("avgScoreRate", Math.round(score * 100f / (full * submissions.size())) + "%");
                detail.addProperty("knowledgePoint", join(question.getAsJsonArray("knowledges")));
                detail.addProperty("technicalPoint", join(question.getAsJsonArray("skill_names")));
                detail.addProperty("answerRightCount", right);
                detail.addProperty("answerWrongCount", submissions.size() - right);
                for (JsonElement comment : group.getAsJsonArray("comments")) {
                    if (comment.getAsJsonObject().get("qid").getAsInt() == question.get("id").getAsInt()) {
                        detail.add("comment", comment.getAsJsonObject().get("comment"));
                        detail.add("resource", comment.getAsJsonObject().get("resource"));
                    }
                }
                details.add(detail);
            }
            result.addProperty("classAvgScoreRate", classFull == 0 ? null : Math.round(classScore * 100f / classFull) + "%");
            result.add("workCountDetailList", details);
            return result;
        });
    }

    private static JsonObject homework(Store store, String id) {
        JsonObject homework = store.find("homeworks", "homework_id", id);
        if (homework == null) throw new BackendServer.Refused(404, "作业不存在");
        return homework;
    }

    /** The students of the class, or null for a class that has none yet. */
    private static JsonArray roster(Store store, JsonObject group) {
        JsonElement roster = store.data.getAsJsonObject("class_students").get(group.get("class_id").getAsString());
        return roster == null ? null : roster.getAsJsonArray();
    }

    private static JsonObject submission(JsonObject group, int studentId) {
        for (JsonElement work : group.getAsJsonArray("submissions")) {
            if (work.getAsJsonObject().get("student_id").getAsInt() == studentId) return work.getAsJsonObject();
        }
        return null;
    }

    /** The paper's questions in order, each with its part. */
    private static List<JsonObject[]> questions(Store store, String examId) {
        List<JsonObject[]> questions = new ArrayList<>();
        JsonObject exam = store.find("exams", "exam_id", examId);
        for (JsonElement part : exam == null ? new JsonArray() : exam.getAsJsonArray("structure")) {
            for (JsonElement question : part.getAsJsonObject().getAsJsonArray("questions")) {
                questions.add(new JsonObject[]{part.getAsJsonObject(), question.getAsJsonObject()});
            }
        }
        return questions;
    }

    private static String join(JsonArray items) {
        StringBuilder out = new StringBuilder();
        for (JsonElement item : items) out.append(out.length() > 0 ? "、" : "").append(item.getAsString());
        return out.toString();
    }
}
