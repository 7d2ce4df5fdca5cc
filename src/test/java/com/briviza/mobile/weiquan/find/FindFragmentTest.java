/*
 * Hosts FindFragment in ContentActivity against the test server. The tall screen qualifier lets
 * every module row be laid out. click finds a view by its text, clicks it (or its cell, for an
 * item label) and returns the intent that started, or null if none did. target reduces an intent
 * to its component's short class name or, when there is no component, its data string. The tests
 * check each cell's destination and extras as user 101, the routes to login when signed out, and
 * an error retry followed by a reload. The other find tests reuse open, logIn and click.
 */
package com.briviza.mobile.weiquan.find;

import static com.briviza.mobile.anxin.TestSupport.texts;
import static com.briviza.mobile.anxin.TestSupport.viewWithText;
import static com.briviza.mobile.anxin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.activity.ContentActivity;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.bean.User;
import com.briviza.mobile.weiquan.constants.IntentConstants;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The discover page (FindFragment) shown through ContentActivity, on the stub server's modules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // every module on one screen
public class FindFragmentTest {
	static ContentActivity open() {
		TestSupport.server();
		// ContentActivity chooses which fragment to show from this extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ContentActivity.class)
				.putExtra(IntentConstants.INTENT_FRAGMENT_FNAME, FindFragment.class.getName());
		return Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
	}

	static void logIn(String userId) {
		User user = new User();
		user.setUser_id(userId);
		// Only the id is set on the current user; the signed-out test doesn't call this.
		AppContext.getInstance().setUser(user);
	}

	/** Clicks the view showing text (a cell's label: its cell) and returns what that started. */
	static Intent click(ContentActivity activity, String text) {
		View root = activity.getWindow().getDecorView();
		// The modules arrive after setup, so the text is awaited before the lookup.
		waitFor(() -> viewWithText(root, text) != null);
		// A discover_item_tv label sits inside its cell, and the click goes to the parent cell.
		View view = viewWithText(root, text);
		(view.getId() == R.id.discover_item_tv ? (View) view.getParent() : view).performClick();
		// Returns null when the click started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String target(Intent intent) {
		// A deep link has no component, so its data string, such as the anxinjob URI, stands for
		// the target.
		return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString();
	}

	@Test
	public void eachCellGoesWhereItsTypeRoutes() {
		logIn("101");
		ContentActivity activity = open();
		// Each row pairs a label with its expected target; labels that share a target are told
		// apart by the extras checked below.
		String[][] routes = {
				{"话费充值", ".find.DiscoverTariffeActivity"},
				{"Q币充值", ".find.DiscoverQQActivity"},
				{"心悦会员", ".find.DiscoverVipActivity"},
				{"积分提现", ".find.DiscoverWithdrawActivity"},
				{"一键签到", ".activity.UserQuanActivity"},
				{"求职交流", ".activity.QuanListActivity"},
				{"热点话题", ".activity.DetailActivity"},
				{"求职指南", ".activity.WebViewActivity"},
				{"找工作", "anxinjob://video?pagename=com.briviza.mobile.anxin"},
				{"活动", ".activity.WebViewActivity"},
				{"积分说明", ".activity.WebViewActivity"},
				{"热门话题", ".activity.DetailActivity"},
				{"我的积分", ".find.DiscoverScoreActivity"},
		};
		for (String[] route : routes) {
			Intent started = click(activity, route[0]);
			// Strips the package prefix, so
			// "com.briviza.mobile.weiquan.find.DiscoverScoreActivity" becomes
			// ".find.DiscoverScoreActivity"; the label is the failure message.
			assertEquals(route[0], route[1], target(started).replace("com.briviza.mobile.weiquan", ""));
		}
		// The extras carry each cell's id: an int title for check-in, a circle id, say ids and
		// page urls.
		assertEquals(1001, click(activity, "一键签到").getIntExtra("title", 0));
		assertEquals("2001", click(activity, "求职交流").getStringExtra("quanId"));
		assertEquals("3001", click(activity, "热点话题").getStringExtra("sayId"));
		assertEquals("3002", click(activity, "热门话题").getStringExtra("sayId"));
		assertEquals("http://api-server.example/page/guide", click(activity, "求职指南").getStringExtra("uri"));
		assertEquals("http://api-server.example/page/event", click(activity, "活动").getStringExtra("uri"));
		// The integral wall loads a plugin file that isn't there: nothing opens, nothing breaks.
		assertNull(click(activity, "赚积分"));
	}

	@Test
	public void signedOutTheScoreAndLoginCellsGoToLoginOthersOpen() {
		// With no logIn call, the paid and score cells send the user to login while the circle
		// list still opens.
		ContentActivity activity = open();
		assertEquals(".activity.LoginActivity", target(click(activity, "话费充值")).replace("com.briviza.mobile.weiquan", ""));
		assertEquals(".activity.LoginActivity", target(click(activity, "我的积分")).replace("com.briviza.mobile.weiquan", ""));
		assertEquals(".activity.QuanListActivity", target(click(activity, "求职交流")).replace("com.briviza.mobile.weiquan", ""));
	}

	@Test
	public void errorThenRetryLoadsAndAReloadReplacesTheRows() {
		// Only the first module-list call fails, so the retry loads the page.
		TestSupport.server().failNext("GetModuleList");
		ContentActivity activity = open();
		View root = activity.getWindow().getDecorView();
		waitFor(() -> viewWithText(root, "加载失败，点击重试") != null);
		viewWithText(root, "加载失败，点击重试").performClick();
		waitFor(() -> texts(root).contains("话费充值"));

		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.weiquan_listview)).getRefreshableView();
		// The row count after the first load; a reload must replace these rows, not add to them.
		int rows = list.getAdapter().getCount();
		FindFragment fragment = (FindFragment) activity.getSupportFragmentManager().findFragmentById(R.id.weiquan_content);
		// Calls the fragment's refresh directly, with no pull gesture.
		fragment.onRefresh();
		// The pause gives the reload time to finish before the rows are counted again.
		TestSupport.settle(1000);
		assertEquals(rows, list.getAdapter().getCount());
	}
}
