/*
 * Stand-in for the anxin.work backend (kfman calls of api.recruit.example and api.service.example):
 * per-user résumés, each user's customer-service person, tags and who clicked them, gifts, user
 * points and the gifts a customer-service person received, held in memory from stubs/server/anxin.json.
 */
package stubserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AnxinApi {
	/**
	 * Gson fills these fields from anxin.json; the handlers then change the lists and maps in
	 * place, and nothing is written back to the file.
	 */
	static final class Seed {
		int waitSecs;
		Map<String, String> noKfman;
		List<User> users;
		List<Kfman> kfmen;
		List<Gift> gifts;
		List<Received> received;
		Map<String, Map<String, String>> resumes;
	}

	static final class User {
		String userid, userName;
		int points;
		/**
		 * Integer rather than int, so a user without a kfmanID in the seed holds null, which
		 * detail answers with errorCode 51.
		 */
		Integer kfmanID;
	}

	static final class Kfman {
		int kfmanID, rate, kfManCount, kfUaCount, kfForMeCount;
		String nickName, avatar, showInfo, telephone, kfTimeLong, kfTimeLongRoundTip;
		double kfTimeLongRound;
		List<Tag> tags;
	}

	static final class Tag {
		int kftagID, tagCount;
		String tagName;
		Set<String> clickedBy;
	}

	static final class Gift {
		int kfgiftID, scorePrice;
		String giftName, photo;
	}

	static final class Received {
		String userid, createTime;
		int kfmanID, kfgiftID;
	}

	/** The résumé fields, as GetMyCallmeResume names them; SaveCallmeResume takes them in lower case. */
	static final String[] FIELDS = { "realName", "sex", "telephone", "email", "QQ", "expectAreaID",
			"expectIndustryID", "expectFunctionID", "expectSalaryID", "currentAreaID" };

	/** The one registered with the server; tests read its calls and points. */
	public static AnxinApi instance;
	/** The parameters of every call answered, in order. */
	public final List<Map<String, String>> calls = Collections.synchronizedList(new ArrayList<>());
	/**
	 * A seed file that can't be read makes StubServer.seed throw IllegalStateException, so
	 * construction, and with it register, fails.
	 */
	private final Seed seed = StubServer.seed("anxin.json", Seed.class);
	/**
	 * Start of the countdown that resume reports; the wait counts from when this object was built,
	 * not from any call.
	 */
	private final long started = System.currentTimeMillis();

	/**
	 * Each call replaces instance. Every route goes through answer, so each call is recorded and
	 * all handlers run under one lock.
	 */
	public static void register(StubServer server) {
		AnxinApi api = new AnxinApi();
		instance = api;
		server.route("kfman/GetMyCallmeResume", call -> api.answer(call, api::resume));
		server.route("kfman/SaveCallmeResume", call -> api.answer(call, api::saveResume));
		server.route("kfman/LoadMyKfmanDetail", call -> api.answer(call, api::detail));
		server.route("kfman/LoadTagsForKfman", call -> api.answer(call, api::tags));
		server.route("kfman/ClickTag", call -> api.answer(call, api::clickTag));
		server.route("kfman/LoadKfgiftList", call -> api.answer(call, c -> reply(0, "", api.seed.gifts)));
		server.route("kfman/GiftToKfman", call -> api.answer(call, api::giftToKfman));
		server.route("kfman/LoadGiftsOfKfman", call -> api.answer(call, api::giftsOfKfman));
	}

	/**
	 * Expects a userid from the seed; user gives null for any other, and the field read then
	 * throws.
	 */
	public synchronized int points(String userid) {
		return user(userid).points;
	}

	/**
	 * Synchronized on this, so handlers never overlap and can change the seed's lists and maps
	 * without further locking. The copy of the parameters is added before the handler runs, so
	 * calls that fail are recorded too.
	 */
	private synchronized Object answer(StubServer.Call call, StubServer.Handler handler) throws Exception {
		calls.add(new LinkedHashMap<>(call.params));
		return handler.handle(call);
	}

	/**
	 * The LinkedHashMap keeps errorCode, errorStr and results in this order in the JSON.
	 */
	private static Map<String, Object> reply(int code, String text, Object results) {
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("errorCode", code);
		out.put("errorStr", text);
		out.put("results", results);
		return out;
	}

	private static Map<String, Object> notLoggedIn() {
		return reply(10, "请先登录", null);
	}

	/**
	 * Linear search; a null or unknown userid matches no user and gives null.
	 */
	private User user(String userid) {
		for (User user : seed.users) {
			if (user.userid.equals(userid)) {
				return user;
			}
		}
		return null;
	}

	/**
	 * Compares the id as text, so "7" finds kfman 7 but "07" or null finds none.
	 */
	private Kfman kfman(String kfmanid) {
		for (Kfman kfman : seed.kfmen) {
			if (String.valueOf(kfman.kfmanID).equals(kfmanid)) {
				return kfman;
			}
		}
		return null;
	}

	private Gift gift(int kfgiftID) {
		for (Gift gift : seed.gifts) {
			if (gift.kfgiftID == kfgiftID) {
				return gift;
			}
		}
		return null;
	}

	private Object resume(StubServer.Call call) {
		String userid = call.get("userid");
		if (user(userid) == null) {
			return notLoggedIn();
		}
		// computeIfAbsent stores the empty map, so a first read creates a résumé that later saves
		// fill in.
		Map<String, String> resume = seed.resumes.computeIfAbsent(userid, k -> new HashMap<>());
		Map<String, Object> out = new LinkedHashMap<>();
		for (String field : FIELDS) {
			// Missing ID fields read as "0" and other missing fields as null, which StubServer's
			// Gson writes out as null.
			out.put(field, resume.getOrDefault(field, field.endsWith("ID") ? "0" : null));
		}
		// Whole seconds elapsed, floored at zero. With waitSecs 300 and 70 s gone, left is 230 and
		// (230 + 59) / 60 rounds up to 4 minutes; once the wait has passed it reads 0 minutes.
		long left = Math.max(0, seed.waitSecs - (System.currentTimeMillis() - started) / 1000);
		out.put("waitSecsGuessDescription", "预计" + (left + 59) / 60 + "分钟内会有客服与您联系");
		return reply(0, "", out);
	}

	private Object saveResume(StubServer.Call call) {
		String userid = call.get("userid");
		if (user(userid) == null) {
			return notLoggedIn();
		}
		Map<String, String> resume = seed.resumes.computeIfAbsent(userid, k -> new HashMap<>());
		for (String field : FIELDS) {
			// Parameters come in lower case, e.g. "qq" for QQ and "expectareaid" for expectAreaID;
			// fields that are absent keep their old value, and an empty value is stored as it is.
			if (call.params.containsKey(field.toLowerCase())) {
				resume.put(field, call.get(field.toLowerCase()));
			}
		}
		return reply(0, "", null);
	}

	private Object detail(StubServer.Call call) {
		User user = user(call.get("userid"));
		if (user == null) {
			return notLoggedIn();
		}
		if (user.kfmanID == null) {
			return reply(51, "", seed.noKfman);
		}
		// Assumes the user's kfmanID is one of the seed's kfmen.
		Kfman kf = kfman(String.valueOf(user.kfmanID));
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("kfmanID", kf.kfmanID);
		out.put("avatar", kf.avatar);
		out.put("showInfo", kf.showInfo);
		out.put("nickName", kf.nickName);
		out.put("telephone", kf.telephone);
		out.put("rate", kf.rate);
		out.put("kfTimeLongRound", kf.kfTimeLongRound);
		out.put("kfTimeLong", kf.kfTimeLong);
		out.put("kfTimeLongRoundTip", kf.kfTimeLongRoundTip);
		out.put("kfManCount", kf.kfManCount);
		out.put("kfUaCount", kf.kfUaCount);
		out.put("kfForMeCount", kf.kfForMeCount);
		// Counts the gifts from every user, not only those from the asking user.
		out.put("giftCount", received(kf.kfmanID).size());
		return reply(0, "", out);
	}

	private static Map<String, Object> tag(Tag tag, String userid) {
		Map<String, Object> out = new LinkedHashMap<>();
		out.put("kftagID", tag.kftagID);
		out.put("tagName", tag.tagName);
		out.put("tagCount", tag.tagCount);
		out.put("isUserClicked", tag.clickedBy.contains(userid));
		return out;
	}

	/**
	 * No login check: an unknown or missing userid simply gets isUserClicked false on every tag.
	 */
	private Object tags(StubServer.Call call) {
		Kfman kf = kfman(call.get("kfmanid"));
		if (kf == null) {
			return reply(52, "客服不存在", null);
		}
		List<Object> out = new ArrayList<>();
		for (Tag tag : kf.tags) {
			out.add(tag(tag, call.get("userid")));
		}
		return reply(0, "", out);
	}

	private Object clickTag(StubServer.Call call) {
		String userid = call.get("userid");
		Kfman kf = kfman(call.get("kfmanid"));
		// Login is checked before the tag, so an unknown user gets 10 even when the tag does not
		// exist; an unknown kfman is treated as having no tags and ends with 53.
		if (user(userid) == null) {
			return notLoggedIn();
		}
		for (Tag tag : kf == null ? Collections.<Tag>emptyList() : kf.tags) {
			if (String.valueOf(tag.kftagID).equals(call.get("kftagid"))) {
				// The click toggles. With tagCount 5 and the user not yet in clickedBy, the user
				// is added and the count goes to 6; a second click removes the user and sets it
				// back to 5.
				boolean removed = tag.clickedBy.remove(userid);
				if (!removed) {
					tag.clickedBy.add(userid);
				}
				tag.tagCount += removed ? -1 : 1;
				return reply(0, "", tag(tag, userid));
			}
		}
		return reply(53, "标签不存在", null);
	}

	private Object giftToKfman(StubServer.Call call) {
		User user = user(call.get("userid"));
		Kfman kf = kfman(call.get("kfmanid"));
		// A missing or non-numeric kfgiftid falls back to -1, which matches no seeded gift id.
		Gift gift = gift(call.getInt("kfgiftid", -1));
		// Checks run in this order: not logged in (10), then unknown gift or kfman (54), then too
		// few points (55). With 30 points and a price of 50 the reply is 55 and nothing is
		// deducted.
		if (user == null) {
			return notLoggedIn();
		}
		if (kf == null || gift == null) {
			return reply(54, "礼物或客服不存在", null);
		}
		if (user.points < gift.scorePrice) {
			return reply(55, "积分不足，送" + gift.giftName + "需要" + gift.scorePrice + "积分，您现有" + user.points + "积分", null);
		}
		user.points -= gift.scorePrice;
		Received sent = new Received();
		sent.userid = user.userid;
		sent.kfmanID = kf.kfmanID;
		sent.kfgiftID = gift.kfgiftID;
		// Minute precision, in the server's default time zone.
		sent.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		seed.received.add(sent);
		return reply(0, "", null);
	}

	/** Newest first. */
	private List<Received> received(int kfmanID) {
		List<Received> out = new ArrayList<>();
		for (Received r : seed.received) {
			if (r.kfmanID == kfmanID) {
				// Inserting at the front reverses the order of seed.received, so the gift appended
				// last comes first.
				out.add(0, r);
			}
		}
		return out;
	}

	private Object giftsOfKfman(StubServer.Call call) {
		Kfman kf = kfman(call.get("kfmanid"));
		if (kf == null) {
			return reply(52, "客服不存在", null);
		}
		int size = call.getInt("size", 20);
		List<Received> all = received(kf.kfmanID);
		List<Object> page = new ArrayList<>();
		// Pages count from 1. With page 2 and size 20, indices 20 to 39 are taken; page 0 starts
		// at -20 and gives an empty page, and so does size 0.
		for (int i = (call.getInt("page", 1) - 1) * size; i >= 0 && i < all.size() && page.size() < size; i++) {
			Received r = all.get(i);
			Gift gift = gift(r.kfgiftID);
			Map<String, Object> row = new LinkedHashMap<>();
			// Each record is expected to name a gift and a user that are still in the seed.
			row.put("giftPhoto", gift.photo);
			row.put("createTime", r.createTime);
			row.put("userName", user(r.userid).userName);
			row.put("kfmanName", kf.nickName);
			row.put("giftName", gift.giftName);
			page.add(row);
		}
		return reply(0, "", page);
	}
}
