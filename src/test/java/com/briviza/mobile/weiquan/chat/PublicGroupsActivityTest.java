/*
 * Tests the chat library's public group list as user 101. EMGroupManager.setConnected(false) makes
 * group calls fail, with the not-connected message seen in the toasts. Each test recovers through
 * the screen: a second join or a click on promptView. listed and tap are package helpers that
 * ChatActivityTest also uses.
 */
package com.briviza.mobile.weiquan.chat;

import static com.briviza.mobile.anxin.TestSupport.texts;
import static com.briviza.mobile.anxin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.bean.User;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The public chat groups of the Easemob stand-in: listing, applying, and the two kinds of list failure. */
@RunWith(RobolectricTestRunner.class)
public class PublicGroupsActivityTest {
	@After
	public void reconnect() {
		// Each test starts connected, even one that failed while disconnected.
		EMGroupManager.setConnected(true);
	}

	private static PublicGroupsActivity open() {
		User u = new User();
		u.setUser_id("101");
		AppContext.getInstance().setUser(u);
		return Robolectric.buildActivity(PublicGroupsActivity.class).setup().get();
	}

	static ListView listed(PublicGroupsActivity activity) {
		ListView list = (ListView) activity.findViewById(R.id.list);
		// The screen loads the list after setup, so this waits for the adapter and all three rows
		// before anyone reads or taps a child.
		waitFor(() -> list.getAdapter() != null && list.getChildCount() == 3);
		return list;
	}

	static void tap(ListView list, int position) {
		// getChildAt(position) matches the adapter position only while the first row is at the
		// top, as it is in these three-row lists; the position also serves as the id.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	@Test
	public void groupsListedAndAMembersOnlyGroupTakesAnApplication() {
		PublicGroupsActivity activity = open();
		ListView list = listed(activity);
		assertTrue(texts(list).containsAll(java.util.Arrays.asList("圈友闲聊群", "晒单交流群", "圈主答疑群")));

		EMGroupManager.setConnected(false);
		// Group 2 only takes applications; while disconnected, the library's error text is shown
		// in the join-failed toast.
		tap(list, 2);
		waitFor(() -> "加入群聊失败：Not connected to server".equals(ShadowToast.getTextOfLatestToast()));

		EMGroupManager.setConnected(true);
		tap(list, 2);
		waitFor(() -> "发送请求成功，等待群主同意".equals(ShadowToast.getTextOfLatestToast()));
		// An application starts no chat screen: the join waits for the owner's approval.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void lostConnectionShowsRetryThenRetryListsTheGroups() {
		// Disconnecting before open makes the first list load fail, so the prompt and the
		// server-failure toast appear.
		EMGroupManager.setConnected(false);
		PublicGroupsActivity activity = open();
		View prompt = activity.findViewById(R.id.promptView);
		waitFor(() -> prompt.getVisibility() == View.VISIBLE);
		assertEquals("链接聊天服务器失败，请检查网络...", ShadowToast.getTextOfLatestToast());

		EMGroupManager.setConnected(true);
		prompt.performClick();
		listed(activity);
		// A successful retry hides the prompt again.
		assertEquals(View.GONE, prompt.getVisibility());
	}

	@Test
	public void loggedOutOfChatLogsInAgainSoRetryListsTheGroups() {
		// After a chat logout the load also ends at the prompt, but without any toast.
		EMChatManager.getInstance().logout();
		PublicGroupsActivity activity = open();
		View prompt = activity.findViewById(R.id.promptView);
		waitFor(() -> prompt.getVisibility() == View.VISIBLE);
		assertNull(ShadowToast.getTextOfLatestToast());

		prompt.performClick();
		listed(activity);
	}
}
