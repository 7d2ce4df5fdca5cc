/*
 * Seeds rows for user 104 into the server's in-memory lists, opens the liked-says screen through
 * PersonalActivityTest's helpers, and checks the order of the rows and what a row click opens. add
 * and clear are shared: UserQuanActivityTest uses them for follows and check-ins. add starts the
 * server itself, so it can run before logIn and open.
 */
package com.briviza.mobile.weiquan.activity;

import static com.briviza.mobile.anxin.TestSupport.waitFor;
import static com.briviza.mobile.weiquan.activity.PersonalActivityTest.items;
import static com.briviza.mobile.weiquan.activity.PersonalActivityTest.list;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.bean.QuanItemModel;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.WeiquanPeople;

/** The says user 104 likes, from the likes the circle calls keep. */
@RunWith(RobolectricTestRunner.class)
public class UserLikeActivityTest {
	/** Adds user 104's rows to a list of the server's state, as the calls that own it would. */
	static void add(String list, String key, String... values) {
		// Starting the server here means the rows land in the state that the screen's calls will
		// read.
		TestSupport.server();
		for (String value : values) {
			JsonObject row = new JsonObject();
			row.addProperty(key, value);
			row.addProperty("user_id", "104");
			// Appends to the server's own array, so the next call for this list sees the row.
			WeiquanPeople.list(list).add(row);
		}
	}

	/** Takes user 104's rows off a list of the server's state. */
	static void clear(String list) {
		JsonArray rows = WeiquanPeople.list(list);
		// Walking from the end keeps indexes valid after a removal: with two 104 rows, a forward
		// loop would remove index 0, then stop at i = 1 with one row still there.
		for (int i = rows.size() - 1; i >= 0; i--) {
			// Every row in the list must carry a user_id; a row without one makes get return null
			// and the call throws.
			if ("104".equals(rows.get(i).getAsJsonObject().get("user_id").getAsString())) {
				rows.remove(i);
			}
		}
	}

	@After
	public void clearLikes() {
		clear("likes");
	}

	@Test
	public void likedSaysLatestLikeFirstAndARowOpensTheSay() {
		// 3005 is added before 3001, and the screen shows 3001's say first, so the latest like
		// leads.
		add("likes", "say_id", "3005", "3001");
		PersonalActivityTest.logIn("104");
		UserLikeActivity activity = PersonalActivityTest.open(JumpUtils::startUserLikeAction, UserLikeActivity.class);
		ListView list = list(activity);
		waitFor(() -> items(list) == 2);
		assertEquals("热点话题1", ((QuanItemModel) list.getItemAtPosition(0)).getTitle());
		assertEquals("热点话题5", ((QuanItemModel) list.getItemAtPosition(1)).getTitle());

		// Row 0 opens DetailActivity with that row's say id.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3001", next.getStringExtra("sayId"));
	}
}
