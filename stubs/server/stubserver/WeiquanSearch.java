/*
 * The stub server's search calls: hot words (SearchKey), suggestions for a typed word (sg_get) and the
 * count of a chosen one (sg_click, match = its id), from the seed's "search_words" ordered by count;
 * Search over the seeded circles and says by stp (1 says, 2 circles, else both), each kind paged with
 * its total and is_end. Words are matched as plain text.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class WeiquanSearch {
	static final int HOT_WORDS = 6;
	static final int SUGGESTIONS = 10;
	/** Each kind's page when both kinds are asked (the result screen shows a few of each). */
	static final int BOTH_PAGE_SIZE = 3;

	private WeiquanSearch() {
	}

	static void register(StubServer server) {
		JsonArray words = Weiquan.DATA.getAsJsonArray("search_words");
		server.route("SearchKey", call -> {
			JsonArray out = new JsonArray();
			for (JsonObject w : byCount(words, "", HOT_WORDS)) {
				out.add(w.get("word"));
			}
			return Weiquan.ok(out);
		});
		server.route("sg_get", call -> {
			JsonArray out = new JsonArray();
			byCount(words, call.get("word"), SUGGESTIONS).forEach(out::add);
			return Weiquan.ok(out);
		});
		server.route("sg_click", call -> {
			synchronized (words) {
				JsonObject w = Weiquan.find(words, "id", call.get("match"));
				if (w == null) {
					return Weiquan.fail("没有这个联想词");
				}
				w.addProperty("count", w.get("count").getAsInt() + 1);
			}
			return Weiquan.ok(JsonNull.INSTANCE);
		});
		server.route("Search", call -> {
			String word = call.get("key_word");
			String stp = call.get("stp");
			int page = call.getInt("page", 1);
			int size = "1".equals(stp) || "2".equals(stp) ? Weiquan.MORE_PAGE_SIZE : BOTH_PAGE_SIZE;
			JsonObject reply = Weiquan.ok(JsonNull.INSTANCE);
			if (!"1".equals(stp)) {
				reply.add("quan", kind(Weiquan.DATA.getAsJsonArray("quans"), word, page, size, "quan_name", "quan_slogan"));
			}
			if (!"2".equals(stp)) {
				reply.add("say", kind(Weiquan.DATA.getAsJsonArray("says"), word, page, size, "title", "text", "tags"));
			}
			return reply;
		});
	}

	/** The entries whose word contains part, most counted first, at most limit of them. */
	private static List<JsonObject> byCount(JsonArray words, String part, int limit) {
		List<JsonObject> out = new ArrayList<>();
		synchronized (words) {
			for (JsonElement e : words) {
				if (e.getAsJsonObject().get("word").getAsString().contains(part)) {
					out.add(e.getAsJsonObject().deepCopy());
				}
			}
		}
		out.sort((a, b) -> b.get("count").getAsInt() - a.get("count").getAsInt());
		return out.subList(0, Math.min(limit, out.size()));
	}

	/** {total, is_end, data}: page of the elements with word in one of keys. */
	private static JsonObject kind(JsonArray list, String word, int page, int size, String... keys) {
		JsonArray found = new JsonArray();
		for (JsonElement e : list) {
			for (String key : keys) {
				JsonElement v = e.getAsJsonObject().get(key);
				if (v != null && v.getAsString().contains(word)) {
					found.add(e);
					break;
				}
			}
		}
		JsonObject out = new JsonObject();
		out.addProperty("total", found.size());
		out.addProperty("is_end", page * size >= found.size());
		out.add("data", Weiquan.page(found, page, size));
		return out;
	}
}
