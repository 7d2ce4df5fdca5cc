/*
 * Drives the profile screen of user 104 with Robolectric against the server that
 * TestSupport.server() starts. Each test first calls open(). It snapshots the server's user 104
 * record, sets a logged-in user with only that id, and reaches the screen by clicking the settings
 * entry. It then waits until the fetched nick name shows. The tests change the nick name and
 * signature, the password and the face photo, and check both the locally stored user from
 * SettingUtils and the server record. The @After method writes the snapshot back.
 */
package com.briviza.mobile.weiquan.activity;

import static com.briviza.mobile.weiquan.activity.AccountSupport.next;
import static com.briviza.mobile.weiquan.activity.AccountSupport.type;
import static com.briviza.mobile.weiquan.activity.AccountSupport.user;
import static com.briviza.mobile.weiquan.activity.AccountSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.bean.User;
import com.briviza.mobile.weiquan.utils.SettingUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The profile of user 104, opened from the "more pages": fresh from the server, then each part changed. */
@RunWith(RobolectricTestRunner.class)
public class UserDetailActivityTest {
	private JsonObject saved;

	private UserDetailActivity open() {
		TestSupport.server();
		// user("104") reflects later server writes, as the final assertions show, so a copy is
		// needed to keep the values from before the test.
		saved = user("104").deepCopy();
		// Only the id is set; the rest of the profile comes from the server once the screen loads.
		User u = new User();
		u.setUser_id("104");
		AppContext.getInstance().setUser(u);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Reaches the profile the way a user does; next yields the UserDetailActivity that this
		// click led to.
		settings.findViewById(R.id.setting_user).performClick();
		UserDetailActivity screen = next(settings, UserDetailActivity.class);
		EditText nick = (EditText) screen.findViewById(R.id.user_nick);
		// The server's nick for 104 in the field shows the load has finished, so edits and
		// assertions start from server data.
		TestSupport.waitFor(() -> "刘洋".equals(nick.getText().toString()));
		return screen;
	}

	@After
	public void restoreTheServersUser() {
		// JsonObject.add replaces the value under an existing key, so each snapshot field is
		// restored; a key added during the test and absent from the snapshot stays.
		for (String key : saved.keySet()) {
			user("104").add(key, saved.get(key));
		}
	}

	@Test
	public void nickNameAndSignatureAreChanged() {
		UserDetailActivity screen = open();
		assertEquals("在找工厂的活", ((EditText) screen.findViewById(R.id.user_sign)).getText().toString());
		// An empty nick is refused with a toast before anything is saved.
		type(screen, R.id.user_nick, "");
		screen.findViewById(R.id.user_nick_save).performClick();
		waitForToast("请填写完整");

		type(screen, R.id.user_nick, "刘大洋");
		screen.findViewById(R.id.user_nick_save).performClick();
		// Waiting on the locally stored user shows this save finished before the signature edit
		// starts.
		TestSupport.waitFor(() -> "刘大洋".equals(SettingUtils.getUser(screen).getNick_name()));
		type(screen, R.id.user_sign, "已找到工作");
		screen.findViewById(R.id.user_sign_save).performClick();
		TestSupport.waitFor(() -> "已找到工作".equals(SettingUtils.getUser(screen).getSignature()));
		assertEquals("刘大洋", user("104").get("nick_name").getAsString());
		assertEquals("已找到工作", user("104").get("signature").getAsString());
	}

	@Test
	public void passwordChangesOnlyWithTheOldOne() {
		UserDetailActivity screen = open();
		// A wrong old password is refused; the new password typed here stays in its field for the
		// second attempt, so only the old one is retyped.
		type(screen, R.id.user_old_pass, "000000");
		type(screen, R.id.user_new_pass, "abcdef");
		screen.findViewById(R.id.user_pass_save).performClick();
		waitForToast("原密码错误");

		type(screen, R.id.user_old_pass, "123456");
		screen.findViewById(R.id.user_pass_save).performClick();
		waitForToast("修改成功");
		// The server record keeps the new password under "password"; @After puts the old value
		// back.
		assertEquals("abcdef", user("104").get("password").getAsString());
	}

	@Test
	public void aPickedPhotoIsUploaded() throws Exception {
		UserDetailActivity screen = open();
		screen.findViewById(R.id.user_face_layout).performClick();
		// Clicking the face row starts a content picker for result; its intent is captured so the
		// result can be sent back to it.
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// createTempFile already makes an empty file, so the copy needs REPLACE_EXISTING to fill
		// it with a real image.
		File photo = File.createTempFile("photo", ".png");
		Files.copy(Paths.get("stubs/server/placeholder.png"), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		// Returns the picked file as the picker would, which starts the upload.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

		// The uploaded face path names user 104, so the check passes only after the server's reply
		// has reached the local user.
		TestSupport.waitFor(() -> SettingUtils.getUser(screen).getUser_face().contains("/img/face104_"));
		assertEquals(SettingUtils.getUser(screen).getUser_face(), user("104").get("user_face").getAsString());
		// delete returns true only if the file still exists, so the upload must not have removed
		// it.
		assertTrue(photo.delete());
	}
}
