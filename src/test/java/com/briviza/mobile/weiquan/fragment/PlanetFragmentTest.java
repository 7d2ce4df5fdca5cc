/*
 * Opens tag 1's page through the intent JumpUtils starts. It then checks three things: scrolling
 * loads the second page once, the loading footer hides when nothing is left, and the first row
 * opens its circle. The helpers find the tag's PlanetFragment, its ListView and its row count, and
 * waitFor polls them while pages arrive.
 */
package com.briviza.mobile.weiquan.fragment;

import static com.briviza.mobile.anxin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.activity.MainActivity;
import com.briviza.mobile.weiquan.activity.QuanListActivity;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A tag's page of the main screen: tag 1 has five circles, four a page. */
@RunWith(RobolectricTestRunner.class)
public class PlanetFragmentTest {
	/**
	 * Gives null until a PlanetFragment for this tag exists with a view, so rows() gives -1 and
	 * waitFor keeps polling instead of failing on a fragment not yet laid out.
	 */
	private static PlanetFragment planet(MainActivity activity, String tagId) {
		List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
		for (Fragment f : fragments == null ? Collections.<Fragment>emptyList() : fragments) { // null until the tags' pager is filled
			if (f instanceof PlanetFragment && tagId.equals(f.getArguments().getString("tagId")) && f.getView() != null) {
				return (PlanetFragment) f;
			}
		}
		return null;
	}

	private static ListView list(PlanetFragment planet) {
		return ((PullToRefreshListView) planet.getView().findViewById(R.id.weiquan_listview)).getRefreshableView();
	}

	/**
	 * Four circles plus the footer make an adapter count of 5, so this gives 4.
	 */
	private static int rows(PlanetFragment planet) {
		return planet == null ? -1 : list(planet).getAdapter().getCount() - 1; // less the loading footer
	}

	private static void scrollToEnd(PlanetFragment planet) {
		ListView list = list(planet);
		// Selecting the row before the footer and waiting until the footer shows puts the list at
		// its end before the idle state reaches the fragment; with 4 rows plus the footer that is
		// selection 3 and last visible position 4.
		list.setSelection(list.getCount() - 2);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		planet.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void tagPageListsItsCirclesPageByPageAndARowOpensTheCircle() {
		TestSupport.server();
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		JumpUtils.startQuanTagAction(from, "1");
		Intent intent = shadowOf(from).getNextStartedActivity();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		waitFor(() -> rows(planet(activity, "1")) == 4);
		PlanetFragment planet = planet(activity, "1");

		scrollToEnd(planet);
		waitFor(() -> rows(planet) == 5);
		View loading = planet.getView().findViewById(R.id.weiquan_loading_view);
		// A second scroll finds nothing more, so the footer hides; a third scroll, given 300 ms,
		// must add no row and must not show the footer again.
		scrollToEnd(planet);
		waitFor(() -> loading.getVisibility() == View.GONE);
		scrollToEnd(planet);
		TestSupport.settle(300);
		assertEquals(5, rows(planet));
		assertEquals(View.GONE, loading.getVisibility());

		ListView list = list(planet);
		// Position 0 is the first circle, and the test expects its id 2006 in the extras of the
		// QuanListActivity that starts.
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(QuanListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2006", next.getStringExtra("quanId"));
	}
}
