/*
 * Part of the backend stand-in (see BackendServer): the teacher's homework centre. Homework is set
 * to the teacher's classes (their students: "homework_students") from a paper of the library
 * ("homework_resources", its questions in "exams"); each student's submission holds the objective
 * answers, the pictures of the written answers, the teacher's scores and comments; the comments on
 * a question for a class, the class statistics and the reports are worked out from them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class HomeworkRoutes {
    private static final String CENTER = "/api/v1/train/school/homework_center/";
    private static final String REPORTS = "http://portal.example/report/";

    private HomeworkRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;

        // The teacher's homework, newest (highest id) first, of a class and train types (0 / none = all), a page at a time.
        server.on(CENTER + "homework_list", call -> {
            JsonObject teacher = call.account();
            JsonObject query = call.json();
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : store.list("homeworks")) {
                JsonObject homework = element.getAsJsonObject();
                if (homework.get("teacher_id").getAsInt() != teacher.get("teacher_id").getAsInt()) continue;
                if (number(query, "class_id") != 0 && classOf(homework, "class_id", number(query, "class_id")) == null) continue;
                if (number(query, "subject") != 0 && homework.get("subject").getAsInt() != number(query, "subject")) continue;
                if (!typeMatches(query, homework.get("train_type").getAsInt())) continue;
                found.add(homework);
            }
            found.sort((a, b) -> b.get("homework_id").getAsInt() - a.get("homework_id").getAsInt());
            return page(query, found);
        });

        // Sets a paper as homework to the teacher's classes; the deadline (seconds) must lie ahead.
        server.on(CENTER + "homework_set2", call -> {
            JsonObject teacher = call.account();
            JsonObject sent = call.json();
            JsonObject paper = store.find("homework_resources", "homework_resource_id", sent.get("homework_resource_id").getAsLong());
            if (paper == null) throw new BackendServer.Refused(400, "请选择试卷");
            String name = sent.has("homework_name") ? sent.get("homework_name").getAsString().trim() : "";
            if (name.isEmpty()) throw new BackendServer.Refused(400, "请填写作业名称");
            long dealline = sent.get("dealline").getAsLong();
            if (dealline <= System.currentTimeMillis() / 1000) throw new BackendServer.Refused(400, "截止时间须晚于当前时间");
            JsonArray classes = new JsonArray();
            for (JsonElement classId : sent.getAsJsonArray("class_ids")) {
                JsonObject teacherClass = teacherClass(teacher, classId.getAsInt());
                if (teacherClass == null) throw new BackendServer.Refused(400, "不能布置给该班级");
                JsonObject homeworkClass = new JsonObject();
                homeworkClass.addProperty("class_id", classId.getAsInt());
                homeworkClass.add("class_name", teacherClass.get("nickname"));
                homeworkClass.addProperty("homework_class_id", store.nextId());
                homeworkClass.addProperty("dealline", dealline);
                classes.add(homeworkClass);
            }
            if (classes.size() == 0) throw new BackendServer.Refused(400, "请选择班级");
            JsonObject homework = new JsonObject();
            homework.addProperty("homework_id", store.nextId());
            homework.add("teacher_id", teacher.get("teacher_id"));
            homework.addProperty("homework_name", name);
            for (String field : new String[]{"exam_id", "exam_name", "subject", "train_type"}) homework.add(field, paper.get(field));
            homework.addProperty("school_id", 0);
            homework.addProperty("type", 0);
            homework.addProperty("need_correct", sent.get("correct_type").getAsInt() == 1 ? 1 : 0);
            homework.addProperty("report_state", 0);
            homework.add("time_limit", sent.get("time_limit"));
            homework.add("correct_type", sent.get("correct_type"));
            homework.add("classes", classes);
            store.list("homeworks").add(homework);
            return new JsonObject();
        });

        // Who of the class has handed the homework in (status 1) and who of them is corrected.
        server.on(CENTER + "homework_submit_statistics", call -> {
            JsonObject homework = homework(store, call);
            JsonObject homeworkClass = classOf(homework, "homework_class_id", Integer.parseInt(call.param("homework_class_id")));
            if (homeworkClass == null) throw new BackendServer.Refused(404, "班级不存在");
            JsonArray students = new JsonArray();
            JsonObject names = new JsonObject();
            for (JsonObject student : students(store, homeworkClass)) {
                JsonObject submission = submission(store, homework, student.get("student_id").getAsInt());
                JsonObject row = new JsonObject();
                row.add("student_id", student.get("student_id"));
                row.addProperty("status", submission == null ? 0 : 1);
                row.addProperty("is_corrected", submission == null ? 0 : submission.get("is_corrected").getAsInt());
                students.add(row);
                names.add(student.get("student_id").getAsString(), student.get("name"));
            }
            JsonObject answer = new JsonObject();
            answer.add("students", students);
            answer.add("student_dict", names);
            return answer;
        });

        // Reminds the class's students who have not handed in (through the log); refused past the deadline.
        server.on(CENTER + "homework_notify", call -> {
            JsonObject homework = homework(store, call);
            JsonObject homeworkClass = classOf(homework, "class_id", Integer.parseInt(call.param("class_id")));
            if (homeworkClass == null) throw new BackendServer.Refused(404, "班级不存在");
            if (homeworkClass.get("dealline").getAsLong() < System.currentTimeMillis() / 1000) {
                throw new BackendServer.Refused(400, "当前班级作业已超过提交时间！");
            }
            List<String> names = new ArrayList<>();
            for (JsonObject student : students(store, homeworkClass)) {
                if (submission(store, homework, student.get("student_id").getAsInt()) == null) names.add(student.get("name").getAsString());
            }
            server.log("作业提醒 " + homework.get("homework_name").getAsString() + ": " + String.join("、", names));
            return new JsonObject();
        });

        // One student's submission as the teacher corrects it: the objective grid, the written parts.
        server.on(CENTER + "homework_teacher_check_detail", call -> {
            JsonObject homework = homework(store, call);
            JsonObject paper = paper(store, homework);
            JsonObject submission = submission(store, homework, Integer.parseInt(call.param("student_id")));
            if (submission == null) throw new BackendServer.Refused(400, "该学生尚未提交作业");
            JsonArray grid = new JsonArray();
            int full = 0, got = 0;
            for (JsonElement element : paper.getAsJsonArray("objective")) {
                JsonObject question = element.getAsJsonObject();
                int score = score(submission, question, "score");
                grid.add(score > 0 ? 1 : 0);
                full += question.get("score").getAsInt();
                got += score;
            }
            JsonObject objective = new JsonObject();
            objective.addProperty("full_score", full);
            objective.addProperty("user_score", got);
            objective.add("questions", grid);
            JsonArray parts = new JsonArray();
            int subjectiveFull = 0;
            for (JsonElement element : paper.getAsJsonArray("subjective")) {
                JsonObject part = element.getAsJsonObject();
                JsonObject comment = submission.getAsJsonObject("comments").getAsJsonObject(part.get("no").getAsString());
                JsonArray ordering = new JsonArray();
                for (JsonElement item : part.getAsJsonArray("items")) {
                    JsonObject question = item.getAsJsonObject();
                    String qid = question.get("qid").getAsString();
                    JsonObject row = new JsonObject();
                    for (String field : new String[]{"is_obj", "item_id", "q_full_score", "answer"}) row.add(field, question.get(field));
                    row.addProperty("score", score(submission, question, "q_full_score"));
                    row.addProperty("user_answer", text(submission.getAsJsonObject("answers"), qid));
                    List<String> urls = new ArrayList<>();
                    for (String path : text(submission.getAsJsonObject("pictures"), qid).split(";")) {
                        if (!path.isEmpty()) urls.add(server.origin() + path);
                    }
                    row.addProperty("q_url", String.join(";", urls));
                    ordering.add(row);
                    subjectiveFull += question.get("q_full_score").getAsInt();
                }
                JsonObject ques = new JsonObject();
                ques.add("no", part.get("no"));
                ques.addProperty("comment", comment == null ? "" : comment.get("comment").getAsString());
                ques.addProperty("resource", comment == null ? "" : comment.get("resource").getAsString());
                ques.add("ordering", ordering);
                parts.add(ques);
            }
            JsonObject subjective = new JsonObject();
            subjective.addProperty("full_score", subjectiveFull);
            subjective.add("questions", parts);
            JsonObject info = new JsonObject();
            info.add("homework_id", homework.get("homework_id"));
            info.add("homework_class_id", classOfStudent(store, homework, submission).get("homework_class_id"));
            for (String field : new String[]{"homework_student_id", "train_id", "student_id", "is_corrected"}) info.add(field, submission.get(field));
            info.add("teacher_id", homework.get("teacher_id"));
            info.addProperty("status", 1);
            JsonObject answer = new JsonObject();
            answer.add("objective", objective);
            answer.add("subjective", subjective);
            answer.add("student_info", info);
            return answer;
        });

        // Stores the teacher's scores (each within its item's full score), comments and voice notes.
        server.on(CENTER + "homework_teacher_check_set", call -> {
            JsonObject sent = call.json();
            JsonObject homework = homework(store, call, sent.get("homework_id").getAsInt());
            JsonObject paper = paper(store, homework);
            JsonObject submission = submission(store, homework, sent.get("student_id").getAsInt());
            if (submission == null) throw new BackendServer.Refused(400, "该学生尚未提交作业");
            JsonObject scores = new JsonObject();
            JsonObject comments = new JsonObject();
            for (JsonElement element : sent.getAsJsonArray("check_data")) {
                JsonObject checked = element.getAsJsonObject();
                JsonObject part = null;
                for (JsonElement candidate : paper.getAsJsonArray("subjective")) {
                    if (candidate.getAsJsonObject().get("no").getAsInt() == checked.get("no").getAsInt()) part = candidate.getAsJsonObject();
                }
                if (part == null) throw new BackendServer.Refused(400, "题目不存在");
                for (JsonElement orderingItem : checked.getAsJsonArray("ordering")) {
                    JsonObject row = orderingItem.getAsJsonObject();
                    for (JsonElement item : part.getAsJsonArray("items")) {
                        JsonObject question = item.getAsJsonObject();
                        if (question.get("item_id").getAsInt() != row.get("item_id").getAsInt() || question.get("is_obj").getAsInt() == 1) continue;
                        int score = row.get("score").getAsInt();
                        if (score < 0 || score > question.get("q_full_score").getAsInt()) throw new BackendServer.Refused(400, "得分超过满分");
                        scores.addProperty(question.get("qid").getAsString(), score);
                    }
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("comment", text(checked, "comment"));
                comment.addProperty("resource", text(checked, "resource"));
                comments.add(checked.get("no").getAsString(), comment);
            }
            submission.add("scores", scores);
            submission.add("comments", comments);
            submission.addProperty("is_corrected", 1);
            return "批改完成";
        });

        // The question bank: a question of the papers, and its answer.
        server.on("/api/v1/tiku/question_item", call -> {
            JsonObject question = question(store, call);
            JsonObject answer = new JsonObject();
            answer.add("id", question.get("qid"));
            answer.add("title", question.get("title"));
            return answer;
        });
        server.on("/api/v1/tiku/question_item_answer", call -> {
            JsonObject answer = new JsonObject();
            answer.add("answer", question(store, call).get("answer"));
            return answer;
        });

        // The teacher's comment (text and voice notes) on one question for a class; a new one replaces the last.
        server.on(CENTER + "homework_comment_set", call -> {
            JsonObject homework = homework(store, call);
            JsonObject homeworkClass = classOf(homework, "homework_class_id", Integer.parseInt(call.param("homework_class_id")));
            if (homeworkClass == null) throw new BackendServer.Refused(404, "班级不存在");
            JsonObject comment = comment(store, homeworkClass, call.param("qid"));
            if (comment == null) {
                comment = new JsonObject();
                comment.add("homework_class_id", homeworkClass.get("homework_class_id"));
                comment.addProperty("qid", call.param("qid"));
                store.list("homework_comments").add(comment);
            }
            comment.addProperty("comment", call.param("comment", ""));
            comment.addProperty("resource", call.param("resource", ""));
            return new JsonObject();
        });

        // The class statistics of a homework (the second backend): handed in or not, score rates per question (once any is handed in).
        server.on("/work/appCount", call -> {
            JsonObject sent = call.json();
            JsonObject homework = homework(store, call, sent.get("homeworkId").getAsInt());
            JsonObject paper = paper(store, homework);
            JsonObject homeworkClass = classOf(homework, "homework_class_id", sent.get("homeworkClassId").getAsInt());
            if (homeworkClass == null) throw new BackendServer.Refused(404, "班级不存在");
            List<JsonObject> submissions = new ArrayList<>();
            List<JsonObject> students = students(store, homeworkClass);
            for (JsonObject student : students) {
                JsonObject submission = submission(store, homework, student.get("student_id").getAsInt());
                if (submission != null) submissions.add(submission);
            }
            JsonArray details = new JsonArray();
            int paperFull = 0, total = 0;
            for (JsonObject question : submissions.isEmpty() ? new ArrayList<JsonObject>() : questions(paper)) {
                String fullField = question.has("score") ? "score" : "q_full_score";
                int full = question.get(fullField).getAsInt(), sum = 0, right = 0;
                for (JsonObject submission : submissions) {
                    int score = score(submission, question, fullField);
                    sum += score;
                    if (score == full) right++;
                }
                paperFull += full;
                total += sum;
                JsonObject comment = comment(store, homeworkClass, question.get("qid").getAsString());
                JsonObject detail = new JsonObject();
                detail.add("questionId", question.get("qid"));
                detail.addProperty("index", details.size() + 1);
                detail.addProperty("qno", question.get("qno").getAsString());
                detail.addProperty("qnumber", String.valueOf(details.size() + 1));
                detail.addProperty("avgScoreRate", rate(sum, full * submissions.size()));
                detail.add("knowledgePoint", question.get("knowledge"));
                detail.add("technicalPoint", question.get("skill"));
                detail.addProperty("answerRightCount", right);
                detail.addProperty("answerWrongCount", submissions.size() - right);
                detail.addProperty("comment", comment == null ? "" : comment.get("comment").getAsString());
                detail.addProperty("resource", comment == null ? "" : comment.get("resource").getAsString());
                details.add(detail);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("classAvgScoreRate", submissions.isEmpty() ? null : rate(total, paperFull * submissions.size()));
            answer.addProperty("workCommittedCount", submissions.size());
            answer.addProperty("workUncommittedCount", students.size() - submissions.size());
            answer.add("workCountDetailList", details);
            return answer;
        });

        // The homework with its report pages (once reports are made, report_state 5) and each class's students.
        server.on(CENTER + "homework", call -> {
            JsonObject homework = homework(store, call).deepCopy();
            boolean reported = homework.get("report_state").getAsInt() == 5;
            homework.addProperty("report_url", reported ? REPORTS + "grade?homework_id=" + homework.get("homework_id") : null);
            for (JsonElement element : homework.getAsJsonArray("classes")) {
                JsonObject homeworkClass = element.getAsJsonObject();
                homeworkClass.addProperty("report_url", reported ? REPORTS + "class?homework_class_id=" + homeworkClass.get("homework_class_id") : null);
                JsonArray students = new JsonArray();
                for (JsonObject student : students(store, homeworkClass)) {
                    JsonObject submission = submission(store, homework, student.get("student_id").getAsInt());
                    boolean corrected = submission != null && submission.get("is_corrected").getAsInt() == 1;
                    JsonObject row = new JsonObject();
                    row.addProperty("id", homeworkClass.get("homework_class_id").getAsInt() * 100 + students.size());
                    row.add("student_id", student.get("student_id"));
                    row.add("student_name", student.get("name"));
                    row.addProperty("status", submission == null ? 0 : 1);
                    row.addProperty("is_corrected", corrected ? 1 : 0);
                    row.addProperty("report_url", corrected && submission.has("report") && submission.get("report").getAsBoolean()
                            ? REPORTS + "student?homework_id=" + homework.get("homework_id") + "&student_id=" + student.get("student_id") : null);
                    students.add(row);
                }
                homeworkClass.add("students", students);
            }
            return homework;
        });
    }

    private static int number(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsInt() : 0;
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    private static String rate(int score, int full) {
        return (full == 0 ? 0 : Math.round(score * 100f / full)) + "%";
    }

    private static boolean typeMatches(JsonObject query, int trainType) {
        if (!query.has("train_type") || query.get("train_type").isJsonNull() || query.getAsJsonArray("train_type").size() == 0) return true;
        for (JsonElement type : query.getAsJsonArray("train_type")) {
            if (type.getAsInt() == trainType) return true;
        }
        return false;
    }

    /** The requested page (1 = first) of the found items, as {"data": [...]}. */
    static JsonObject page(JsonObject query, List<JsonObject> found) {
        int size = number(query, "pagesize") > 0 ? number(query, "pagesize") : 20;
        int from = (Math.max(number(query, "page"), 1) - 1) * size;
        JsonArray data = new JsonArray();
        for (int i = from; i < Math.min(found.size(), from + size); i++) data.add(found.get(i));
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private static JsonObject paper(Store store, JsonObject homework) {
        return paper(store.find("exams", "exam_id", homework.get("exam_id").getAsString()));
    }

    /**
     * A paper's questions (exam structure) in the homework centre's form: a part of objective
     * questions alone gives numbered objective questions; any other part is one numbered question
     * whose items are the part's questions.
     */
    private static JsonObject paper(JsonObject exam) {
        JsonArray objective = new JsonArray(), subjective = new JsonArray();
        int no = 0;
        for (JsonElement element : exam == null ? new JsonArray() : exam.getAsJsonArray("structure")) {
            JsonObject part = element.getAsJsonObject();
            JsonArray questions = part.getAsJsonArray("questions"), items = new JsonArray();
            boolean objectiveOnly = true;
            for (JsonElement question : questions) objectiveOnly &= number(question.getAsJsonObject(), "is_objective_type") == 1;
            if (!objectiveOnly) no++;
            for (JsonElement each : questions) {
                JsonObject question = each.getAsJsonObject(), item = new JsonObject();
                item.add("qid", question.get("id"));
                item.add("title", question.get("title"));
                item.addProperty("answer", question.get("answer").getAsString().replaceAll("<[^>]*>", ""));
                item.addProperty("knowledge", join(question.getAsJsonArray("knowledges")));
                item.addProperty("skill", join(question.getAsJsonArray("skill_names")));
                item.add(objectiveOnly ? "score" : "q_full_score", part.get("score"));
                if (objectiveOnly) {
                    item.addProperty("qno", String.valueOf(++no));
                    objective.add(item);
                    continue;
                }
                item.addProperty("qno", questions.size() == 1 ? String.valueOf(no) : no + "(" + (items.size() + 1) + ")");
                item.addProperty("item_id", items.size() + 1);
                item.addProperty("is_obj", number(question, "is_objective_type"));
                items.add(item);
            }
            if (objectiveOnly) continue;
            JsonObject ques = new JsonObject();
            ques.addProperty("no", no);
            ques.add("items", items);
            subjective.add(ques);
        }
        JsonObject paper = new JsonObject();
        paper.add("objective", objective);
        paper.add("subjective", subjective);
        return paper;
    }

    private static String join(JsonArray items) {
        List<String> texts = new ArrayList<>();
        for (JsonElement item : items) texts.add(item.getAsString());
        return String.join("、", texts);
    }

    /** The signed-in teacher's homework named by the homework_id parameter; another's is refused. */
    private static JsonObject homework(Store store, Call call) {
        return homework(store, call, Integer.parseInt(call.param("homework_id")));
    }

    private static JsonObject homework(Store store, Call call, int homeworkId) {
        JsonObject homework = store.find("homeworks", "homework_id", homeworkId);
        if (homework == null || homework.get("teacher_id").getAsInt() != call.account().get("teacher_id").getAsInt()) {
            throw new BackendServer.Refused(404, "作业不存在");
        }
        return homework;
    }

    private static JsonObject teacherClass(JsonObject teacher, int classId) {
        for (JsonElement element : teacher.getAsJsonArray("teacher_class")) {
            if (element.getAsJsonObject().get("class_id").getAsInt() == classId) return element.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject classOf(JsonObject homework, String field, int value) {
        for (JsonElement element : homework.getAsJsonArray("classes")) {
            if (element.getAsJsonObject().get(field).getAsInt() == value) return element.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject classOfStudent(Store store, JsonObject homework, JsonObject submission) {
        JsonObject student = store.find("homework_students", "student_id", submission.get("student_id").getAsInt());
        return classOf(homework, "class_id", student.get("class_id").getAsInt());
    }

    private static List<JsonObject> students(Store store, JsonObject homeworkClass) {
        List<JsonObject> students = new ArrayList<>();
        for (JsonElement element : store.list("homework_students")) {
            if (element.getAsJsonObject().get("class_id").getAsInt() == homeworkClass.get("class_id").getAsInt()) students.add(element.getAsJsonObject());
        }
        return students;
    }

    private static JsonObject submission(Store store, JsonObject homework, int studentId) {
        for (JsonElement element : store.list("homework_submissions")) {
            JsonObject submission = element.getAsJsonObject();
            if (submission.get("homework_id").getAsInt() == homework.get("homework_id").getAsInt()
                    && submission.get("student_id").getAsInt() == studentId) return submission;
        }
        return null;
    }

    /**
     * A question's score in a submission: the teacher's for a written item (is_obj 0), otherwise the
     * full score (named by fullField) for the right answer.
     */
    private static int score(JsonObject submission, JsonObject question, String fullField) {
        String qid = question.get("qid").getAsString();
        if (question.has("is_obj") && question.get("is_obj").getAsInt() == 0) return number(submission.getAsJsonObject("scores"), qid);
        return text(submission.getAsJsonObject("answers"), qid).equals(question.get("answer").getAsString()) ? question.get(fullField).getAsInt() : 0;
    }

    private static JsonObject comment(Store store, JsonObject homeworkClass, String qid) {
        for (JsonElement element : store.list("homework_comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (comment.get("homework_class_id").getAsInt() == homeworkClass.get("homework_class_id").getAsInt()
                    && comment.get("qid").getAsString().equals(qid)) return comment;
        }
        return null;
    }

    /** The question (qid) of a paper of the subject (subject_id). */
    private static JsonObject question(Store store, Call call) {
        call.account();
        for (JsonElement element : store.list("exams")) {
            JsonObject exam = element.getAsJsonObject();
            if (!exam.get("subject").getAsString().equals(call.param("subject_id"))) continue;
            for (JsonObject question : questions(paper(exam))) {
                if (question.get("qid").getAsString().equals(call.param("qid"))) return question;
            }
        }
        throw new BackendServer.Refused(404, "题目不存在");
    }

    /** The objective questions of a paper, then the items of its written parts. */
    private static List<JsonObject> questions(JsonObject paper) {
        List<JsonObject> questions = new ArrayList<>();
        for (JsonElement question : paper.getAsJsonArray("objective")) questions.add(question.getAsJsonObject());
        for (JsonElement part : paper.getAsJsonArray("subjective")) {
            for (JsonElement item : part.getAsJsonObject().getAsJsonArray("items")) questions.add(item.getAsJsonObject());
        }
        return questions;
    }
}
