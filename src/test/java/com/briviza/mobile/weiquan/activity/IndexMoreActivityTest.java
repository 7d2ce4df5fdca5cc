package com.briviza.mobile.weiquan.activity;

import static com.briviza.mobile.anxin.TestSupport.texts;
import static com.briviza.mobile.anxin.TestSupport.viewWithText;
import static com.briviza.mobile.anxin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.adapter.BaseIndexAdapter;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
		return ((BaseIndexAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getListSize();
	}

	private static void scrollToEnd(IndexMoreActivity activity) {
		ListView list = list(activity);
		list.setSelection(list.getCount() - 2);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		activity.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void firstPageThenNextPageAppendedThenEmptyPageEndsPaging() {
		IndexMoreActivity activity = open("1");
		waitFor(() -> list(activity).getAdapter() != null && items(list(activity)) == 10);
		View root = activity.getWindow().getDecorView();
		assertTrue(texts(root).contains("今日热点"));
		assertTrue(texts(root).contains("热点话题1"));

		scrollToEnd(activity);
		waitFor(() -> items(list(activity)) == 14);

		View loading = activity.findViewById(R.id.weiquan_loading_view);
		scrollToEnd(activity);
		waitFor(() -> loading.getVisibility() == View.GONE);
		TestSupport.settle(300);
		assertEquals(14, items(list(activity)));
		assertEquals(View.GONE, loading.getVisibility());
	}

	@Test
	public void emptyFirstPageShowsTheEmptyView() {
		IndexMoreActivity activity = open("4");
		waitFor(() -> viewWithText(activity.getWindow().getDecorView(), "暂无数据，点击刷新") != null);
	}

	@Test
	public void errorThenRetryShowsTheModule() {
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
}
