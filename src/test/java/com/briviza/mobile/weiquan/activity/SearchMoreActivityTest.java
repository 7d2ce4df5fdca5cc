/*
 * Tests SearchMoreActivity, which lists one kind of result for a word: kind "1" for says, which
 * are paged, and kind "2" for circles. The helpers start the screen through JumpUtils, count the
 * rows of the wrapped adapter, and scroll to the end to ask for the next page.
 */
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
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** One kind of a word's results, paged, as the result screen's "more" rows open it. */
@RunWith(RobolectricTestRunner.class)
public class SearchMoreActivityTest {
	private SearchMoreActivity open(String word, String stp) {
		TestSupport.server();
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		JumpUtils.startSearchMoreAction(home, word, stp);
		Intent started = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(SearchMoreActivity.class, started).setup().get();
	}

	private static ListView list(Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.weiquan_listview)).getRefreshableView();
	}

	private static int rows(ListView list) {
		// The list's adapter is a HeaderViewListAdapter, so counting the wrapped adapter leaves
		// header and footer views out.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	private static void scrollToEnd(SearchMoreActivity activity) {
		ListView list = list(activity);
		// Selecting the second-to-last position and then waiting until the last one is visible
		// brings the list's end into view. The idle scroll state is then reported by hand, and
		// that report is what asks for the next page.
		list.setSelection(list.getCount() - 2);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		activity.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void saysArePagedUntilTheServerSaysTheEnd() {
		SearchMoreActivity activity = open("话题", "1");
		waitFor(() -> rows(list(activity)) == 10);
		assertTrue(texts(activity.getWindow().getDecorView()).contains("“话题”相关说说"));

		scrollToEnd(activity);
		// The first page holds 10 says and the second adds 4, making 14. A further scroll loads
		// nothing more, and the loading footer stays hidden.
		waitFor(() -> rows(list(activity)) == 14);
		scrollToEnd(activity);
		TestSupport.settle(300);
		assertEquals(14, rows(list(activity)));
		assertEquals(View.GONE, activity.findViewById(R.id.weiquan_loading_view).getVisibility());
	}

	@Test
	public void circlesOfTheWordOpenTheirPage() {
		SearchMoreActivity activity = open("好", "2");
		View root = activity.getWindow().getDecorView();
		waitFor(() -> rows(list(activity)) == 2);
		assertTrue(texts(root).contains("工厂招聘"));
		list(activity).performItemClick(null, 1, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(QuanListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2004", next.getStringExtra("quanId"));
		assertTrue(viewWithText(root, "音乐分享") != null);
	}
}
