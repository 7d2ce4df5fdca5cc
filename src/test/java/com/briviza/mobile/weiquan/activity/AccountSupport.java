package com.briviza.mobile.weiquan.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.briviza.mobile.anxin.TestSupport;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Weiquan;

/** Shared by the account tests: the next screen, typing, toasts and the server's users. */
final class AccountSupport {
	private AccountSupport() {
	}

	/** Starts the screen that from asked for last. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Fails unless the last start was for type. The screen is built from that intent, with its
		// extras.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	/** A plain screen to start others from. */
	static Activity home() {
		// The stub server is set up before any screen is built.
		TestSupport.server();
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void waitForToast(String text) {
		TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The server's user (its live state). */
	static JsonObject user(String id) {
		// Reads the shared data, so changes the server made are visible.
		return Weiquan.find(Weiquan.DATA.getAsJsonArray("users"), "user_id", id);
	}
}
