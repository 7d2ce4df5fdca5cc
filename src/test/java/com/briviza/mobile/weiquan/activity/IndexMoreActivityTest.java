/*
 * Tests the "more" list of a home module on the stub server's seeded modules 1 to 4 and 99. list()
 * unwraps the pull-to-refresh view. items() counts only the data rows, through the wrapped
 * BaseIndexAdapter, because the outer HeaderViewListAdapter also counts header and footer rows.
 * scrollToEnd() brings the last row into view and then reports an idle scroll to the activity,
 * which asks for the next page. Failures are injected with failNext, and the tests check the error
 * view, retries and which pages are kept.
 */
package com.briviza.mobile.weiquan.activity;

import static com.briviza.mobile.anxin.TestSupport.texts;
import static com.briviza.mobile.anxin.TestSupport.viewWithText;
import static com.briviza.mobile.anxin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.adapter.BaseIndexAdapter;
import com.briviza.mobile.weiquan.adapter.QuanMasterAdapter;
import com.briviza.mobile.weiquan.bean.QuanMaster;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The "more" list of a home module, on the stub server's seeded modules. */
@RunWith(RobolectricTestRunner.class)
public class IndexMoreActivityTest {
	private IndexMoreActivity open(String moduleId) {
		TestSupport.server();
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		JumpUtils.startIndexMoreAction(home, moduleId);
		Intent started = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(IndexMoreActivity.class, started).setup().get();
	}

	private static ListView list(Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.weiquan_listview)).getRefreshableView();
	}

	private static int items(ListView list) {
		// getListSize() on the wrapped adapter leaves out the header and footer rows that
		// getCount() includes.
		return ((BaseIndexAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getListSize();
	}

	private static void scrollToEnd(IndexMoreActivity activity) {
		ListView list = list(activity);
		// Selecting the second-to-last row and waiting until the last position is visible brings
		// the footer row on screen before the idle state is reported.
		list.setSelection(list.getCount() - 2);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		activity.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void firstPageThenNextPageAppendedThenEmptyPageEndsPaging() {
		IndexMoreActivity activity = open("1");
		// Module 1's first page holds 10 items; page 2 adds 4, giving 14.
		waitFor(() -> list(activity).getAdapter() != null && items(list(activity)) == 10);
		View root = activity.getWindow().getDecorView();
		assertTrue(texts(root).contains("今日热点"));
		assertTrue(texts(root).contains("热点话题1"));

		scrollToEnd(activity);
		waitFor(() -> items(list(activity)) == 14);

		View loading = activity.findViewById(R.id.weiquan_loading_view);
		scrollToEnd(activity);
		// The third request gets an empty page: the loading view hides, and after 300 ms the list
		// still has 14 items.
		waitFor(() -> loading.getVisibility() == View.GONE);
		TestSupport.settle(300);
		assertEquals(14, items(list(activity)));
		assertEquals(View.GONE, loading.getVisibility());
	}

	@Test
	public void emptyFirstPageShowsTheEmptyView() {
		IndexMoreActivity activity = open("4");
		// Module 4 has no data, so the empty view with its tap-to-refresh text appears.
		waitFor(() -> viewWithText(activity.getWindow().getDecorView(), "暂无数据，点击刷新") != null);
	}

	@Test
	public void errorThenRetryShowsTheModule() {
		// Only the first GetIndexMoreData call fails, so tapping the error text loads module 3
		// normally.
		TestSupport.server().failNext("GetIndexMoreData");
		IndexMoreActivity activity = open("3");
		View root = activity.getWindow().getDecorView();
		waitFor(() -> viewWithText(root, "加载失败，点击重试") != null);

		viewWithText(root, "加载失败，点击重试").performClick();
		waitFor(() -> texts(root).contains("王芳"));
		assertTrue(texts(root).contains("达人推荐"));
	}

	@Test
	public void tapOnACircleOpensIt() {
		IndexMoreActivity activity = open("2");
		View root = activity.getWindow().getDecorView();
		waitFor(() -> viewWithText(root, "工厂招聘") != null);
		((View) viewWithText(root, "工厂招聘").getParent()).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(QuanListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2002", next.getStringExtra("quanId"));
	}

	@Test
	public void aFailedPullThenRetryReplacesTheShownPages() {
		IndexMoreActivity activity = open("1");
		waitFor(() -> list(activity).getAdapter() != null && items(list(activity)) == 10);
		scrollToEnd(activity);
		waitFor(() -> items(list(activity)) == 14);

		TestSupport.server().failNext("GetIndexMoreData");
		activity.onRefresh();
		View root = activity.getWindow().getDecorView();
		waitFor(() -> viewWithText(root, "加载失败，点击重试") != null);
		viewWithText(root, "加载失败，点击重试").performClick();
		waitFor(() -> viewWithText(root, "加载失败，点击重试") == null);
		TestSupport.settle(300);
		// After the failed pull and the retry, the list holds 10 items, not 14: the retried first
		// page replaces both shown pages instead of being added to them.
		assertEquals(10, items(list(activity)));
	}

	@Test
	public void aSecondStopWhileAPageLoadsAsksNoFurtherPage() {
		IndexMoreActivity activity = open("1");
		waitFor(() -> list(activity).getAdapter() != null && items(list(activity)) == 10);
		ListView list = list(activity);
		list.setSelection(list.getCount() - 2);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		// Page 2 fails; a page asked by the second stop would be the one retried.
		TestSupport.server().failNext("GetIndexMoreData");
		activity.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The idle state is reported twice while the page-2 request is still pending, and only
		// that one request is made.
		activity.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		View root = activity.getWindow().getDecorView();
		waitFor(() -> viewWithText(root, "加载失败，点击重试") != null);
		// The settle gives any second request time to arrive before the retry. The retry then
		// reaches 14 items, one page of 4 added to 10.
		TestSupport.settle(300);
		viewWithText(root, "加载失败，点击重试").performClick();
		waitFor(() -> items(list) == 14);
	}

	@Test
	public void anAnswerThatIsNoSuccessShowsTheError() {
		// Module 99's answer is not a success, and it shows the same error view as a failed
		// request.
		IndexMoreActivity activity = open("99");
		waitFor(() -> viewWithText(activity.getWindow().getDecorView(), "加载失败，点击重试") != null);
	}

	@Test
	public void aRecycledMasterRowShowsNoneOfThePreviousPreviews() {
		IndexMoreActivity activity = open("3");
		Gson gson = new Gson();
		// The adapter is built directly with two masters: "a" has three preview images and "b" has
		// one.
		QuanMasterAdapter adapter = new QuanMasterAdapter(activity);
		adapter.setItems(Arrays.asList(
				gson.fromJson("{user_name:'a',img:['http://api-server.example/img/a0.png','http://api-server.example/img/a1.png','http://api-server.example/img/a2.png']}", QuanMaster.class),
				gson.fromJson("{user_name:'b',img:['http://api-server.example/img/b0.png']}", QuanMaster.class)));
		View row = adapter.getView(0, null, list(activity));
		ImageView third = (ImageView) row.findViewById(R.id.item_image3);
		Drawable before = third.getDrawable();
		// The third image changes from its first drawable once a's third preview has loaded.
		waitFor(() -> third.getDrawable() != before);
		Drawable loaded = third.getDrawable();
		// Rebinding the same row to "b", which has only one image, must not leave a's third
		// preview in the third slot.
		adapter.getView(1, row, list(activity));
		TestSupport.settle(300);
		assertNotSame(loaded, third.getDrawable());
	}
}
