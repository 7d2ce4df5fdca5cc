/*
 * Starts MainActivity with the launcher intent against the stub server, waits for the home list to
 * fill, then checks each module row's text, where its items and buttons lead, the tag page jump,
 * the one-time rating prompt, the retry after a failed load, the title bar buttons and image
 * clearing in a recycled QuanNewAdapter row. The row helper asks the adapter for a fresh view of
 * one row and lays it out at full width, so nested lists and grids create all their children and
 * can be read or tapped without scrolling. Each tap is checked through the next started intent the
 * activity's shadow recorded.
 */
package com.briviza.mobile.weiquan.activity;

import static com.briviza.mobile.anxin.TestSupport.texts;
import static com.briviza.mobile.anxin.TestSupport.viewWithText;
import static com.briviza.mobile.anxin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.anxin.work.AnxinQuickFindJobActivity;
import com.briviza.mobile.weiquan.adapter.QuanNewAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.bean.QuanItemModel;
import com.briviza.mobile.weiquan.bean.User;
import com.briviza.mobile.weiquan.find.DiscoverQQActivity;
import com.briviza.mobile.weiquan.find.DiscoverTariffeActivity;
import com.briviza.mobile.weiquan.find.DiscoverVipActivity;
import com.briviza.mobile.weiquan.find.DiscoverWithdrawActivity;
import com.briviza.mobile.weiquan.utils.SettingUtils;
import com.briviza.mobile.weiquan.utils.UIUtils;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

