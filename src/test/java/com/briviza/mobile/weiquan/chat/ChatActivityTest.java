/*
 * Reaches ChatActivity the way the app does. As user 101 it opens the public group list, taps an
 * open group, waits for the join toast, and builds ChatActivity from the intent the list screen
 * started, whose chatType must be 2. One test checks the group's name and its three members. The
 * other makes the next easemob_group call fail, expects the prompt view, and clicks it to load the
 * members again.
 */
package com.briviza.mobile.weiquan.chat;

import static com.briviza.mobile.anxin.TestSupport.texts;
import static com.briviza.mobile.anxin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The group screen, opened by joining an open group in the public group list. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
	private static ChatActivity joinAndOpen(int position) {
		// The server must run before the group list screen is built, because that screen loads at
		// setup.
		TestSupport.server();
		User u = new User();
		u.setUser_id("101");
		AppContext.getInstance().setUser(u);
		PublicGroupsActivity groups = Robolectric.buildActivity(PublicGroupsActivity.class).setup().get();
		// listed waits until all three groups are laid out, so the tap hits a real row.
		PublicGroupsActivityTest.tap(PublicGroupsActivityTest.listed(groups), position);
		waitFor(() -> "加入群聊成功".equals(ShadowToast.getTextOfLatestToast()));
		Intent started = shadowOf(groups).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
		// The default 0 makes a missing chatType extra fail the check.
		assertEquals(2, started.getIntExtra("chatType", 0));
		return Robolectric.buildActivity(ChatActivity.class, started).setup().get();
	}

	private static GridView members(ChatActivity activity, int count) {
		GridView grid = (GridView) activity.findViewById(R.id.grid);
		// The count must match exactly; a grid that lays out more or fewer cells times out here.
		waitFor(() -> grid.getChildCount() == count);
		return grid;
	}

	@Test
	public void joiningAnOpenGroupShowsItsNameAndMembers() {
		ChatActivity activity = joinAndOpen(0);
		members(activity, 3);
		assertTrue(texts(activity.getWindow().getDecorView()).containsAll(
				java.util.Arrays.asList("圈友闲聊群", "张伟", "李娜", "王芳")));
	}

	@Test
	public void serverErrorThenRetryShowsTheMembers() {
		// Only the next easemob_group call fails, so the retry from the prompt gets the members.
		TestSupport.server().failNext("easemob_group");
		// Group 1 is a different open group, with two members.
		ChatActivity activity = joinAndOpen(1);
		View prompt = activity.findViewById(R.id.promptView);
		waitFor(() -> prompt.getVisibility() == View.VISIBLE);

		prompt.performClick();
		assertTrue(texts(members(activity, 2)).containsAll(java.util.Arrays.asList("李娜", "刘洋")));
	}
}
