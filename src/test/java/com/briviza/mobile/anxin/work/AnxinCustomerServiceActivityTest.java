/*
 * Tests the customer-service screen that the anxinkf link opens for the seeded users 101 to 103.
 * open() waits until both the gift row and the tag views have children, so the screen's data has
 * arrived. sendGift() taps one gift, reads the popup's notice, confirms the popup and returns the
 * notice once a toast appears. Points are checked on the stub server through
 * AnxinApi.instance.points().
 */
package com.briviza.mobile.anxin.work;

import static com.briviza.mobile.anxin.work.WorkSupport.startByLink;
import static com.briviza.mobile.anxin.work.WorkSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briviza.mobile.anxin.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.AnxinApi;

/** J7: the user's customer-service person with rate, ring, counts, tags, gifts and dial; or the empty state. */
@RunWith(RobolectricTestRunner.class)
public class AnxinCustomerServiceActivityTest {
	static AnxinCustomerServiceActivity open(String userId) {
		// startByLink logs the user in and asserts that the link resolves to this activity before
		// building it.
		AnxinCustomerServiceActivity j7 = startByLink(userId, "anxinkf", AnxinCustomerServiceActivity.class);
		// giftListLayout is checked for null first because it is still null until the data has
		// been bound.
		TestSupport.waitFor(() -> j7.giftListLayout != null && j7.giftListLayout.getChildCount() > 0
				&& j7.wordWrapView.getChildCount() > 0);
		return j7;
	}

	private static String sendGift(AnxinCustomerServiceActivity j7, int index) {
		// Clearing old toasts makes the wait below finish only on the toast from this send.
		ShadowToast.reset();
		j7.giftListLayout.getChildAt(index).performClick();
		assertTrue(j7.popupWindow.isShowing());
		// The notice is read before the confirm button is tapped.
		String notice = ((TextView) j7.popupWindow.getContentView().findViewById(IdResources.pop_notice)).getText().toString();
		j7.popupWindow.getContentView().findViewById(IdResources.pop_btn_sure).performClick();
		TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return notice;
	}

	@Test
	public void showsThePersonTogglesATagSendsAGiftAndDials() {
		AnxinCustomerServiceActivity j7 = open("101");
		assertEquals("小安", text(j7, IdResources.name));
		assertEquals("1280", text(j7, IdResources.total));
		assertEquals("她已经收到2份礼物", text(j7, IdResources.gifts));
		// The star image is identified by the resource it was created from; here it is the
		// 4.5-star drawable.
		assertEquals(DrawableResources.anxin_home_stars_4_5,
				shadowOf(((ImageView) j7.findViewById(IdResources.star_num)).getDrawable()).getCreatedFromResId());
		// progress rises over time rather than being set at once, so the test waits for it to
		// reach 35.
		TestSupport.waitFor(() -> j7.progress == 35);
		assertEquals(5, j7.wordWrapView.getChildCount());
		assertEquals(4, j7.giftListLayout.getChildCount());

		TextView tag = (TextView) j7.wordWrapView.getChildAt(1);
		assertEquals("专业 +8", tag.getText().toString());
		// A tap adds the user's vote, 8 becomes 9, and dims the background to alpha 155; a second
		// tap removes the vote and restores alpha 255.
		tag.performClick();
		TestSupport.waitFor(() -> "专业 +9".equals(tag.getText().toString()));
		assertEquals(155, tag.getBackground().getAlpha());
		tag.performClick();
		TestSupport.waitFor(() -> "专业 +8".equals(tag.getText().toString()));
		assertEquals(255, tag.getBackground().getAlpha());

		assertEquals("送鲜花给小安需要20积分", sendGift(j7, 0));
		assertEquals("赠送成功，感谢您对我们工作的支持。", ShadowToast.getTextOfLatestToast());
		// 280 is what remains after the 20 points that the notice says the flower costs.
		assertEquals(280, AnxinApi.instance.points("101"));

		j7.findViewById(IdResources.tel).performClick();
		Intent dial = shadowOf(j7).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4008001001", dial.getDataString());
		// Dialing leaves the progress value unchanged.
		assertEquals(35, j7.progress);
	}

	@Test
	public void aGiftDearerThanThePointsIsRefused() {
		AnxinCustomerServiceActivity j7 = open("102");
		sendGift(j7, 1);
		// The coffee costs 50 points but user 102 has only 10, so the send is refused and the
		// balance stays at 10.
		assertEquals("积分不足，送咖啡需要50积分，您现有10积分", ShadowToast.getTextOfLatestToast());
		assertEquals(10, AnxinApi.instance.points("102"));
	}

	@Test
	public void withoutAPersonTheInfoAndPhoneAreShown() {
		// open() is not used here because it waits for gift and tag views that this empty state
		// does not fill; the wait is for the content view instead.
		AnxinCustomerServiceActivity j7 = startByLink("103", "anxinkf", AnxinCustomerServiceActivity.class);
		TestSupport.waitFor(() -> j7.findViewById(IdResources.content) != null);
		assertTrue(text(j7, IdResources.content).startsWith("您还没有专属客服"));
		assertEquals(View.VISIBLE, j7.findViewById(IdResources.tel_layout).getVisibility());
		assertEquals("4008001000", text(j7, IdResources.telphoto));
		j7.findViewById(IdResources.tel_layout).performClick();
		// Without a personal contact, the general number 4008001000 is dialed rather than the
		// contact's 4008001001.
		assertEquals("tel:4008001000", shadowOf(j7).getNextStartedActivity().getDataString());
	}
}
