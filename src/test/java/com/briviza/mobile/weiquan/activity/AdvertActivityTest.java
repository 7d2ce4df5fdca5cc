/*
 * Tests the advert screen started through JumpUtils. Once the image has loaded, nothing happens
 * until three seconds of main-looper time pass; then the MAIN_RECEIVE action is started and the
 * screen finishes. When the stub server fails the image request, it moves on without that wait.
 */
package com.briviza.mobile.weiquan.activity;

import static com.briviza.mobile.weiquan.activity.AccountSupport.home;
import static com.briviza.mobile.weiquan.activity.AccountSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.utils.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The advert: its image for three seconds, then the main screen; at once when there is none. */
@RunWith(RobolectricTestRunner.class)
public class AdvertActivityTest {
	/**
	 * JumpUtils starts the advert from a plain screen, and next() builds the activity from the
	 * intent that screen recorded.
	 */
	private static AdvertActivity open() {
		Activity home = home();
		JumpUtils.startAdvertAction(home);
		return next(home, AdvertActivity.class);
	}

	@Test
	public void showsTheImageThenGoesOn() {
		AdvertActivity advert = open();
		ImageView image = (ImageView) advert.findViewById(R.id.advert_image);
		// The image counts as loaded once its drawable is a BitmapDrawable.
		TestSupport.waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
		// Before the three seconds pass, no next screen has been started and the advert is still
		// open.
		assertNull(shadowOf(advert).getNextStartedActivity());
		assertFalse(advert.isFinishing());

		// Advancing the main looper by three seconds runs the delayed jump.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("com.briviza.mobile.anxin.MAIN_RECEIVE", shadowOf(advert).getNextStartedActivity().getAction());
		TestSupport.waitFor(advert::isFinishing);
	}

	@Test
	public void withoutAnAdvertGoesOnAtOnce() {
		// failNext makes the next adv_img request fail. No looper time is advanced afterwards, so
		// the jump must happen without the delay.
		TestSupport.server().failNext("adv_img");
		AdvertActivity advert = open();
		TestSupport.waitFor(advert::isFinishing);
		assertEquals("com.briviza.mobile.anxin.MAIN_RECEIVE", shadowOf(advert).getNextStartedActivity().getAction());
	}
}
