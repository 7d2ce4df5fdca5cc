/*
 * Tests user 104's followed circles, shown in a SwipeListView. Follows are seeded with
 * UserLikeActivityTest's add, and @After removes 104's follow and check-in rows. One test fakes a
 * leftward drag with raw MotionEvents to reveal a row's unfollow button, then clicks it. The other
 * runs one-key check-in three times: with no follows, with two, and again on the same day.
 */
package com.briviza.mobile.weiquan.activity;

import static com.briviza.mobile.anxin.TestSupport.texts;
import static com.briviza.mobile.anxin.TestSupport.waitFor;
import static com.briviza.mobile.weiquan.activity.UserLikeActivityTest.add;
import static com.briviza.mobile.weiquan.activity.UserLikeActivityTest.clear;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.bean.QuanModel;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.widget.swipeview.SwipeListView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Weiquan;
import stubserver.WeiquanPeople;

/** User 104's circles: unfollow by swipe, and the one-key check-in. */
@RunWith(RobolectricTestRunner.class)
public class UserQuanActivityTest {
	@After
	public void clearFollowsAndChecks() {
		// Check-in rows are cleared too, so a later check-in test doesn't find one already made
		// today.
		clear("user_quans");
		clear("checks");
	}

	private static SwipeListView list(UserQuanActivity activity) {
		return (SwipeListView) activity.findViewById(R.id.user_quan_listview);
	}

	/**
	 * Sends one event to the list rather than the row, so SwipeListView's own touch handling sees
	 * the gesture; recycle returns the obtained event to its pool.
	 */
	private static void touch(SwipeListView list, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		list.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void aSwipeOpensTheUnfollowButtonWhichUnfollowsTheCircle() {
		add("user_quans", "quan_id", "2001", "2003");
		PersonalActivityTest.logIn("104");
		UserQuanActivity activity = PersonalActivityTest.open(JumpUtils::startUserQuanAction, UserQuanActivity.class);
		SwipeListView list = list(activity);
		// Both counts are needed: the adapter holds two circles and two rows are laid out, so
		// getChildAt(0) has a real size.
		waitFor(() -> list.getCount() == 2 && list.getChildCount() == 2);
		ViewGroup row = (ViewGroup) list.getChildAt(0);
		// Half the row's height keeps every touch inside row 0.
		float y = row.getHeight() / 2f;
		// A drag from 10px inside the right edge to the middle; on a 320px-wide list that is 310
		// to 160, a 150px leftward swipe.
		touch(list, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y);
		touch(list, MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y);
		touch(list, MotionEvent.ACTION_UP, list.getWidth() / 2f, y);
		// The front view (child 1) has moved left by the back button's width (child 0), within
		// half a pixel, so the button is fully shown.
		assertEquals(-row.getChildAt(0).getWidth(), row.getChildAt(1).getTranslationX(), 0.5f);

		row.getChildAt(0).performClick();
		// Unfollowing 2001 leaves only 2003.
		waitFor(() -> list.getCount() == 1);
		assertEquals("已取消关注", ShadowToast.getTextOfLatestToast());
		assertEquals("同城生活", ((QuanModel) list.getItemAtPosition(0)).getQuan_name());
		waitFor(() -> list.getChildCount() == 1);
		// The remaining row comes back closed, with no translation carried over from the swiped
		// row.
		assertEquals(0, ((ViewGroup) list.getChildAt(0)).getChildAt(1).getTranslationX(), 0f);
		List<String> followed = new ArrayList<>();
		// The server's follow list for 104 must now hold only 2003.
		for (JsonElement follow : WeiquanPeople.list("user_quans")) {
			if ("104".equals(follow.getAsJsonObject().get("user_id").getAsString())) {
				followed.add(follow.getAsJsonObject().get("quan_id").getAsString());
			}
		}
		assertEquals(Arrays.asList("2003"), followed);
	}

	@Test
	public void oneKeyCheckInChecksEachFollowedCircleOnceADayForPointsThenShowsTheCircles() {
		PersonalActivityTest.logIn("104");
		UserQuanActivity activity = PersonalActivityTest.open(JumpUtils::startOneKeyCheckAction, UserQuanActivity.class);
		// With no follows, the check-in reports that there is nothing to check into.
		waitFor(() -> "还没有关注的圈子".equals(ShadowToast.getTextOfLatestToast()));

		add("user_quans", "quan_id", "2001", "2003");
		// find returns the server's own user object, so later reads of integral show the server's
		// changes.
		JsonObject user = Weiquan.find(Weiquan.DATA.getAsJsonArray("users"), "user_id", "104");
		int points = user.get("integral").getAsInt();
		activity = PersonalActivityTest.open(JumpUtils::startOneKeyCheckAction, UserQuanActivity.class);
		SwipeListView list = list(activity);
		waitFor(() -> list.getCount() == 2);
		assertEquals("签到成功，共签到2个圈子", ShadowToast.getTextOfLatestToast());
		// Checking into the two circles adds 10 points in total.
		assertEquals(points + 10, user.get("integral").getAsInt());

		PersonalActivityTest.open(JumpUtils::startOneKeyCheckAction, UserQuanActivity.class);
		// A second check-in on the same day is refused and adds no points.
		waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(points + 10, user.get("integral").getAsInt());
		// @After only removes rows, so the points are put back here.
		user.addProperty("integral", points);
		// After the check-in the screen shows the circles list, whose view tree contains the
		// one-key check-in label.
		assertTrue(texts(activity.getWindow().getDecorView()).contains("一键签到"));
	}
}
