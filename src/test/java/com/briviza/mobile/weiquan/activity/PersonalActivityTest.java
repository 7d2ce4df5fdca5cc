/*
 * Opens PersonalActivity and MessageActivity through JumpUtils routes, checks that a user's page
 * shows them with their says newest first, and follows a letter from sending, which needs login,
 * to the receiver's message list, whose row leads back to the sender's page. Logging in is
 * simulated by placing a User with only an id on AppContext, and switching users is done the same
 * way.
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
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.bean.QuanItemModel;
import com.briviza.mobile.weiquan.bean.User;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Consumer;

/** A user's page and the letters it sends, on the stub server's seeded users and says. */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {
	/**
	 * Builds an activity of the given type from whatever intent the jump started, so the route
	 * must start that type.
	 */
	static <T extends Activity> T open(Consumer<Activity> jump, Class<T> type) {
		TestSupport.server();
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		jump.accept(home);
		return Robolectric.buildActivity(type, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/**
	 * Only the id is set, and a later call simply replaces the user, as the letter test does
	 * between sender and receiver.
	 */
	static void logIn(String userId) {
		User user = new User();
		user.setUser_id(userId);
		AppContext.getInstance().setUser(user);
	}

	static ListView list(Activity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.weiquan_listview)).getRefreshableView();
	}

	/**
	 * Counts the wrapped adapter's items so header rows are not included.
	 */
	static int items(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	@Test
	public void showsTheUserAndTheirSaysNewestFirst() {
		PersonalActivity activity = open(home -> JumpUtils.startPersonAction(home, "101"), PersonalActivity.class);
		ListView list = list(activity);
		// Both the four says and the page's header text must have arrived before anything is
		// checked.
		waitFor(() -> items(list) == 4 && texts(activity.getWindow().getDecorView()).contains("安心工作，快乐生活"));
		View root = activity.getWindow().getDecorView();
		assertTrue(texts(root).contains("张伟"));
		// Position 0 yields a say, so no header view comes before the items.
		assertEquals("热点话题9", ((QuanItemModel) list.getItemAtPosition(0)).getTitle());
	}

	@Test
	public void aLetterNeedsLoginThenShowsInTheReceiversMessagesWhoseRowOpensTheSender() {
		PersonalActivity page = open(home -> JumpUtils.startPersonAction(home, "103"), PersonalActivity.class);
		// Sending while logged out must open login instead of sending.
		page.findViewById(R.id.personal_letter_send).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		logIn("104");
		EditText text = (EditText) page.findViewById(R.id.personal_letter_text);
		text.setText("明天几点面试？");
		page.findViewById(R.id.personal_letter_send).performClick();
		waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
		// A successful send clears the text box.
		assertEquals("", text.getText().toString());

		logIn("103");
		MessageActivity messages = open(JumpUtils::startMessageAction, MessageActivity.class);
		View root = messages.getWindow().getDecorView();
		waitFor(() -> viewWithText(root, "明天几点面试？") != null);
		// In the receiver's messages the sender's name is listed before the receiver's own, and a
		// "1" text must also be present.
		assertTrue(texts(root).indexOf("刘洋") < texts(root).indexOf("张伟"));
		assertTrue(texts(root).contains("1"));

		ListView list = list(messages);
		// The first message row opens the sender's page with userId 104.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = shadowOf(messages).getNextStartedActivity();
		assertEquals(PersonalActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("104", next.getStringExtra("userId"));
	}
}