/** The main screen on the stub server's modules: the home page from the launcher, its routes, the tag push. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/** Home rows in the server's order (module 4 is empty and dropped). */
	private static final int TYPES = 1, HOT = 2, BIG_IMAGE = 9, VIDEO = 10, GUESS = 12;

	/**
	 * The stub server is set up before the activity is built so the first home request reaches it,
	 * and the activity receives the same launch intent the package manager gives for this package.
	 */
	private static MainActivity start() {
		TestSupport.server();
		Context app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
	}

	private static MainActivity launch() {
		MainActivity activity = start();
		// Home data loads asynchronously, and a non-zero count shows the index response has been
		// bound to the list.
		waitFor(() -> home(activity).getCount() > 0);
		return activity;
	}

	private static ListView home(MainActivity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.weiquan_listview)).getRefreshableView();
	}

	/** Home row i measured and laid out as the list does it (no height limit), nested rows included. */
	private static View row(MainActivity activity, int i) {
		ListView list = home(activity);
		// A fresh view from the adapter, not one of the list's children, lets rows below the
		// visible area be checked too.
		View row = list.getAdapter().getView(i, null, list);
		// EXACTLY at the list width with an UNSPECIFIED height lets a nested list or grid grow to
		// fit every item; the layout call then makes it create its child views, which the row
		// counts and taps below depend on.
		row.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
		return row;
	}

	/** Taps the item showing text in the nested list or grid of home row i; returns what it started. */
	private static Intent tap(MainActivity activity, int i, String text) {
		// Row i must itself be an AdapterView, or the cast fails.
		AdapterView<?> inner = (AdapterView<?>) row(activity, i);
		for (int p = 0; p < inner.getChildCount(); p++) {
			if (texts(inner.getChildAt(p)).contains(text)) {
				// The adapter position is the first visible position plus the child index; every
				// child showing the text is clicked.
				inner.performItemClick(inner.getChildAt(p), inner.getFirstVisiblePosition() + p, 0);
			}
		}
		// Yields null when nothing was started since the last call, which the offers wall check
		// below relies on.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launcherShowsEveryModuleTypeWithAllItsRows() {
		MainActivity activity = launch();
		assertTrue(texts(activity.getWindow().getDecorView()).contains("今日热点"));
		String[][] shown = {{}, {"生活", "赚积分"}, {"今日热点", "热点话题6"}, {"推荐圈子", "电影天地"},
				{"达人推荐", "王芳"}, {"最新说说", "热点话题3"}, {"安心圈听"}, {"热门话题", "热点话题6"},
				{"好物商城", "真丝连衣裙", "￥239"}, {"精彩推荐", "工厂招聘"}, {"精彩视频", "达人访谈"},
				{"安心说", "热点话题12"}, {"猜你喜欢", "给安心评分"}};
		// The count must match the thirteen entries; each row must then contain all of its listed
		// texts, and a failure message names the row index and everything it showed.
		assertEquals(shown.length, home(activity).getCount());
		for (int i = 0; i < shown.length; i++) {
			List<String> texts = texts(row(activity, i));
			assertTrue(i + ": " + texts, texts.containsAll(Arrays.asList(shown[i])));
		}
		// The banner has no adapter: an empty row, not a titled block.
		assertTrue(texts(row(activity, 0)).isEmpty());
		// The music score module: its title and a row per item.
		assertEquals(3, ((ListView) row(activity, 6)).getChildCount());
	}

	@Test
	public void moreOpensTheModulesMorePage() {
		MainActivity activity = launch();
		// The HOT row's more button must open IndexMoreActivity carrying that module's id, which
		// is "1" on the stub server.
		viewWithText(row(activity, HOT), "更多").performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(IndexMoreActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("module_id"));
	}

	@Test
	public void indexItemsOpenTheirRoutes() {
		MainActivity activity = launch();
		// Sign-in while logged out goes to login; once a user is set on AppContext the same item
		// opens UserQuanActivity with title extra 1001.
		assertEquals(LoginActivity.class.getName(), tap(activity, TYPES, "签到").getComponent().getClassName());
		User user = new User();
		user.setUser_id("101");
		AppContext.getInstance().setUser(user);
		Intent check = tap(activity, TYPES, "签到");
		assertEquals(UserQuanActivity.class.getName(), check.getComponent().getClassName());
		assertEquals(1001, check.getIntExtra("title", 0));
		// Each entry is row, item text, expected activity, then an optional extra key and its
		// expected value; a null key means only the target class is checked.
		Object[][] routes = {{TYPES, "提现", DiscoverWithdrawActivity.class, null, null},
				{TYPES, "Q币", DiscoverQQActivity.class, null, null},
				{TYPES, "话费", DiscoverTariffeActivity.class, null, null},
				{TYPES, "会员", DiscoverVipActivity.class, null, null},
				{BIG_IMAGE, "新手指南", WebViewActivity.class, "uri", "http://api-server.example/page/guide"},
				{BIG_IMAGE, "夏季招聘会", WebViewActivity.class, "uri", "http://api-server.example/page/fair"},
				{BIG_IMAGE, "工厂招聘", QuanListActivity.class, "quanId", "2002"},
				{VIDEO, "工厂实拍", DetailActivity.class, "sayId", "3007"},
				{VIDEO, "达人访谈", PersonalActivity.class, "userId", "102"}};
		for (Object[] route : routes) {
			Intent next = tap(activity, (Integer) route[0], (String) route[1]);
			// The item text is the assertion message, so a failing route is named.
			assertEquals(route[1].toString(), ((Class<?>) route[2]).getName(), next.getComponent().getClassName());
			if (route[3] != null) {
				assertEquals(route[4], next.getStringExtra((String) route[3]));
			}
		}
		// The offers wall is a plug-in from the app's own files folder, where none is: nothing opens.
		assertNull(tap(activity, TYPES, "赚积分"));
	}

	@Test
	public void openAppItemOpensTheJobSeekerProfile() {
		MainActivity activity = launch();
		Intent next = tap(activity, TYPES, "找工作");
		// The intent carries a data URI with a pagename parameter and no component; resolving it
		// through the package manager shows which activity in this package receives it.
		assertEquals("anxinjob://video?pagename=com.briviza.mobile.anxin", next.getDataString());
		ResolveInfo target = activity.getPackageManager().resolveActivity(next, 0);
		assertEquals(AnxinQuickFindJobActivity.class.getName(), target.activityInfo.name);
	}

	@Test
	public void tagItemOpensTheMainScreenOnThatTagsPage() {
		MainActivity activity = launch();
		Intent next = tap(activity, TYPES, "生活");
		// The tag item targets MainActivity itself with CLEAR_TOP; building a new main screen from
		// that intent shows it opens on page 1, titled with the tapped tag.
		assertEquals(MainActivity.class.getName(), activity.getPackageManager().resolveActivity(next, 0).activityInfo.name);
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		MainActivity tags = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) tags.findViewById(R.id.weiquan_viewpager);
		// The pager gets its adapter only after data loads, so the wait covers both the adapter
		// and the page text.
		waitFor(() -> pager.getAdapter() != null && viewWithText(pager, "同城生活") != null);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("生活", pager.getAdapter().getPageTitle(1));
	}

	@Test
	public void scoreItemAsksForARatingOnce() {
		Context app = RuntimeEnvironment.getApplication();
		// A market app is registered for the market intent before launch, so the rating prompt has
		// somewhere to send the user.
		ResolveInfo market = new ResolveInfo();
		market.activityInfo = new android.content.pm.ActivityInfo();
		market.activityInfo.packageName = "market.app";
		market.activityInfo.name = "market.app.Details";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(UIUtils.newMarketIntent(app), market);
		MainActivity activity = launch();
		((View) viewWithText(row(activity, GUESS), "给安心评分").getParent()).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work queued by the positive button before the started
		// intent and the saved rating flag are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details"));
		assertTrue(SettingUtils.isRateScore(activity));

		((View) viewWithText(row(activity, GUESS), "给安心评分").getParent()).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void errorThenRetryShowsTheHomePage() {
		// Only the next GetIndexData call fails, so the first load shows the retry text and the
		// retry click gets a real response.
		TestSupport.server().failNext("GetIndexData");
		MainActivity activity = start();
		View root = activity.getWindow().getDecorView();
		waitFor(() -> viewWithText(root, "加载失败，点击重试") != null);
		viewWithText(root, "加载失败，点击重试").performClick();
		waitFor(() -> texts(root).contains("今日热点"));
	}

	@Test
	public void titleBarOpensSearchAndTheMorePages() {
		MainActivity activity = launch();
		activity.findViewById(R.id.weiquan_titlebar_rightbtn).performClick();
		assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.weiquan_titlebar_morebtn).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aRecycledNewSayRowWithTwoImagesShowsNoThirdImage() {
		MainActivity activity = launch();
		Gson gson = new Gson();
		// The adapter is built on its own with two items: the first has three images, the second
		// two.
		QuanNewAdapter adapter = new QuanNewAdapter(activity);
		adapter.setIsNewSay(true);
		adapter.setItems(Arrays.asList(
				gson.fromJson("{title:'a',img:['http://api-server.example/img/a0.png','http://api-server.example/img/a1.png','http://api-server.example/img/a2.png']}", QuanItemModel.class),
				gson.fromJson("{title:'b',img:['http://api-server.example/img/b0.png','http://api-server.example/img/b1.png']}", QuanItemModel.class)));
		View row = adapter.getView(0, null, home(activity));
		ImageView third = (ImageView) row.findViewById(R.id.item_image3);
		assertNotNull(third.getDrawable());
		// Rebinding the view made for item 0 to item 1 must leave the third image empty;
		// TestSupport.settle(300) lets pending image work run before the check.
		adapter.getView(1, row, home(activity));
		TestSupport.settle(300);
		assertNull(third.getDrawable());
	}
}
