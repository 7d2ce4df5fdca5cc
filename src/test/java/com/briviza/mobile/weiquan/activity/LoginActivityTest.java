/*
 * Drives the login screen through the app's own route and checks what each login path leaves
 * behind: the current user id in AppContext, the user kept by SettingUtils, and whether the screen
 * finishes or stays open. Refusals are seen through toasts. Platform logins take their result from
 * UMSocialHelper.setNextAuthorization, so each platform test primes the next authorization before
 * it taps a button.
 */
package com.briviza.mobile.weiquan.activity;

import static com.briviza.mobile.weiquan.activity.AccountSupport.home;
import static com.briviza.mobile.weiquan.activity.AccountSupport.next;
import static com.briviza.mobile.weiquan.activity.AccountSupport.type;
import static com.briviza.mobile.weiquan.activity.AccountSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.anxin.work.AnxinQuickFindJobActivity;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.utils.SettingUtils;
import com.umeng.sharesdk.UMSocialHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Login by phone and password or a platform account; the kept user is the one J1 shows. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
	/**
	 * Starts the login action from the home activity given by AccountSupport.home, then builds the
	 * LoginActivity that route asked for, so every test enters login the way the app does.
	 */
	static LoginActivity open() {
		Activity home = home();
		JumpUtils.startLoginAction(home);
		return next(home, LoginActivity.class);
	}

	@Test
	public void loginKeepsTheUserAndJ1ShowsTheirResume() {
		LoginActivity login = open();
		type(login, R.id.login_phone, "13800000002");
		type(login, R.id.login_password, "123456");
		login.findViewById(R.id.login_submit).performClick();
		// Login runs asynchronously and finishing the activity marks success, so the assertions
		// below run only once the screen has closed.
		TestSupport.waitFor(login::isFinishing);
		assertEquals("102", AppContext.getInstance().getCurrentUserId());
		assertEquals("李娜", SettingUtils.getUser(login).getNick_name());

		// A fresh activity built from the job deep link must pick up the kept user on its own,
		// showing the phone number and nickname from the login above.
		Activity j1 = Robolectric.buildActivity(AnxinQuickFindJobActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("anxinjob://video"))).setup().get();
		TestSupport.waitFor(() -> TestSupport.viewWithText(j1.getWindow().getDecorView(), "13800000002") != null);
		assertTrue(TestSupport.texts(j1.getWindow().getDecorView()).contains("李娜"));
	}

	@Test
	public void emptyFieldsAndAWrongPasswordAreRefused() {
		LoginActivity login = open();
		type(login, R.id.login_phone, "13800000001");
		// With only the phone typed, submit is refused for the missing field before any password
		// check.
		login.findViewById(R.id.login_submit).performClick();
		waitForToast("请填写完整");

		type(login, R.id.login_password, "654321");
		login.findViewById(R.id.login_submit).performClick();
		waitForToast("手机号或密码错误");
		// A refused login must leave no user set and keep the screen open for another try.
		assertFalse(AppContext.getInstance().isLogin());
		assertFalse(login.isFinishing());
	}

	@Test
	public void aPlatformAccountLogsInAsItsOwnUser() {
		LoginActivity login = open();
		// No authorization is primed here, so the weibo tap is cancelled and the screen stays
		// usable for the qq tap below.
		login.findViewById(R.id.login_weibo).performClick();
		waitForToast("授权已取消");

		Bundle value = new Bundle();
		value.putString("uid", "qq-7001");
		UMSocialHelper.setNextAuthorization(value, Collections.<String, Object>singletonMap("screen_name", "小明"));
		login.findViewById(R.id.login_qq).performClick();
		TestSupport.waitFor(login::isFinishing);
		assertEquals("小明", SettingUtils.getUser(login).getNick_name());
		assertTrue(SettingUtils.getUser(login).isThirdType());
		String userId = AppContext.getInstance().getCurrentUserId();

		// A second login with the same uid must map to the same user id rather than creating a new
		// user.
		LoginActivity again = open();
		UMSocialHelper.setNextAuthorization(value, Collections.<String, Object>singletonMap("screen_name", "小明"));
		again.findViewById(R.id.login_qq).performClick();
		TestSupport.waitFor(again::isFinishing);
		assertEquals(userId, AppContext.getInstance().getCurrentUserId());
	}

	@Test
	public void aPlatformAccountWhoseProfileFailsIsNotLoggedIn() {
		LoginActivity login = open();
		Bundle value = new Bundle();
		value.putString("uid", "qq-7002");
		// A null profile map makes the step after authorization fail, which must end in the
		// failure toast with nobody logged in.
		UMSocialHelper.setNextAuthorization(value, null);
		login.findViewById(R.id.login_qq).performClick();
		TestSupport.waitFor(() -> ShadowToast.showedToast("授权失败"));
		assertFalse(AppContext.getInstance().isLogin());
		assertFalse(login.isFinishing());
	}
}
