/*
 * Part of the backend stand-in (see BackendServer): the signed-in account.
 */
package backend;

import com.google.gson.JsonObject;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(BackendServer server) {
        // user/info answers the account that the token stands for, student or teacher.
        server.on("/api/v1/mobile/user/info", call -> {
            JsonObject account = call.account().deepCopy();
            account.remove("password");
            account.remove("role");
            return account;
        });
    }
}
