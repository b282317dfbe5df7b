/*
 * Part of the backend stand-in (see BackendServer): the signed-in account's password.
 */
package backend;

import com.google.gson.JsonObject;

final class PasswordRoutes {
    private PasswordRoutes() {
    }

    static void register(BackendServer server) {
        // The old password must match; the new one (twice alike) is what account-login checks next.
        server.on("/api/v1/user/password-edit", call -> {
            JsonObject account = call.account();
            if (!account.has("password") || !account.get("password").getAsString().equals(call.param("old_password"))) {
                throw new BackendServer.Refused(400, "原密码错误");
            }
            String password = call.param("new_password");
            if (!password.equals(call.param("new_password_repeat"))) throw new BackendServer.Refused(400, "两次输入的密码不一致");
            account.addProperty("password", password);
            return true;
        });
    }
}
