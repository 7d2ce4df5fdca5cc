/*
 * Opens RemindActivity for user 101 using PersonalActivityTest's helpers and waits for three
 * reminders. It checks the order of texts at the top, the like icon and name on the third row, and
 * that reusing a row that has an image for one without an image clears that image.
 */
package com.briviza.mobile.weiquan.activity;

import static com.briviza.mobile.anxin.TestSupport.texts;
import static com.briviza.mobile.anxin.TestSupport.waitFor;
import static com.briviza.mobile.weiquan.activity.PersonalActivityTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.utils.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The reminders of user 101 (seeded: two replies, one like). */
@RunWith(RobolectricTestRunner.class)
public class RemindActivityTest {
	@Test
	public void repliesAndLikesNewestFirstAndARowWithoutImageShowsNoneOfTheRecycledOnes() {
		PersonalActivityTest.logIn("101");
		RemindActivity activity = PersonalActivityTest.open(JumpUtils::startRemindAction, RemindActivity.class);
		ListView list = list(activity);
		waitFor(() -> list.getAdapter().getCount() == 3);
		View root = activity.getWindow().getDecorView();
		// The first three texts are the title bar title, then the first row's name and reply text;
		// the first row is the newest reminder.
		assertEquals(Arrays.asList("提醒", "刘洋", "回复我 : 请问在哪里？"), texts(root).subList(0, 3));
		View like = list.getChildAt(2);
		assertEquals(View.VISIBLE, like.findViewById(R.id.remind_like_img).getVisibility());
		assertEquals("李娜", texts(like).get(0));

		ListAdapter adapter = list.getAdapter();
		// Row 0 is built fresh, then passed back as the convertView for row 1, which has no image,
		// so its drawable must be null afterwards.
		View row = adapter.getView(0, null, list);
		assertNotNull(((ImageView) row.findViewById(R.id.remind_imageview)).getDrawable());
		adapter.getView(1, row, list);
		assertNull(((ImageView) row.findViewById(R.id.remind_imageview)).getDrawable());
	}
}
