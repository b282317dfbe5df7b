/*
 * Part of the backend stand-in (see BackendServer): the card-package service (the Java backend that
 * the app names on 192.168.1.71:28760): its sign-in, each user's card packages (seed "card_users":
 * userId, packageId, cardCode, and grade and subjects once chosen), the choice of grade and subjects,
 * the exams of the chosen packages, and the card users' home banner.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class CardRoutes {
    private CardRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;

        // The app's service account ("card_clients") signs in; the token it gets opens the paths below.
        server.on("/api/oauth/anno/token", call -> {
            JsonObject body = call.json();
            JsonObject client = store.find("card_clients", "account", body.get("account").getAsString());
            if (client == null || !client.get("password").equals(body.get("password"))) throw new BackendServer.Refused(400, "账号或密码错误");
            JsonObject token = new JsonObject();
            token.addProperty("token", store.issueToken(client));
            return token;
        });

        // The choice for a package that the user holds and has not set up: a grade of the package and
        // at most its number of subjects.
        server.on("/api/package/user-package/add", call -> {
            client(call, store);
            JsonObject choice = call.json();
            JsonObject held = null;
            for (JsonObject entry : held(store, choice.get("userId").getAsString())) {
                if (!entry.has("grade") && entry.get("packageId").getAsString().equals(choice.get("packageId").getAsString())
                        && entry.get("cardCode").equals(choice.get("cardCode"))) held = entry;
            }
            if (held == null) throw new BackendServer.Refused(400, "没有可选择的套餐");
            JsonObject pkg = store.find("card_packages", "id", held.get("packageId").getAsString());
            String grade = choice.get("grade").getAsString();
            if (!pkg.getAsJsonArray("grades").contains(new JsonPrimitive(grade))) throw new BackendServer.Refused(400, "套餐不含该年级");
            JsonArray subjects = choice.getAsJsonArray("userPackageSubjectSaveDTOS");
            if (subjects.size() > pkg.get("subjectQuantity").getAsInt()) throw new BackendServer.Refused(400, "超出套餐科目数量");
            held.addProperty("grade", grade);
            held.add("subjects", subjects);
            return true;
        });

        // <user id>: the user's packages; <user id>/exams: the exams of the grade and subjects chosen.
        server.under("/api/package/user-package/", call -> {
            client(call, store);
            String[] parts = call.path.substring("/api/package/user-package/".length()).split("/");
            List<JsonObject> held = held(store, parts[0]);
            return parts.length > 1 && parts[1].equals("exams") ? exams(store, held) : packages(server, held);
        });
    }

    private static void client(Call call, Store store) {
        if (!store.list("card_clients").contains(call.account())) throw new BackendServer.Refused(401, "令牌无效");
    }

    private static List<JsonObject> held(Store store, String userId) {
        List<JsonObject> held = new ArrayList<>();
        for (JsonElement entry : store.list("card_users")) {
            if (entry.getAsJsonObject().get("userId").getAsString().equals(userId)) held.add(entry.getAsJsonObject());
        }
        return held;
    }

    private static JsonObject pkg(Store store, JsonObject entry) {
        return store.find("card_packages", "id", entry.get("packageId").getAsString());
    }

    /** The packages waiting for a choice (a subject chosen in another package can't be chosen again), and every app, enabled where a chosen package has it. */
    private static JsonObject packages(BackendServer server, List<JsonObject> held) {
        Set<String> taken = new HashSet<>();
        Set<String> enabled = new HashSet<>();
        for (JsonObject entry : held) {
            if (!entry.has("grade")) continue;
            for (JsonElement subject : entry.getAsJsonArray("subjects")) taken.add(subject.getAsJsonObject().get("subject").getAsString());
            for (JsonElement app : pkg(server.store, entry).getAsJsonArray("appIds")) enabled.add(app.getAsString());
        }
        JsonArray packages = new JsonArray();
        for (JsonObject entry : held) {
            if (entry.has("grade")) continue;
            JsonObject pkg = pkg(server.store, entry).deepCopy();
            pkg.add("cardCode", entry.get("cardCode"));
            JsonObject gradeSubjects = new JsonObject();
            for (JsonElement grade : pkg.remove("grades").getAsJsonArray()) {
                JsonObject subjects = new JsonObject();
                for (JsonElement subject : pkg.getAsJsonArray("subjects")) subjects.addProperty(subject.getAsString(), !taken.contains(subject.getAsString()));
                gradeSubjects.add(grade.getAsString(), subjects);
            }
            pkg.add("gradeSubjectMap", gradeSubjects);
            JsonArray applications = new JsonArray();
            for (JsonElement app : pkg.getAsJsonArray("appIds")) applications.add(app(server, server.store.find("card_apps", "id", app.getAsString()), true));
            pkg.add("applications", applications);
            packages.add(pkg);
        }
        JsonArray apps = new JsonArray();
        for (JsonElement app : server.store.list("card_apps")) {
            apps.add(app(server, app.getAsJsonObject(), enabled.contains(app.getAsJsonObject().get("id").getAsString())));
        }
        JsonObject userPackage = new JsonObject();
        userPackage.add("userPackageSubjects", apps);
        JsonObject answer = new JsonObject();
        answer.addProperty("isCardUser", !held.isEmpty());
        answer.addProperty("selection", packages.size() > 0);
        answer.add("packages", packages);
        answer.add("userPackage", userPackage);
        return answer;
    }

    private static JsonObject app(BackendServer server, JsonObject seed, boolean enabled) {
        JsonObject app = seed.deepCopy();
        app.addProperty("enabled", enabled);
        app.addProperty("enabledIcon", server.origin() + "/files/" + seed.get("enabledIcon").getAsString());
        app.addProperty("disabledIcon", server.origin() + "/files/" + seed.get("disabledIcon").getAsString());
        return app;
    }

    private static JsonArray exams(Store store, List<JsonObject> held) {
        JsonArray exams = new JsonArray();
        for (JsonObject entry : held) {
            if (!entry.has("grade")) continue;
            for (JsonElement exam : store.list("card_exams")) {
                JsonObject fields = exam.getAsJsonObject();
                if (!fields.get("grade").getAsString().equals(entry.get("grade").getAsString())) continue;
                for (JsonElement subject : entry.getAsJsonArray("subjects")) {
                    if (subject.getAsJsonObject().get("subject").getAsString().equals(fields.get("subject").getAsString())) {
                        exams.add(fields);
                        break;
                    }
                }
            }
        }
        return exams;
    }
}
