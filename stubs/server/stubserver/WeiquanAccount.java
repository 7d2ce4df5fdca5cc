/*
 * The weiquan account calls of the stub server: login (by phone and password, or by a platform
 * account), the codes it "sends" for registering and resetting a password (kept in CODES and
 * printed in the log), registering, the profile changes, feedback, the update check, the advert and
 * error reports, on the users of weiquan.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import static stubserver.Weiquan.DATA;
import static stubserver.Weiquan.fail;
import static stubserver.Weiquan.find;
import static stubserver.Weiquan.ok;

/**
 * Registering takes SendPhoneMsg, then TestPhoneSign, then Regist, while ResetPassWord checks the
 * code itself. All state lives in the users array of Weiquan.DATA and in the static collections
 * below.
 */
public final class WeiquanAccount {
	/** The last code sent to each phone. */
	public static final Map<String, String> CODES = Collections.synchronizedMap(new HashMap<String, String>());
	/** Feedback texts and error reports, as the server got them. */
	public static final JsonArray OPINIONS = new JsonArray();
	/**
	 * JsonArray has no locking of its own; keep synchronizes on the array when it adds.
	 */
	public static final JsonArray ERROR_LOGS = new JsonArray();
	/**
	 * Phones that passed TestPhoneSign; each Regist uses one up.
	 */
	private static final Set<String> VERIFIED = Collections.synchronizedSet(new HashSet<String>());
	private static final Random RANDOM = new Random();

	private WeiquanAccount() {
	}

	static void register(StubServer server) {
		server.route("Login", call -> {
			JsonObject user = find(users(), "user_name", call.get("user_name"));
			// user_name is the phone number. Users created by ThirdLogin have no password, so they
			// can never log in this way.
			if (user == null || !passwordIs(user, call.get("user_pass"))) {
				return fail("手机号或密码错误");
			}
			return ok(shown(user));
		});
		server.route("SendPhoneMsg", call -> {
			boolean known = find(users(), "user_name", call.get("phone")) != null;
			// "Regist" needs an unknown phone and any other type needs a known one: Regist for a
			// known phone gives "已注册", and another type for an unknown phone gives "未注册".
			if ("Regist".equals(call.get("type")) == known) {
				return fail(known ? "该手机号已注册" : "该手机号未注册");
			}
			// Six digits, 100000 to 999999; a new code for the same phone replaces the old one.
			String code = String.valueOf(100000 + RANDOM.nextInt(900000));
			CODES.put(call.get("phone"), code);
			StubServer.log("code " + code + " sent to " + call.get("phone"));
			return ok(JsonNull.INSTANCE);
		});
		server.route("TestPhoneSign", call -> {
			if (!codeFits(call.get("phone"), call.get("sign_key"))) {
				return fail("验证码错误");
			}
			// The code stays in CODES after this check; only Regist and ResetPassWord remove it.
			VERIFIED.add(call.get("phone"));
			return ok(JsonNull.INSTANCE);
		});
		server.route("Regist", call -> {
			String phone = call.get("user_name");
			if (find(users(), "user_name", phone) != null) {
				return fail("该手机号已注册");
			}
			// The duplicate check comes first, so a phone that is already registered does not use
			// up its verification.
			if (!VERIFIED.remove(phone)) {
				return fail("请先验证手机号");
			}
			JsonObject user = newUser(call.get("nick_name"));
			user.addProperty("user_name", phone);
			user.addProperty("password", call.get("user_pass"));
			CODES.remove(phone);
			return ok(shown(user));
		});
		server.route("ResetPassWord", call -> {
			JsonObject user = find(users(), "user_name", call.get("user_name"));
			// No TestPhoneSign step is needed; the code sent for the phone is compared directly.
			if (user == null || !codeFits(call.get("user_name"), call.get("sign_key"))) {
				return fail("验证码错误");
			}
			user.addProperty("password", call.get("user_pass"));
			CODES.remove(call.get("user_name"));
			return ok(JsonNull.INSTANCE);
		});
		server.route("ThirdLogin", call -> {
			// A missing oauth_data gives null here, and the lookup of uid then throws, which
			// StubServer answers with HTTP 500.
			JsonObject oauth = StubServer.GSON.fromJson(call.get("oauth_data"), JsonObject.class);
			// The platform account key is user_from and uid joined by a colon; the first login
			// creates the user, and later logins find it by this key.
			String account = call.get("user_from") + ":" + oauth.get("uid").getAsString();
			JsonObject user = find(users(), "third", account);
			if (user == null) {
				JsonElement name = oauth.has("screen_name") ? oauth.get("screen_name") : oauth.get("uid");
				user = newUser(name.getAsString());
				user.addProperty("third", account);
				user.addProperty("thirdType", true);
			}
			return ok(shown(user));
		});
		server.route("UserInfo", call -> {
			JsonObject user = find(users(), "user_id", call.get("user_id"));
			return user == null ? fail("用户不存在") : ok(shown(user));
		});
		server.route("UpDateNickName", call -> change(call, "nick_name"));
		server.route("UpDateSignature", call -> change(call, "signature"));
		server.route("UpDatePassWord", call -> {
			JsonObject user = find(users(), "user_id", call.get("user_id"));
			if (user == null || !passwordIs(user, call.get("old_pass"))) {
				return fail("原密码错误");
			}
			user.addProperty("password", call.get("user_pass"));
			return ok(JsonNull.INSTANCE);
		});
		server.route("UpDateFace", call -> {
			JsonObject user = find(users(), "user_id", call.get("user_id"));
			if (user == null || call.files.get("face") == null) {
				return fail("头像上传失败");
			}
			// The timestamp makes each upload a new path; StubServer then serves these bytes for
			// it instead of the placeholder.
			String path = StubServer.IMAGE_PATH + "face" + call.get("user_id") + "_" + System.currentTimeMillis() + ".png";
			server.images.put(path, call.files.get("face"));
			String url = "http://api-server.example" + path;
			user.addProperty("user_face", url);
			// Both user_face and face are set, since other calls read one or the other.
			user.addProperty("face", url);
			JsonObject data = new JsonObject();
			data.addProperty("face", url);
			return ok(data);
		});
		server.route("SetOpinion", call -> keep(OPINIONS, call.get("user_id"), call.get("text")));
		server.route("errorLog", call -> keep(ERROR_LOGS, call.get("user_id"), call.get("errorLog")));
		server.route("GetUpdate", call -> ok(DATA.get("update")));
		server.route("adv_img", call -> ok(DATA.get("advert")));
	}

