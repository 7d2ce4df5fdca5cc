/*
 * Covers the two flows RegisterActivity serves from the login screen: registering through the
 * title bar link and resetting a password through the forget link. Both use sendCode, which types
 * the phone number, removes any old code from WeiquanAccount.CODES, and waits until a new code is
 * stored and the sent toast shows. The stored code is then typed back in.
 */
package com.briviza.mobile.weiquan.activity;

import static com.briviza.mobile.weiquan.activity.AccountSupport.next;
import static com.briviza.mobile.weiquan.activity.AccountSupport.type;
import static com.briviza.mobile.weiquan.activity.AccountSupport.user;
import static com.briviza.mobile.weiquan.activity.AccountSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.utils.SettingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.WeiquanAccount;

/** Register and reset the password, each with a code the server sends, from the login screen's links. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
	private static void sendCode(RegisterActivity screen, String phone) {
		type(screen, R.id.register_phone, phone);
		// Removing the old code first means the wait below succeeds only for a code sent by this
		// click.
		WeiquanAccount.CODES.remove(phone);
		screen.findViewById(R.id.register_send).performClick();
		TestSupport.waitFor(() -> WeiquanAccount.CODES.containsKey(phone));
		waitForToast("验证码已发送");
	}

	@Test
	public void registersWithTheSentCodeAndLogsTheUserIn() {
		TestSupport.server();
		ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
		login.get().findViewById(R.id.weiquan_titlebar_otherbtn).performClick();
		RegisterActivity screen = next(login.get(), RegisterActivity.class);
		assertTrue(TestSupport.texts(screen.getWindow().getDecorView()).contains("注册"));
		screen.findViewById(R.id.register_submit).performClick();
		// Submitting with empty fields is refused with a toast.
		waitForToast("请填写完整");

		sendCode(screen, "13900000009");
		// A fixed wrong code is tried first and refused. The real code is later read from CODES.
		type(screen, R.id.register_code, "000000");
		type(screen, R.id.register_password, "abc123");
		type(screen, R.id.register_nick, "新用户");
		screen.findViewById(R.id.register_submit).performClick();
		waitForToast("验证码错误");

		type(screen, R.id.register_code, WeiquanAccount.CODES.get("13900000009"));
		screen.findViewById(R.id.register_submit).performClick();
		TestSupport.waitFor(screen::isFinishing);
		assertEquals("新用户", SettingUtils.getUser(screen).getNick_name());
		// The password is checked on the stub's user record for the id that is now logged in.
		assertEquals("abc123", user(AppContext.getInstance().getCurrentUserId()).get("password").getAsString());
		// Cycling the login screen through stop and resume is expected to make it finish, since a
		// user is now logged in.
		login.pause().stop().restart().start().resume();
		assertTrue(login.get().isFinishing());
	}

	@Test
	public void resetsThePasswordWithTheSentCode() {
		TestSupport.server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_forget).performClick();
		RegisterActivity screen = next(login, RegisterActivity.class);
		sendCode(screen, "13800000004");
		type(screen, R.id.register_code, WeiquanAccount.CODES.get("13800000004"));
		type(screen, R.id.register_password, "654321");
		screen.findViewById(R.id.register_submit).performClick();
		TestSupport.waitFor(screen::isFinishing);
		// The finally block restores user 104's password to "123456", so the shared seed keeps its
		// value for later tests.
		try {
			assertEquals("654321", user("104").get("password").getAsString());
		} finally {
			user("104").addProperty("password", "123456");
		}
	}
}
