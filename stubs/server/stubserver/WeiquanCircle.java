/*
 * The weiquan stub server's circle and say calls: a circle's page and follow, its says by tag,
 * a say's detail, comments, likes, delete, posting (multipart, with images and tag) and rewards,
 * from the state in weiquan.json ("quans", "says", "tags", and "comments", "likes", "user_quans",
 * "rewards", "give" that these calls change).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashSet;
import java.util.Set;

import static stubserver.Weiquan.DATA;
import static stubserver.Weiquan.fail;
import static stubserver.Weiquan.find;
import static stubserver.Weiquan.ok;
import static stubserver.Weiquan.page;

public final class WeiquanCircle {
	static final int PAGE_SIZE = 10;

	private WeiquanCircle() {
	}

	static void register(StubServer server) {
		server.route("GetQuanMsg", call -> {
			JsonObject quan = find(DATA.getAsJsonArray("quans"), "quan_id", call.get("quan_id"));
			if (quan == null) {
				return fail("圈子不存在");
			}
			String quanId = call.get("quan_id");
			JsonObject detail = new JsonObject();
			detail.add("name", quan.get("quan_name"));
			detail.addProperty("say_list_type", "2");
			detail.add("intr", quan.get("quan_slogan"));
			detail.add("logo", quan.get("quan_logo"));
			int says = 0, comments = 0;
			for (JsonElement e : DATA.getAsJsonArray("says")) {
				if (quanId.equals(text(e, "quan_id"))) {
					says++;
					comments += e.getAsJsonObject().get("comment_count").getAsInt();
				}
			}
			detail.addProperty("say_count", String.valueOf(says));
			detail.addProperty("comment_count", String.valueOf(comments));
			detail.addProperty("share_url", "http://api-server.example/quan/" + quanId);
			detail.addProperty("is_care", follow(call.get("user_id"), quanId) != null ? "1" : "0");
			detail.addProperty("is_check", "0");
			detail.addProperty("open_say", "1");
			detail.addProperty("group_id", "");
			JsonObject author = new JsonObject();
			author.addProperty("user_id", "");
			author.addProperty("nick_name", "");
			detail.add("author", author);
			JsonArray nav = new JsonArray();
			JsonObject all = new JsonObject();
			all.addProperty("id", "0");
			all.addProperty("text", "全部");
			nav.add(all);
			nav.addAll(DATA.getAsJsonArray("tags"));
			JsonObject data = new JsonObject();
			data.add("nav_tags", nav);
			data.add("tags", DATA.getAsJsonArray("tags"));
			data.add("detail", detail);
			return ok(data);
		});
		server.route("SetUserQuan", call -> {
			if (user(call.get("user_id")) == null || find(DATA.getAsJsonArray("quans"), "quan_id", call.get("quan_id")) == null) {
				return fail("请先登录");
			}
			if (follow(call.get("user_id"), call.get("quan_id")) == null) {
				JsonObject f = new JsonObject();
				f.addProperty("user_id", call.get("user_id"));
				f.addProperty("quan_id", call.get("quan_id"));
				DATA.getAsJsonArray("user_quans").add(f);
			}
			return ok(null);
		});
		server.route("DltUserQuan", call -> {
			if (!DATA.getAsJsonArray("user_quans").remove(follow(call.get("user_id"), call.get("quan_id")))) {
				return fail("没有关注这个圈子");
			}
			JsonObject reply = ok(null);
			reply.addProperty("msg", "已取消关注");
			return reply;
		});
		// tag_id 0 (or none) is every say of the circle; search_key narrows to says whose title or text holds it.
		server.route("GetSayList", call -> {
			JsonObject tag = find(DATA.getAsJsonArray("tags"), "id", call.get("tag_id"));
			String key = call.get("search_key") == null ? "" : call.get("search_key");
			JsonArray says = new JsonArray();
			for (JsonElement e : DATA.getAsJsonArray("says")) {
				if (text(e, "quan_id").equals(call.get("quan_id")) && (tag == null || text(tag, "text").equals(text(e, "tags")))
						&& (text(e, "title").contains(key) || text(e, "text").contains(key))) {
					says.add(withLike(e.getAsJsonObject(), call.get("user_id")));
				}
			}
			JsonObject reply = ok(page(says, call.getInt("page", 1), PAGE_SIZE));
			reply.add("top_data", new JsonArray());
			return reply;
		});
		server.route("GetSay", call -> {
			JsonObject say = find(DATA.getAsJsonArray("says"), "id", call.get("say_id"));
			if (say == null) {
				return fail("内容已删除");
			}
			JsonObject data = withLike(say, call.get("user_id"));
			JsonArray parts = new JsonArray();
			JsonObject text = new JsonObject();
			text.add("text", say.get("text"));
			parts.add(text);
			for (JsonElement url : say.getAsJsonArray("img")) {
				JsonObject img = new JsonObject();
				img.add("source", url);
				img.add("S640X640", url);
				JsonObject part = new JsonObject();
				part.add("img", img);
				parts.add(part);
			}
			if (say.has("video")) {
				JsonObject part = new JsonObject();
				part.add("video", say.get("video"));
				parts.add(part);
			}
			data.add("text", parts);
			JsonArray likers = new JsonArray();
			for (JsonElement like : DATA.getAsJsonArray("likes")) {
				JsonObject user = user(text(like, "user_id"));
				if (text(like, "say_id").equals(call.get("say_id")) && user != null) {
					JsonObject liker = new JsonObject();
					liker.add("user_id", user.get("user_id"));
					liker.add("nick_name", user.get("nick_name"));
					liker.add("face", user.get("face"));
					likers.add(liker);
				}
			}
			data.add("like_list", likers);
			Set<String> givers = new HashSet<>();
			int points = 0;
			for (JsonElement reward : DATA.getAsJsonArray("rewards")) {
				if (text(reward, "say_id").equals(call.get("say_id"))) {
					givers.add(text(reward, "user_id"));
					points += reward.getAsJsonObject().get("score").getAsInt();
				}
			}
			data.addProperty("reward_text", givers.isEmpty() ? "" : givers.size() + "人打赏了" + points + "积分");
			data.add("give", DATA.get("give"));
			return ok(data);
		});
		// In posting order, so that the app's floors (沙发, 板凳, ...) follow it.
		server.route("GetCommentList", call -> {
			JsonArray comments = new JsonArray();
			for (JsonElement e : DATA.getAsJsonArray("comments")) {
				if (text(e, "say_id").equals(call.get("say_id"))) {
					comments.add(e);
				}
			}
			return ok(page(comments, call.getInt("page", 1), PAGE_SIZE));
		});
		server.route("SetComment", call -> {
			JsonObject user = user(call.get("user_id"));
			JsonObject say = find(DATA.getAsJsonArray("says"), "id", call.get("say_id"));
			String text = call.get("text") == null ? "" : call.get("text").trim();
			if (user == null || say == null || text.isEmpty()) {
				return fail(user == null ? "请先登录" : say == null ? "内容已删除" : "评论内容不能为空");
			}
			JsonArray all = DATA.getAsJsonArray("comments");
			JsonObject comment = new JsonObject();
			comment.addProperty("id", String.valueOf(all.size() + 1));
			comment.addProperty("say_id", call.get("say_id"));
			comment.add("user_id", user.get("user_id"));
			comment.add("nick_name", user.get("nick_name"));
			comment.add("face_img", user.get("face"));
			comment.addProperty("text", text);
			comment.addProperty("add_time", now());
			JsonObject quoted = find(all, "id", call.get("pid"));
			if (quoted != null) {
				JsonObject ptext = new JsonObject();
				ptext.add("name", quoted.get("nick_name"));
				ptext.add("time", quoted.get("add_time"));
				ptext.add("text", quoted.get("text"));
				comment.add("ptext", ptext);
			}
			all.add(comment);
			count(say, "comment_count", 1);
			JsonObject data = new JsonObject();
			data.add("comment_id", comment.get("id"));
			return ok(data);
		});
		server.route("SetLike", call -> {
			JsonObject say = find(DATA.getAsJsonArray("says"), "id", call.get("say_id"));
			if (user(call.get("user_id")) == null || say == null || like(call.get("user_id"), call.get("say_id")) != null) {
				return fail(say == null ? "内容已删除" : "已经赞过了");
			}
			JsonObject like = new JsonObject();
			like.addProperty("say_id", call.get("say_id"));
			like.addProperty("user_id", call.get("user_id"));
			DATA.getAsJsonArray("likes").add(like);
			count(say, "like_count", 1);
			return ok(null);
		});
		server.route("DltLike", call -> {
			JsonObject like = like(call.get("user_id"), call.get("say_id"));
			if (like == null) {
				return fail("还没有赞过");
			}
			DATA.getAsJsonArray("likes").remove(like);
			count(find(DATA.getAsJsonArray("says"), "id", call.get("say_id")), "like_count", -1);
			return ok(null);
		});
		server.route("DltSay", call -> {
			JsonObject say = find(DATA.getAsJsonArray("says"), "id", call.get("say_id"));
			if (say == null || !text(say, "user_id").equals(call.get("user_id"))) {
				return fail("只能删除自己的内容");
			}
			DATA.getAsJsonArray("says").remove(say);
			for (String list : new String[] {"comments", "likes"}) {
				DATA.getAsJsonArray(list).asList().removeIf(e -> text(e, "say_id").equals(call.get("say_id")));
			}
			return ok(null);
		});
		// Multipart: text and title as fields, the images as files "0".."n-1"; tags is the chosen tag's id.
		server.route("SetSay", call -> {
			JsonObject user = user(call.get("user_id"));
			JsonObject quan = find(DATA.getAsJsonArray("quans"), "quan_id", call.get("quan_id"));
			if (user == null || quan == null || call.get("text") == null || call.get("text").trim().isEmpty()) {
				return fail(user == null ? "请先登录" : quan == null ? "圈子不存在" : "内容不能为空");
			}
			JsonArray says = DATA.getAsJsonArray("says");
			int id = 0;
			for (JsonElement e : says) {
				id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
			}
			String sayId = String.valueOf(id + 1);
			JsonArray img = new JsonArray();
			for (int i = 0; call.files.containsKey(String.valueOf(i)); i++) {
				String path = StubServer.IMAGE_PATH + "say" + sayId + "_" + i + ".png";
				server.images.put(path, call.files.get(String.valueOf(i)));
				img.add("http://api-server.example" + path);
			}
			JsonObject tag = find(DATA.getAsJsonArray("tags"), "id", call.get("tags"));
			JsonObject say = new JsonObject();
			say.addProperty("id", sayId);
			say.add("quan_id", quan.get("quan_id"));
			say.add("quan_name", quan.get("quan_name"));
			say.add("user_id", user.get("user_id"));
			say.add("nick_name", user.get("nick_name"));
			say.add("face_img", user.get("face"));
			say.addProperty("title", call.get("title"));
			say.addProperty("text", call.get("text"));
			say.add("img", img);
			say.addProperty("add_time", now());
			say.addProperty("comment_count", "0");
			say.addProperty("like_count", "0");
			say.addProperty("is_like", "0");
			say.addProperty("share_url", "http://api-server.example/say/" + sayId);
			say.addProperty("tags", tag == null ? "" : text(tag, "text"));
			// Newest first.
			JsonArray list = new JsonArray();
			list.add(say);
			list.addAll(says);
			DATA.add("says", list);
			return ok(null);
		});
		// Moves score points from user_id to to_user_id; the receiver gets them less the fee ("give").
		server.route("Reward", call -> {
			JsonObject from = user(call.get("user_id"));
			JsonObject to = user(call.get("to_user_id"));
			int score = call.getInt("score", 0);
			if (from == null || to == null || from == to || score <= 0) {
				return fail(from == null ? "请先登录" : from == to ? "不能打赏自己" : "请选择打赏积分");
			}
			if (from.get("integral").getAsInt() < score) {
				return fail("积分不足");
			}
			float fee = DATA.getAsJsonObject("give").get("fee").getAsFloat();
			from.addProperty("integral", from.get("integral").getAsInt() - score);
			to.addProperty("integral", to.get("integral").getAsInt() + score - Math.round(score * fee));
			JsonObject reward = new JsonObject();
			reward.addProperty("say_id", call.get("say_id"));
			reward.add("user_id", from.get("user_id"));
			reward.add("to_user_id", to.get("user_id"));
			reward.addProperty("score", score);
			DATA.getAsJsonArray("rewards").add(reward);
			JsonObject reply = ok(null);
			JsonObject point = new JsonObject();
			point.add("integral", from.get("integral"));
			point.addProperty("text", "打赏成功，剩余" + from.get("integral").getAsInt() + "积分");
			reply.add("integral_point", point);
			return reply;
		});
	}

	/** A copy of the say with is_like for the user who asks ("1" when liked). */
	public static JsonObject withLike(JsonObject say, String userId) {
		JsonObject copy = say.deepCopy();
		copy.addProperty("is_like", like(userId, text(say, "id")) != null ? "1" : "0");
		return copy;
	}

	public static JsonObject like(String userId, String sayId) {
		for (JsonElement e : DATA.getAsJsonArray("likes")) {
			if (text(e, "user_id").equals(userId) && text(e, "say_id").equals(sayId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	public static JsonObject follow(String userId, String quanId) {
		for (JsonElement e : DATA.getAsJsonArray("user_quans")) {
			if (text(e, "user_id").equals(userId) && text(e, "quan_id").equals(quanId)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	public static JsonObject user(String userId) {
		return find(DATA.getAsJsonArray("users"), "user_id", userId);
	}

	private static void count(JsonObject say, String key, int by) {
		say.addProperty(key, String.valueOf(say.get(key).getAsInt() + by));
	}

	private static String text(JsonElement e, String key) {
		JsonElement v = e.getAsJsonObject().get(key);
		return v == null || v.isJsonNull() ? "" : v.getAsString();
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}
}
