/*
 * The market side of the weiquan stub server: the shiji_* acts (types, a type's words, a word's or a
 * topic's items paged, an item with its recommendations, an item's comments), answered from state seeded
 * from stubs/server/market.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class WeiquanMarket {
	/** Market types (each with its words), items, topics and comments, as the seed file holds them. */
	public static final JsonObject DATA = StubServer.seed("market.json", JsonObject.class);
	static final int PAGE_SIZE = 10;
	static final int RECOMMEND_SIZE = 6;

	private WeiquanMarket() {
	}

	static void register(StubServer server) {
		server.route("shiji_items_types", call -> {
			JsonArray types = new JsonArray();
			for (JsonElement e : DATA.getAsJsonArray("types")) {
				JsonObject type = e.getAsJsonObject().deepCopy();
				type.remove("words");
				types.add(type);
			}
			return Weiquan.ok(types);
		});
		server.route("shiji_items_list", call -> {
			JsonObject type = Weiquan.find(DATA.getAsJsonArray("types"), "id", call.get("navid"));
			if (type == null) {
				return Weiquan.fail("分类不存在");
			}
			JsonObject page = new JsonObject();
			page.add("words", Weiquan.page(type.getAsJsonArray("words"), call.getInt("page", 1), 20));
			return Weiquan.ok(page);
		});
		// A word's items: those of the nav, all of them when the word is empty.
		server.route("shiji_items_imglist", call -> {
			String word = call.get("word") == null ? "" : call.get("word");
			JsonArray items = new JsonArray();
			for (JsonElement e : DATA.getAsJsonArray("items")) {
				JsonObject item = e.getAsJsonObject();
				if (item.get("navid").getAsString().equals(call.get("navid"))
						&& (word.isEmpty() || item.get("keyword").getAsString().equals(word))) {
					items.add(item);
				}
			}
			return Weiquan.ok(Weiquan.page(items, call.getInt("page", 1), PAGE_SIZE));
		});
		server.route("shiji_topic_list", call -> {
			JsonObject topic = Weiquan.find(DATA.getAsJsonArray("topics"), "id", call.get("topic_id"));
			if (topic == null) {
				return Weiquan.fail("专题不存在");
			}
			JsonArray items = new JsonArray();
			for (JsonElement id : topic.getAsJsonArray("items")) {
				items.add(Weiquan.find(DATA.getAsJsonArray("items"), "id", id.getAsString()));
			}
			return Weiquan.ok(Weiquan.page(items, call.getInt("page", 1), PAGE_SIZE));
		});
		// The item, with the other items of its nav as recommendations.
		server.route("shiji_items_detail", call -> {
			JsonObject item = Weiquan.find(DATA.getAsJsonArray("items"), "id", call.get("id"));
			if (item == null) {
				return Weiquan.fail("商品不存在");
			}
			JsonArray recommend = new JsonArray();
			for (JsonElement e : DATA.getAsJsonArray("items")) {
				JsonObject other = e.getAsJsonObject();
				if (other != item && other.get("navid").equals(item.get("navid")) && recommend.size() < RECOMMEND_SIZE) {
					recommend.add(other);
				}
			}
			JsonObject detail = item.deepCopy();
			detail.add("recommend", recommend);
			return Weiquan.ok(detail);
		});
		server.route("shiji_get_allcomment", call -> {
			JsonArray comments = new JsonArray();
			for (JsonElement e : DATA.getAsJsonArray("comments")) {
				if (e.getAsJsonObject().get("say_id").getAsString().equals(call.get("say_id"))) {
					comments.add(e);
				}
			}
			return Weiquan.ok(comments);
		});
	}
}
