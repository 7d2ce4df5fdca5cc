/*
 * Checks the photo pager end to end. A bare host activity asks JumpUtils to start the photo screen
 * with three image URLs and start index 1. The intent it recorded is then used to build
 * PhotoActivity with Robolectric. The test reads the pager position and the counter text, then
 * reads them again after a page change.
 */
package com.briviza.mobile.weiquan.activity;

import static com.briviza.mobile.anxin.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.utils.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The photo pager, started as a say's image starts it. */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {
	@Test
	public void opensAtTheGivenPhotoAndCountsOnSwipe() {
		TestSupport.server();
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		JumpUtils.startPhotoAction(home, 1, new ArrayList<>(Arrays.asList("http://api-server.example/img/a.png",
				"http://api-server.example/img/b.png", "http://api-server.example/img/c.png")));
		PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.photo_pager);
		// The index is zero-based while the counter counts from one: position 1 of three shows
		// "2/3", and after moving to position 2 it shows "3/3".
		assertEquals(1, pager.getCurrentItem());
		assertTrue(texts(activity.getWindow().getDecorView()).contains("2/3"));
		pager.setCurrentItem(2);
		assertTrue(texts(activity.getWindow().getDecorView()).contains("3/3"));
	}
}
