/*
 * Tests the settings screen, opened through JumpUtils from the AccountSupport home activity. One
 * test checks that own pages lead to login while no user is set and open once one is, and that
 * logging out clears both AppContext and CurrentValueStore. Another raises the stub's update
 * version to trigger the new-version toast and checks the download link that is opened. The third
 * opens about and feedback, and checks the feedback the stub stores.
 */
package com.briviza.mobile.weiquan.activity;

import static com.briviza.mobile.weiquan.activity.AccountSupport.home;
import static com.briviza.mobile.weiquan.activity.AccountSupport.next;
import static com.briviza.mobile.weiquan.activity.AccountSupport.type;
import static com.briviza.mobile.weiquan.activity.AccountSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.anxin.work.CurrentValueStore;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.bean.User;
import com.briviza.mobile.weiquan.utils.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Weiquan;
import stubserver.WeiquanAccount;

/** The "more pages": own pages behind the login, log out, the update check, about and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
	private static SettingActivity open() {
		Activity home = home();
		JumpUtils.startSettingAction(home);
		return next(home, SettingActivity.class);
	}

	@Test
	public void ownPagesNeedTheLoginAndLogOutForgetsTheUser() {
		SettingActivity settings = open();
		assertTrue(TestSupport.texts(settings.getWindow().getDecorView()).contains("登录"));
		settings.findViewById(R.id.setting_message).performClick();
		// With no user set, an own page starts LoginActivity instead.
		assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		User u = new User();
		u.setUser_id("101");
		AppContext.getInstance().setUser(u);
		settings.findViewById(R.id.setting_quan).performClick();
		Intent quan = shadowOf(settings).getNextStartedActivity();
		assertEquals(UserQuanActivity.class.getName(), quan.getComponent().getClassName());
		assertEquals(1000, quan.getIntExtra("title", 0));

		settings.findViewById(R.id.setting_login).performClick();
		assertFalse(AppContext.getInstance().isLogin());
		// Logging out also clears the id in CurrentValueStore, and the "登录" label returns.
		assertNull(CurrentValueStore.getUserId());
		assertTrue(TestSupport.texts(settings.getWindow().getDecorView()).contains("登录"));
	}

	@Test
	public void updateCheckTellsOfANewVersionAndOpensItsLink() {
		SettingActivity settings = open();
		settings.findViewById(R.id.setting_update).performClick();
		waitForToast("已是最新版本");

		// Raising the stub's version makes the check report an update. The finally block sets it
		// back to "1.2.0", which the about test also expects.
		Weiquan.DATA.getAsJsonObject("update").addProperty("version", "1.3.0");
		try {
			settings.findViewById(R.id.setting_update).performClick();
			waitForToast("发现新版本 1.3.0");
		} finally {
			Weiquan.DATA.getAsJsonObject("update").addProperty("version", "1.2.0");
		}
		// After the new-version toast, the screen opens the download link with ACTION_VIEW.
		Intent view = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://api-server.example/download/anxin.apk", view.getDataString());
	}

	@Test
	public void aboutShowsTheVersionAndFeedbackIsSent() {
		SettingActivity settings = open();
		settings.findViewById(R.id.setting_about).performClick();
		RelationActivity about = next(settings, RelationActivity.class);
		assertTrue(TestSupport.texts(about.getWindow().getDecorView()).contains("版本 1.2.0"));

		settings.findViewById(R.id.setting_feedback).performClick();
		FeedBackActivity feedback = next(settings, FeedBackActivity.class);
		feedback.findViewById(R.id.feedback_submit).performClick();
		// An empty feedback text is refused with a toast.
		waitForToast("请填写完整");
		type(feedback, R.id.feedback_text, "希望增加夜班岗位");
		feedback.findViewById(R.id.feedback_submit).performClick();
		TestSupport.waitFor(feedback::isFinishing);
		// No user is set in this test, and the stored opinion carries user_id "0".
		assertTrue(WeiquanAccount.OPINIONS.toString().contains("{\"user_id\":\"0\",\"text\":\"希望增加夜班岗位\"}"));
	}
}
