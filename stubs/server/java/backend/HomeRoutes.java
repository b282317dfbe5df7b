/*
 * Part of the backend stand-in (see BackendServer): the student's home (welcome ad, banners and
 * their hits) and the account tab's counts (days signed in, reports).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;

final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(BackendServer server) {
        Store store = server.store;

        // The welcome ad, its picture served by this server.
        server.on("/api/v1/mobile/home/get_ad", call -> {
            JsonObject ad = store.data.getAsJsonObject("welcome_ad").deepCopy();
            ad.addProperty("img_url", server.origin() + ad.get("img_url").getAsString());
            return ad;
        });

        // The banners for the grade sent (those with no grades are for all).
        server.on("/api/v1/mobile/home/home_info", call -> {
            JsonArray banners = new JsonArray();
            for (JsonElement element : store.list("banners")) {
                JsonObject banner = element.getAsJsonObject();
                JsonArray grades = banner.getAsJsonArray("grades");
                boolean forGrade = grades.size() == 0;
                for (JsonElement grade : grades) forGrade |= grade.getAsString().equals(call.param("grade", ""));
                if (!forGrade) continue;
                JsonObject shown = new JsonObject();
                shown.add("id", banner.get("id"));
                shown.addProperty("image_url", server.origin() + banner.get("image_url").getAsString());
                shown.add("content", banner.get("content"));
                banners.add(shown);
            }
            JsonObject info = new JsonObject();
            info.add("banner", banners);
            return info;
        });

        // One more hit of the banner.
        server.on("/api/v1/mobile/home/hit", call -> {
            JsonObject banner = store.find("banners", "id", call.param("id"));
            if (banner == null) throw new BackendServer.Refused(404, "广告不存在");
            banner.addProperty("hits", banner.get("hits").getAsInt() + 1);
            return new JsonObject();
        });

        // Today counts as a day signed in; the answer is the number of such days.
        server.on("/api/v1/mobile/user/login_count", call -> {
            JsonObject account = call.account();
            JsonObject record = store.find("sign_in_days", "user_id", account.get("user_id"));
            if (record == null) {
                record = new JsonObject();
                record.add("user_id", account.get("user_id"));
                record.add("days", new JsonArray());
                store.list("sign_in_days").add(record);
            }
            JsonArray days = record.getAsJsonArray("days");
            JsonPrimitive today = new JsonPrimitive(LocalDate.now().toString());
            if (!days.contains(today)) days.add(today);
            JsonObject count = new JsonObject();
            count.addProperty("cumulative", String.valueOf(days.size()));
            return count;
        });

        // The signed-in student's reports at the school and grade sent (none without a sign-in).
        server.on("/api/v1/mobile/train/report_count", call -> {
            JsonObject account = store.accountOfToken(call.authorization);
            int count = 0;
            for (JsonElement element : store.list("train_reports")) {
                JsonObject report = element.getAsJsonObject();
                if (account != null && account.has("user_id") && report.get("user_id").getAsString().equals(account.get("user_id").getAsString())
                        && report.get("school_id").getAsString().equals(call.param("school_id", ""))
                        && report.get("grade").getAsString().equals(call.param("grade", ""))) count++;
            }
            return count;
        });
    }
}
