/*
 * The weiquan side of the stub server: the /api/*.html and /appapi.php calls, dispatched on `act`,
 * answered in the app's envelope {code, msg, data} (code 0 = success) from state seeded from
 * stubs/server/weiquan.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Weiquan {
	/** The server's state: users, circles, says, home modules... as the seed file holds them. */
	public static final JsonObject DATA = StubServer.seed("weiquan.json", JsonObject.class);
	static final int MORE_PAGE_SIZE = 10;

	private Weiquan() {
	}

	static void register(StubServer server) {
		server.route("GetIndexMoreData", call -> {
			JsonObject module = find(DATA.getAsJsonArray("modules"), "module_id", call.get("module_id"));
			if (module == null) {
				return fail("模块不存在");
			}
			JsonObject page = module.deepCopy();
			page.add("data", page(module.getAsJsonArray("data"), call.getInt("page", 1), MORE_PAGE_SIZE));
			return ok(page);
		});
	}

	public static JsonObject ok(JsonElement data) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", 0);
		reply.addProperty("msg", "");
		reply.add("data", data);
		return reply;
	}

	public static JsonObject fail(String msg) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", 1);
		reply.addProperty("msg", msg);
		return reply;
	}

	/** The first element of list whose key is value (compared as text), or null. */
	public static JsonObject find(JsonArray list, String key, String value) {
		for (JsonElement e : list) {
			JsonElement v = e.getAsJsonObject().get(key);
			if (v != null && v.getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Page number page (from 1) of list, size elements a page; empty past the end. */
	public static JsonArray page(JsonArray list, int page, int size) {
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i >= 0 && i < list.size() && i < page * size; i++) {
			out.add(list.get(i));
		}
		return out;
	}
}