	private static JsonArray users() {
		return DATA.getAsJsonArray("users");
	}

	private static boolean passwordIs(JsonObject user, String password) {
		return user.has("password") && user.get("password").getAsString().equals(password);
	}

	private static boolean codeFits(String phone, String code) {
		return code != null && code.equals(CODES.get(phone));
	}

	/**
	 * Synchronized so that two registrations at once can't take the same id. Ids go one past the
	 * highest existing id and start at 101: users 101 to 105 give 106, and an empty list gives
	 * 101.
	 */
	private static synchronized JsonObject newUser(String nickName) {
		JsonObject user = new JsonObject();
		int id = 100;
		for (JsonElement e : users()) {
			id = Math.max(id, e.getAsJsonObject().get("user_id").getAsInt());
		}
		user.addProperty("user_id", String.valueOf(id + 1));
		user.addProperty("nick_name", nickName);
		user.addProperty("user_face", "http://api-server.example/img/u" + (id + 1) + ".png");
		user.addProperty("signature", "");
		user.addProperty("integral", 0);
		users().add(user);
		return user;
	}

	/** The user as the app gets it: no password, no platform account. */
	private static JsonObject shown(JsonObject user) {
		// A deep copy, so removing the password and the platform account key leaves the stored
		// user unchanged.
		JsonObject copy = user.deepCopy();
		copy.remove("password");
		copy.remove("third");
		return copy;
	}

	private static Object change(StubServer.Call call, String field) {
		JsonObject user = find(users(), "user_id", call.get("user_id"));
		// A missing or empty value is refused, so a nickname or signature can't be cleared this
		// way.
		if (user == null || call.get(field) == null || call.get(field).isEmpty()) {
			return fail("修改失败");
		}
		user.addProperty(field, call.get(field));
		return ok(JsonNull.INSTANCE);
	}

	private static Object keep(JsonArray into, String userId, String text) {
		if (text == null || text.isEmpty()) {
			return fail("内容不能为空");
		}
		JsonObject entry = new JsonObject();
		// user_id is stored as given, even when it is missing.
		entry.addProperty("user_id", userId);
		entry.addProperty("text", text);
		synchronized (into) {
			into.add(entry);
		}
		return ok(JsonNull.INSTANCE);
	}
}
