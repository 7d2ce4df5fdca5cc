package com.briviza.mobile.anxin.work;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.bean.User;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.AnxinApi;

/** Shared by the anxin.work tests: log in, start a screen by its link, go to a picker and back. */
final class WorkSupport {
	private WorkSupport() {
	}

	/** Logs the user in and starts the screen that the app's link (scheme://video) opens. */
	static <T extends Activity> T startByLink(String userId, String scheme, Class<T> type) {
		TestSupport.server();
		User user = new User();
		user.setUser_id(userId);
		AppContext.getInstance().setUser(user);
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://video?pagename=com.briviza.mobile.anxin"));
		// Checks that the manifest maps the link to this screen; the screen is then built directly
		// from that intent.
		assertEquals(type.getName(), AppContext.getInstance().getPackageManager().resolveActivity(view, 0).activityInfo.name);
		return Robolectric.buildActivity(type, view).setup().get();
	}

	/** Taps the view and starts the screen it asked for. */
	static <T extends Activity> T tap(Activity from, int viewId, Class<T> type) {
		from.findViewById(viewId).performClick();
		// The intent the tap started is used to build the next screen, so its extras reach it.
		Intent started = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	/** Hands the finished screen's result back to the screen that started it. */
	static void back(Activity to, Activity from) {
		// from's own intent is the one ShadowActivity recorded as started, so it can find the
		// request code to answer.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The parameters of the stub server's anxin calls named r (kfman/...) from the user. */
	static List<Map<String, String>> calls(String r, String userId) {
		List<Map<String, String>> out = new ArrayList<>();
		// Copied under the list's lock into a new list, so later calls do not change the result.
		synchronized (AnxinApi.instance.calls) {
			for (Map<String, String> call : AnxinApi.instance.calls) {
				// A null userId matches calls from every user.
				if (r.equals(call.get("r")) && (userId == null || userId.equals(call.get("userid")))) {
					out.add(call);
				}
			}
		}
		return out;
	}
}
