/*
 * Stand-in for the backend's home and tag calls of the weiquan part: the home modules (GetIndexData),
 * the tags of the circle (GetMquanTag) and the circles of a tag, a page at a time (GetQuanList),
 * from the state of Weiquan.DATA.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class WeiquanHome {
	/** Items the home page shows of a module that has a "more" page (the rest are there). */
	static final int HOME_SIZE = 6;
	static final int QUAN_PAGE_SIZE = 4;

	private WeiquanHome() {
	}

	static void register(StubServer server) {
		server.route("GetIndexData", call -> {
			JsonArray modules = new JsonArray();
			for (JsonElement e : Weiquan.DATA.getAsJsonArray("modules")) {
				JsonObject module = e.getAsJsonObject().deepCopy();
				if (module.get("hasMore").getAsBoolean()) {
					module.add("data", Weiquan.page(module.getAsJsonArray("data"), 1, HOME_SIZE));
				}
				modules.add(module);
			}
			return Weiquan.ok(modules);
		});
		server.route("GetMquanTag", call -> Weiquan.ok(Weiquan.DATA.get("tags")));
		server.route("GetQuanList", call -> {
			JsonArray quans = new JsonArray();
			for (JsonElement e : Weiquan.DATA.getAsJsonArray("quans")) {
				if (e.getAsJsonObject().get("tag_id").getAsString().equals(call.get("tag_id"))) {
					quans.add(circle(e.getAsJsonObject(), call.get("user_id")));
				}
			}
			return Weiquan.ok(Weiquan.page(quans, call.getInt("page", 1), QUAN_PAGE_SIZE));
		});
	}

	/** A circle as lists show it: its says count, its fans' faces, and whether the user is a fan. */
	private static JsonObject circle(JsonObject quan, String userId) {
		JsonObject circle = quan.deepCopy();
		String quanId = quan.get("quan_id").getAsString();
		int says = 0;
		for (JsonElement say : Weiquan.DATA.getAsJsonArray("says")) {
			if (quanId.equals(say.getAsJsonObject().get("quan_id").getAsString())) {
				says++;
			}
		}
		JsonArray faces = new JsonArray();
		boolean notice = false;
		for (JsonElement e : Weiquan.DATA.getAsJsonArray("user_quans")) {
			JsonObject follow = e.getAsJsonObject();
			if (quanId.equals(follow.get("quan_id").getAsString())) {
				String fan = follow.get("user_id").getAsString();
				faces.add(Weiquan.find(Weiquan.DATA.getAsJsonArray("users"), "user_id", fan).get("face"));
				notice |= fan.equals(userId);
			}
		}
		circle.addProperty("new_say_count", String.valueOf(says));
		circle.add("quan_fans", faces);
		circle.addProperty("notice", notice);
		return circle;
	}
}
