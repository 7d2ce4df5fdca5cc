/*
 * The discover side of the stub server: the discover page's modules (GetModuleList), the points
 * history (integralList), the recharge and withdrawal offers (PayConf), recharge orders, which stay
 * unpaid as no billing service answers here (AddOrder), and withdrawals of points to an account
 * (Amount), refused beyond the points the user has. Seeded from stubs/server/discover.json; the
 * points are the "integral" of weiquan.json's users.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class WeiquanDiscover {
	public static final JsonObject DATA = StubServer.seed("discover.json", JsonObject.class);
	static final int SCORE_PAGE_SIZE = 10;

	private WeiquanDiscover() {
	}

	static void register(StubServer server) {
		server.route("GetModuleList", call -> Weiquan.ok(DATA.get("find")));
		server.route("integralList", call -> {
			JsonArray mine = new JsonArray();
			synchronized (DATA) {
				for (JsonElement e : DATA.getAsJsonArray("integral_list")) {
					if (e.getAsJsonObject().get("user_id").getAsString().equals(call.get("user_id"))) {
						mine.add(e);
					}
				}
			}
			return Weiquan.ok(Weiquan.page(mine, call.getInt("page", 1), SCORE_PAGE_SIZE));
		});
		server.route("PayConf", call -> conf(call.get("user_id"), call.get("for"), ""));
		server.route("AddOrder", call -> {
			if (user(call.get("user_id")) == null) {
				return Weiquan.fail("请先登录");
			}
			JsonObject order = new JsonObject();
			synchronized (DATA) {
				JsonArray orders = DATA.getAsJsonArray("orders");
				order.addProperty("order_id", "D" + (1001 + orders.size()));
				for (String key : new String[] {"user_id", "d_type", "p_type", "total_price", "use_integral"}) {
					order.addProperty(key, call.get(key));
				}
				order.add("d_data", JsonParser.parseString(call.get("d_data")));
				order.addProperty("status", "unpaid");
				orders.add(order);
			}
			StubServer.log("order " + order + " (unpaid: no billing service here)");
			return Weiquan.ok(order);
		});
		server.route("Amount", call -> {
			JsonObject user = user(call.get("user_id"));
			int want = call.getInt("integral", 0);
			if (user == null) {
				return Weiquan.fail("请先登录");
			}
			synchronized (DATA) {
				int have = user.get("integral").getAsInt();
				if (want <= 0 || want > have) {
					return Weiquan.fail("积分不足，您现有" + have + "积分");
				}
				user.addProperty("integral", have - want);
				JsonObject entry = new JsonObject();
				entry.addProperty("user_id", call.get("user_id"));
				entry.addProperty("text", "提现到支付宝 " + call.get("alipay_user"));
				entry.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
				entry.addProperty("integral", "-" + want);
				DATA.getAsJsonArray("integral_list").asList().add(0, entry);
			}
			return conf(call.get("user_id"), "Amount", "提现申请已提交");
		});
	}

	/** The offers of one kind, with the user's points. */
	private static JsonObject conf(String userId, String kind, String msg) {
		JsonObject user = user(userId);
		JsonElement goods = DATA.getAsJsonObject("pay_conf").get(kind);
		if (user == null || goods == null) {
			return Weiquan.fail(user == null ? "请先登录" : "暂无此项");
		}
		JsonObject conf = new JsonObject();
		conf.addProperty("integral", user.get("integral").getAsString());
		conf.add("list", goods);
		JsonObject reply = Weiquan.ok(conf);
		reply.addProperty("msg", msg);
		return reply;
	}

	private static JsonObject user(String userId) {
		return Weiquan.find(Weiquan.DATA.getAsJsonArray("users"), "user_id", userId);
	}
}
