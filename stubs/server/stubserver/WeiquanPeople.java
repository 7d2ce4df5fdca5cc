/*
 * The weiquan stub server's people and messages calls: a user and the user's says, letters, reminders,
 * liked says, followed circles, unfollow and the one-key check-in, from Weiquan.DATA ("users", "says",
 * "quans"; "likes" and "user_quans" as the circle calls keep them; "letters", "notices", "checks").
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class WeiquanPeople {
	static final int PAGE_SIZE = 10;
	static final int CHECK_POINTS = 5;

	private WeiquanPeople() {
	}

	static void register(StubServer server) {
		server.route("GetUserSayList", call -> {
			JsonArray says = new JsonArray();
			for (JsonObject say : objects(list("says"))) {
				if (say.get("user_id").getAsString().equals(call.get("friend_user_id"))) {
					says.add(say);
				}
			}
			return Weiquan.ok(Weiquan.page(newestFirst(says), call.getInt("page", 1), PAGE_SIZE));
		});
		server.route("GetLikeSayList", call -> {
			JsonArray says = new JsonArray();
			for (JsonObject like : objects(list("likes"))) {
				JsonObject say = Weiquan.find(list("says"), "id", like.get("say_id").getAsString());
				if (like.get("user_id").getAsString().equals(call.get("user_id")) && say != null) {
					JsonObject liked = say.deepCopy();
					liked.addProperty("is_like", "1");
					says.add(liked);
				}
			}
			JsonArray latestFirst = new JsonArray();
			for (int i = says.size() - 1; i >= 0; i--) {
				latestFirst.add(says.get(i));
			}
			return Weiquan.ok(Weiquan.page(latestFirst, call.getInt("page", 1), PAGE_SIZE));
		});
		server.route("SetLetter", call -> {
			String text = call.get("text");
			if (Weiquan.find(list("users"), "user_id", call.get("user_id")) == null) {
				return Weiquan.fail("请先登录");
			} else if (Weiquan.find(list("users"), "user_id", call.get("to_user_id")) == null) {
				return Weiquan.fail("用户不存在");
			} else if (text == null || text.trim().isEmpty()) {
				return Weiquan.fail("私信内容不能为空");
			}
			JsonObject letter = new JsonObject();
			letter.addProperty("id", String.valueOf(list("letters").size() + 1));
			letter.addProperty("user_id", call.get("user_id"));
			letter.addProperty("to_user_id", call.get("to_user_id"));
			letter.addProperty("text", text);
			letter.addProperty("add_time", now());
			letter.addProperty("read", false);
			list("letters").add(letter);
			return ok("发送成功");
		});
		server.route("GetNewLetter", call -> {
			// One row a conversation: the friend, the last letter either way, the friend's unread count.
			String me = call.get("user_id");
			Map<String, JsonObject> talks = new LinkedHashMap<>();
			for (JsonObject letter : objects(list("letters"))) {
				boolean sent = letter.get("user_id").getAsString().equals(me);
				if (!sent && !letter.get("to_user_id").getAsString().equals(me)) {
					continue;
				}
				String friendId = letter.get(sent ? "to_user_id" : "user_id").getAsString();
				JsonObject talk = talks.remove(friendId);
				if (talk == null) {
					JsonObject friend = Weiquan.find(list("users"), "user_id", friendId);
					talk = new JsonObject();
					talk.addProperty("friend_user_id", friendId);
					talk.addProperty("friend_nick_name", friend.get("nick_name").getAsString());
					talk.addProperty("friend_face_img", friend.get("user_face").getAsString());
					talk.addProperty("msg_count", "0");
				}
				talk.addProperty("text", letter.get("text").getAsString());
				talk.addProperty("add_time", letter.get("add_time").getAsString());
				if (!sent && !letter.get("read").getAsBoolean()) {
					talk.addProperty("msg_count", String.valueOf(talk.get("msg_count").getAsInt() + 1));
				}
				talks.put(friendId, talk);
			}
			JsonArray rows = new JsonArray();
			talks.values().forEach(rows::add);
			return Weiquan.ok(Weiquan.page(newestFirst(rows), call.getInt("page", 1), PAGE_SIZE));
		});
		server.route("GetNoticeList", call -> {
			// Newest first; type "top" gives those after min_id, "bottom" those before it (min_id 0: all).
			int minId = call.getInt("min_id", 0);
			boolean older = "bottom".equals(call.get("type"));
			JsonArray rows = new JsonArray();
			for (JsonObject notice : objects(list("notices"))) {
				int id = notice.get("id").getAsInt();
				if (notice.get("user_id").getAsString().equals(call.get("user_id"))
						&& (minId == 0 || (older ? id < minId : id > minId))) {
					notice.addProperty("read", true);
					JsonObject friend = Weiquan.find(list("users"), "user_id", notice.get("friend_user_id").getAsString());
					JsonObject row = notice.deepCopy();
					JsonObject who = new JsonObject();
					who.addProperty("nick_name", friend.get("nick_name").getAsString());
					who.addProperty("face_img", friend.get("user_face").getAsString());
					row.add("friend", who);
					rows.add(row);
				}
			}
			return Weiquan.ok(newestFirst(rows));
		});
		server.route("GetNotice", call -> {
			String me = call.get("user_id");
			int notices = 0;
			int letters = 0;
			for (JsonObject notice : objects(list("notices"))) {
				notices += notice.get("user_id").getAsString().equals(me) && !notice.get("read").getAsBoolean() ? 1 : 0;
			}
			for (JsonObject letter : objects(list("letters"))) {
				letters += letter.get("to_user_id").getAsString().equals(me) && !letter.get("read").getAsBoolean() ? 1 : 0;
			}
			JsonObject counts = new JsonObject();
			counts.addProperty("msg_count", String.valueOf(notices));
			counts.addProperty("letter_count", String.valueOf(letters));
			return Weiquan.ok(counts);
		});
		server.route("GetUserQuan", call -> {
			JsonObject reply = Weiquan.ok(Weiquan.page(followed(call.get("user_id")), call.getInt("page", 1), 20));
			JsonObject user = Weiquan.find(list("users"), "user_id", call.get("user_id"));
			JsonObject info = new JsonObject();
			// is_vip is a number: JsonUtils reads it with getAsInt.
			info.addProperty("is_vip", user != null && user.has("is_vip") ? user.get("is_vip").getAsInt() : 0);
			info.addProperty("alert", "");
			info.addProperty("vip_time", "");
			reply.add("user_info", info);
			return reply;
		});
		server.route("oneKeyCheck", call -> {
			// Checks the user in today in every followed circle not yet checked in, for points each.
			String me = call.get("user_id");
			JsonObject user = Weiquan.find(list("users"), "user_id", me);
			if (user == null) {
				return Weiquan.fail("请先登录");
			}
			JsonArray circles = followed(me);
			if (circles.size() == 0) {
				return Weiquan.fail("还没有关注的圈子");
			}
			String today = LocalDate.now().toString();
			int count = 0;
			for (JsonObject quan : objects(circles)) {
				boolean done = false;
				for (JsonObject check : objects(list("checks"))) {
					done |= check.get("quan_id").equals(quan.get("quan_id")) && check.get("user_id").getAsString().equals(me)
							&& check.get("date").getAsString().equals(today);
				}
				if (!done) {
					JsonObject check = new JsonObject();
					check.add("quan_id", quan.get("quan_id"));
					check.addProperty("user_id", me);
					check.addProperty("date", today);
					list("checks").add(check);
					count++;
				}
			}
			if (count == 0) {
				return Weiquan.fail("今天已经签到过了");
			}
			int points = count * CHECK_POINTS;
			user.addProperty("integral", user.get("integral").getAsInt() + points);
			JsonObject reply = ok("签到成功，共签到" + count + "个圈子");
			JsonObject point = new JsonObject();
			point.addProperty("integral", String.valueOf(points));
			point.addProperty("text", "签到获得" + points + "积分");
			reply.add("integral_point", point);
			return reply;
		});
	}

	/** The top-level array name of the state, made empty if the state has none yet. */
	public static synchronized JsonArray list(String name) {
		if (!Weiquan.DATA.has(name)) {
			Weiquan.DATA.add(name, new JsonArray());
		}
		return Weiquan.DATA.getAsJsonArray(name);
	}

	private static List<JsonObject> objects(JsonArray array) {
		List<JsonObject> out = new ArrayList<>();
		array.forEach(e -> out.add(e.getAsJsonObject()));
		return out;
	}

	/** The circles the user follows, in the order followed, each marked as followed. */
	private static JsonArray followed(String userId) {
		JsonArray out = new JsonArray();
		for (JsonObject follow : objects(list("user_quans"))) {
			JsonObject quan = Weiquan.find(list("quans"), "quan_id", follow.get("quan_id").getAsString());
			if (follow.get("user_id").getAsString().equals(userId) && quan != null) {
				JsonObject row = quan.deepCopy();
				row.addProperty("notice", true);
				out.add(row);
			}
		}
		return out;
	}

	private static JsonArray newestFirst(JsonArray rows) {
		List<JsonObject> sorted = objects(rows);
		sorted.sort(Comparator.comparing((JsonObject o) -> o.get("add_time").getAsString()).reversed());
		JsonArray out = new JsonArray();
		sorted.forEach(out::add);
		return out;
	}

	private static JsonObject ok(String msg) {
		JsonObject reply = Weiquan.ok(JsonNull.INSTANCE);
		reply.addProperty("msg", msg);
		return reply;
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}
}
