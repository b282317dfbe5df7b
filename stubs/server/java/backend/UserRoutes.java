/*
 * Part of the backend stand-in (see BackendServer): sign-in and the signed-in account.
 */
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

final class UserRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private UserRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;
        Map<String, String> codes = new HashMap<>();

        // user/info answers the account that the token stands for, student or teacher.
        server.on("/api/v1/mobile/user/info", call -> {
            JsonObject account = call.account().deepCopy();
            account.remove("password");
            account.remove("role");
            return account;
        });

        // A fresh code for each send, "delivered" through the server's log in place of an SMS gateway.
        server.on("/api/v1/mobile/user/send-sms-code", call -> {
            String tel = call.param("phone_num");
            if (!tel.matches("1\\d{10}")) throw new BackendServer.Refused(400, "非法手机号码");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            codes.put(tel, code);
            server.log("SMS code for " + tel + ": " + code);
            return new JsonObject();
        });

        // The last code sent to the number signs in (once); an unknown number becomes a new student (grade 0).
        server.on("/api/v1/mobile/user/sms-login", call -> {
            String tel = call.param("phone_num");
            String code = codes.get(tel);
            if (code == null || !code.equals(call.param("sms_code"))) throw new BackendServer.Refused(400, "验证码错误");
            codes.remove(tel);
            JsonObject student = store.find("students", "tel", tel);
            if (student == null) {
                student = new JsonObject();
                student.addProperty("role", "student");
                student.addProperty("user_id", store.nextId());
                student.addProperty("tel", tel);
                student.addProperty("grade_no", 0);
                store.list("students").add(student);
            }
            JsonObject token = new JsonObject();
            token.addProperty("token", store.issueToken(student));
            return token;
        });

        // Password sign-in (teachers: account is the phone number).
        server.on("/api/v1/mobile/user/account-login", call -> {
            JsonObject teacher = store.find("teachers", "tel", call.param("account"));
            if (teacher == null || !teacher.get("password").getAsString().equals(call.param("password"))) {
                throw new BackendServer.Refused(400, "账号或密码错误");
            }
            JsonObject token = new JsonObject();
            token.addProperty("token", store.issueToken(teacher));
            return token;
        });

        // Stores the sent fields of the account (grade_no, nickname...); a new tel needs the code sent to it.
        server.on("/api/v1/mobile/user/info-edit", call -> {
            JsonObject account = call.account();
            if (call.params.containsKey("tel")) {
                String code = codes.get(call.param("tel"));
                if (code == null || !code.equals(call.param("sms_code"))) throw new BackendServer.Refused(400, "验证码错误");
                codes.remove(call.param("tel"));
            }
            for (Map.Entry<String, String> field : call.params.entrySet()) {
                if (field.getKey().equals("grade_no")) account.addProperty("grade_no", Integer.parseInt(field.getValue()));
                else if (field.getKey().matches("tel|nickname|name|avatar")) account.addProperty(field.getKey(), field.getValue());
            }
            return new JsonObject();
        });
    }
}
