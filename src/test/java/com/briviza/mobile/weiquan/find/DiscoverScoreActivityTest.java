/*
 * Opens the points history as user 101 by clicking the score cell on the discover page, using
 * FindFragmentTest's helpers, and builds the activity from the intent that started. The first page
 * shows ten entries plus the loading footer. Scrolling to the end loads two more rows, and a
 * second scroll gets nothing more and hides the loading view. The other test fails the first
 * integralList call and retries through the error text.
 */
package com.briviza.mobile.weiquan.find;

import static com.briviza.mobile.anxin.TestSupport.texts;
import static com.briviza.mobile.anxin.TestSupport.viewWithText;
import static com.briviza.mobile.anxin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The points history, opened from the discover page's score entry. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverScoreActivityTest {
	private static DiscoverScoreActivity open() {
		FindFragmentTest.logIn("101");
		return Robolectric.buildActivity(DiscoverScoreActivity.class,
				FindFragmentTest.click(FindFragmentTest.open(), "我的积分")).setup().get();
	}

	private static ListView list(DiscoverScoreActivity activity) {
		// The rows live in the inner ListView of the PullToRefreshListView.
		return ((PullToRefreshListView) activity.findViewById(R.id.weiquan_listview)).getRefreshableView();
	}

	private static void scrollToEnd(DiscoverScoreActivity activity) {
		ListView list = list(activity);
		// setSelection fires no scroll-state change, so once the last row is laid out the
		// activity's onScrollStateChanged is called with IDLE directly.
		list.setSelection(list.getCount() - 1);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		activity.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void pagesOfTheHistoryUntilAnEmptyPage() {
		DiscoverScoreActivity activity = open();
		waitFor(() -> list(activity).getCount() == 11); // 10 entries and the loading footer
		assertTrue(texts(activity.getWindow().getDecorView()).contains("+10"));

		scrollToEnd(activity);
		// The second page adds two rows, from 11 to 13.
		waitFor(() -> list(activity).getCount() == 13);
		View loading = activity.findViewById(R.id.weiquan_loading_view);
		scrollToEnd(activity);
		// The hidden loading view marks the end of paging.
		waitFor(() -> loading.getVisibility() == View.GONE);
		// The pause lets any late response land before the count is checked again; it stays 13.
		TestSupport.settle(300);
		assertEquals(13, list(activity).getCount());
		assertTrue(texts(activity.getWindow().getDecorView()).contains("+300"));
	}

	@Test
	public void errorThenRetryShowsTheHistory() {
		// Only the first history call fails, so the retry gets data.
		TestSupport.server().failNext("integralList");
		DiscoverScoreActivity activity = open();
		View root = activity.getWindow().getDecorView();
		waitFor(() -> viewWithText(root, "加载失败，点击重试") != null);
		viewWithText(root, "加载失败，点击重试").performClick();
		waitFor(() -> texts(root).contains("每日签到"));
	}
}
