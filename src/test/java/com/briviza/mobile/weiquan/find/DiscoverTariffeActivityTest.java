/*
 * Drives the recharge and withdrawal screens that JumpUtil's routes start. open runs a route from
 * a bare activity, loads the started component's class by name and builds that activity. submit
 * fills in the account, optionally picks an offer, clears the state text, clicks submit and
 * returns the text that appears. Placed orders are read back from the server's orders list, and
 * the withdraw test reads user 104's points and restores them.
 */
package com.briviza.mobile.weiquan.find;

import static com.briviza.mobile.anxin.TestSupport.viewWithText;
import static com.briviza.mobile.anxin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.find.utils.JumpUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

import stubserver.Weiquan;
import stubserver.WeiquanDiscover;

/** Recharge (phone, QQ coins, VIP) and withdrawal of points, opened by JumpUtil's routes. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTariffeActivityTest {
	private static Activity open(Consumer<Activity> route) {
		TestSupport.server();
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		route.accept(home);
		Intent started = shadowOf(home).getNextStartedActivity();
		// The route's target class is known only from the intent, so it is loaded by name through
		// classOf.
		return Robolectric.buildActivity(classOf(started.getComponent().getClassName()), started).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(String name) {
		try {
			return (Class<? extends Activity>) Class.forName(name);
		} catch (ClassNotFoundException e) {
			// A missing class fails the test as an AssertionError instead of a checked exception.
			throw new AssertionError(e);
		}
	}

	/** Types the account, chooses the offer at index and submits; returns the state shown after. */
	private static String submit(Activity activity, String account, int index) {
		ListView list = (ListView) activity.findViewById(R.id.discover_pay_list);
		// Offers load after setup; for index -1 the wait ends at once, since a child count is
		// never below 0.
		waitFor(() -> list.getChildCount() > index);
		((EditText) activity.findViewById(R.id.discover_pay_account)).setText(account);
		// A negative index leaves no offer chosen, for the refusal check.
		if (index >= 0) {
			list.performItemClick(list.getChildAt(index), index, index);
		}
		TextView state = (TextView) activity.findViewById(R.id.discover_pay_state);
		// Clearing first means the wait below ends only on text set by this submit, even when the
		// result repeats the last message.
		state.setText("");
		activity.findViewById(R.id.discover_pay_submit).performClick();
		waitFor(() -> state.getText().length() > 0);
		return state.getText().toString();
	}

	private static JsonObject lastOrder() {
		JsonArray orders = WeiquanDiscover.DATA.getAsJsonArray("orders");
		// The last element is the order just placed; an empty list throws here.
		return orders.get(orders.size() - 1).getAsJsonObject();
	}

	@Test
	public void eachRechargePlacesAnUnpaidOrderOfItsKind() {
		FindFragmentTest.logIn("101");
		// Each row: the route, the expected d_type, and the key under d_data that must hold the
		// account.
		Object[][] kinds = {
				{(Consumer<Activity>) JumpUtil::toTariffeActivity, "1", "phone"},
				{(Consumer<Activity>) JumpUtil::toQBActivity, "2", "QQ"},
				{(Consumer<Activity>) JumpUtil::toVipActivity, "3", "user_name"},
		};
		for (Object[] kind : kinds) {
			@SuppressWarnings("unchecked")
			Activity activity = open((Consumer<Activity>) kind[0]);
			String state = submit(activity, "13800000001", 1);
			JsonObject order = lastOrder();
			// The state text quotes the new order's id and total price, and says the order is not
			// paid.
			assertEquals("订单" + order.get("order_id").getAsString() + "已提交（" + order.get("total_price").getAsString()
					+ "元），尚未支付：本应用不含支付服务", state);
			assertEquals("unpaid", order.get("status").getAsString());
			assertEquals(kind[1], order.get("d_type").getAsString());
			assertEquals("13800000001", order.getAsJsonObject("d_data").get((String) kind[2]).getAsString());
		}
	}

	@Test
	public void noAccountOrNoOfferIsRefused() {
		FindFragmentTest.logIn("101");
		Activity activity = open(JumpUtil::toTariffeActivity);
		// The order count is taken before submitting, so the check shows that a refusal places
		// nothing.
		int orders = WeiquanDiscover.DATA.getAsJsonArray("orders").size();
		// Both refusals (no offer chosen, then an empty account) give the same text.
		assertEquals("请填写账号并选择一项", submit(activity, "13800000001", -1));
		assertEquals("请填写账号并选择一项", submit(activity, "", 0));
		assertEquals(orders, WeiquanDiscover.DATA.getAsJsonArray("orders").size());
	}

	@Test
	public void withdrawTakesThePointsAndIsRefusedBeyondThem() {
		FindFragmentTest.logIn("104");
		// This is the server's own user object, so its integral follows the withdrawal.
		JsonObject user = Weiquan.find(Weiquan.DATA.getAsJsonArray("users"), "user_id", "104");
		Activity activity = open(JumpUtil::toWithdrawActivity);
		View root = activity.getWindow().getDecorView();
		waitFor(() -> viewWithText(root, "可用积分：120") != null);
		try {
			// Offer 1 costs more than the 120 points, so it is refused and the points are kept.
			assertEquals("积分不足，您现有120积分", submit(activity, "13800000004", 1));
			assertEquals(120, user.get("integral").getAsInt());

			// Offer 0 takes 100 points: 120 - 100 leaves 20, shown on screen and stored on the
			// server.
			assertEquals("提现申请已提交", submit(activity, "13800000004", 0));
			waitFor(() -> viewWithText(root, "可用积分：20") != null);
			assertEquals(20, user.get("integral").getAsInt());
		} finally {
			// The finally block restores 120 points even when an assertion fails.
			user.addProperty("integral", 120);
		}
	}
}
