/*
 * Part of the backend stand-in (see BackendServer): the schools of a student. The seed's
 * school_accounts are bound with their account name and password, a school's code binds the
 * school itself (through an account of the student's own in that school); school_bindings holds
 * one row per student, account and school, and the student's default school is kept on the
 * student's account (user/info answers it).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

final class SchoolRoutes {
    /** The school that every student has, under the student's own id. */
    private static final int OWN_SCHOOL = 110002;

    private SchoolRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;

        // Each bound account with its bound schools, in the order they were bound.
        server.on("/api/v1/mobile/user/bind-school-account-list", call -> {
            int userId = call.account().get("user_id").getAsInt();
            Map<Integer, JsonObject> accounts = new LinkedHashMap<>();
            for (JsonElement element : store.list("school_bindings")) {
                JsonObject binding = element.getAsJsonObject();
                if (binding.get("user_id").getAsInt() != userId) continue;
                int accountId = binding.get("account_user_id").getAsInt();
                JsonObject account = accounts.get(accountId);
                if (account == null) {
                    account = new JsonObject();
                    account.addProperty("account_user_id", accountId);
                    account.addProperty("account_name", store.find("school_accounts", "account_user_id", accountId).get("account_name").getAsString());
                    account.add("schools", new JsonArray());
                    accounts.put(accountId, account);
                }
                int schoolId = binding.get("school_id").getAsInt();
                JsonObject school = new JsonObject();
                school.addProperty("school_id", schoolId);
                school.addProperty("school_name", schoolName(store, schoolId));
                school.addProperty("is_default", isDefault(call.account(), accountId, schoolId) ? 1 : 0);
                account.getAsJsonArray("schools").add(school);
            }
            return accounts.values();
        });

        // Binds every school of the account whose name and password are sent.
        server.on("/api/v1/mobile/user/bind-school-account", call -> {
            JsonObject account = store.find("school_accounts", "account_name", call.param("account"));
            if (account == null || !account.has("password") || !account.get("password").getAsString().equals(call.param("password"))) {
                throw new BackendServer.Refused(400, "学校账号或密码错误");
            }
            int userId = call.account().get("user_id").getAsInt();
            for (JsonElement schoolId : account.getAsJsonArray("school_ids")) {
                bind(store, userId, account.get("account_user_id").getAsInt(), schoolId.getAsInt());
            }
            return new JsonObject();
        });

        // A school's code: the student joins it through an account of their own in that school.
        server.on("/api/v1/mobile/user/bind_school", call -> {
            int schoolId = Integer.parseInt(call.param("school_id"));
            if (store.find("schools", "school_id", schoolId) == null) throw new BackendServer.Refused(400, "学校不存在");
            JsonObject student = call.account();
            JsonObject account = store.find("school_accounts", "owner_user_id", student.get("user_id").getAsInt());
            if (account == null) {
                account = new JsonObject();
                account.addProperty("account_user_id", store.nextId());
                account.addProperty("account_name", student.get("tel").getAsString());
                account.addProperty("owner_user_id", student.get("user_id").getAsInt());
                account.add("school_ids", new JsonArray());
                store.list("school_accounts").add(account);
            }
            bind(store, student.get("user_id").getAsInt(), account.get("account_user_id").getAsInt(), schoolId);
            JsonObject answer = new JsonObject();
            answer.addProperty("bind_user_id", account.get("account_user_id").getAsString());
            answer.addProperty("school_name", schoolName(store, schoolId));
            return answer;
        });

        // Only the student's own school or a bound one can be the default.
        server.on("/api/v1/mobile/home/set_default_school", call -> {
            JsonObject student = call.account();
            int userId = student.get("user_id").getAsInt();
            int accountId = Integer.parseInt(call.param("bind_user_id"));
            int schoolId = Integer.parseInt(call.param("school_id"));
            boolean own = accountId == userId && schoolId == OWN_SCHOOL;
            if (!own && binding(store, userId, accountId, schoolId) == null) throw new BackendServer.Refused(400, "未绑定该学校");
            JsonObject school = new JsonObject();
            school.addProperty("default_school_id", schoolId);
            school.addProperty("bind_user_id", accountId);
            school.addProperty("school_name", schoolName(store, schoolId));
            school.addProperty("account_name", own ? String.valueOf(userId)
                    : store.find("school_accounts", "account_user_id", accountId).get("account_name").getAsString());
            student.add("default_school", school);
            return new JsonObject();
        });

        // The unbound school stops being the default.
        server.on("/api/v1/mobile/user/unbind-school-account", call -> {
            JsonObject student = call.account();
            int accountId = Integer.parseInt(call.param("account_user_id"));
            int schoolId = Integer.parseInt(call.param("school_id"));
            JsonObject binding = binding(store, student.get("user_id").getAsInt(), accountId, schoolId);
            if (binding == null) throw new BackendServer.Refused(400, "未绑定该学校");
            store.list("school_bindings").remove(binding);
            if (isDefault(student, accountId, schoolId)) student.add("default_school", null);
            return new JsonObject();
        });
    }

    private static void bind(Store store, int userId, int accountId, int schoolId) {
        if (binding(store, userId, accountId, schoolId) != null) return;
        JsonObject binding = new JsonObject();
        binding.addProperty("user_id", userId);
        binding.addProperty("account_user_id", accountId);
        binding.addProperty("school_id", schoolId);
        store.list("school_bindings").add(binding);
    }

    private static JsonObject binding(Store store, int userId, int accountId, int schoolId) {
        for (JsonElement element : store.list("school_bindings")) {
            JsonObject binding = element.getAsJsonObject();
            if (binding.get("user_id").getAsInt() == userId && binding.get("account_user_id").getAsInt() == accountId
                    && binding.get("school_id").getAsInt() == schoolId) return binding;
        }
        return null;
    }

    private static boolean isDefault(JsonObject student, int accountId, int schoolId) {
        if (!student.has("default_school") || !student.get("default_school").isJsonObject()) return false;
        JsonObject school = student.getAsJsonObject("default_school");
        return school.get("default_school_id").getAsInt() == schoolId && school.get("bind_user_id").getAsInt() == accountId;
    }

    private static String schoolName(Store store, int schoolId) {
        return store.find("schools", "school_id", schoolId).get("school_name").getAsString();
    }
}
