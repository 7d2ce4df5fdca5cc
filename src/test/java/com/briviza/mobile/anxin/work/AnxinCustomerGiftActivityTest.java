/*
 * Tests the gift list screen, reached from the customer-service screen of user 104, whose count
 * line reads 23 gifts. open() taps that line and waits for the first page of 20 rows. pages()
 * counts the stub server's LoadGiftsOfKfman calls for one page number, from any user.
 * scrollToEnd() drives the list's own scroll callback to ask for the next page. The tests compare
 * those counts before and after a gesture, so they depend on the call log only growing.
 */
package com.briviza.mobile.anxin.work;

import static com.briviza.mobile.anxin.work.WorkSupport.calls;
import static com.briviza.mobile.anxin.work.WorkSupport.tap;
import static com.briviza.mobile.anxin.work.WorkSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.briviza.mobile.anxin.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** J8: the gifts a customer-service person received, 20 a page, with pull to refresh and load more. */
@RunWith(RobolectricTestRunner.class)
public class AnxinCustomerGiftActivityTest {
	private static AnxinCustomerGiftActivity open() {
		AnxinCustomerServiceActivity j7 = AnxinCustomerServiceActivityTest.open("104");
		assertEquals("她已经收到23份礼物", text(j7, IdResources.gifts));
		AnxinCustomerGiftActivity j8 = tap(j7, IdResources.gifts, AnxinCustomerGiftActivity.class);
		// Waiting for the dialog to close as well as for 20 rows means the tests start from a
		// finished load, not from one still in progress.
		TestSupport.waitFor(() -> j8.adapter.getCount() == 20 && !j8.progressDialog.isShowing());
		return j8;
	}

	private static int pages(int page) {
		// Call parameters are stored as strings, so the page number is turned into text before
		// comparing; passing null as the user matches calls from every user.
		return (int) calls("kfman/LoadGiftsOfKfman", null).stream().filter(c -> ("" + page).equals(c.get("page"))).count();
	}

	private static void scrollToEnd(AnxinCustomListView list) {
		// Idling the main looper lets the list lay out at its last row before the idle scroll
		// state is reported, as it would be at the end of a fling.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void listsTheNewestFirstAndPullReloadsTheFirstPage() {
		AnxinCustomerGiftActivity j8 = open();
		View newest = j8.adapter.getView(0, null, j8.giftList);
		assertEquals(Arrays.asList("李娜", "送给小新蛋糕", "2016-04-23 10:34"), TestSupport.texts(newest));

		// Counting before the gesture lets the wait below expect exactly one more page-1 request.
		int firstPages = pages(1);
		// A drag from y 10 down to 1500 in 30-pixel steps pulls the header far enough out that the
		// release triggers a refresh.
		j8.giftList.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
		for (int y = 40; y <= 1500; y += 30) {
			j8.giftList.onTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		j8.giftList.onTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 50, 1500, 0));
		TestSupport.waitFor(() -> pages(1) == firstPages + 1 && !j8.progressDialog.isShowing());
		// Still 20 after the refresh, so the reloaded first page replaces the rows instead of
		// being added to them.
		assertEquals(20, j8.adapter.getCount());
		assertEquals("下拉刷新", text(j8, IdResources.head_tipsTextView));
	}

	@Test
	public void loadMoreAddsTheLastPageThenSaysNoMore() {
		AnxinCustomerGiftActivity j8 = open();
		// The end-of-list footer starts hidden while more pages may follow.
		assertEquals(View.GONE, j8.findViewById(IdResources.load_finish).getVisibility());
		scrollToEnd(j8.giftList);
		// 23 is the first page's 20 plus the 3 rows of page 2, which matches the "23份礼物" count
		// checked in open().
		TestSupport.waitFor(() -> j8.adapter.getCount() == 23);
		assertEquals(View.VISIBLE, j8.findViewById(IdResources.load_finish).getVisibility());
		assertEquals("没有更多礼物了！", text(j8, IdResources.load_finish));

		scrollToEnd(j8.giftList);
		TestSupport.settle(300);
		// After the last page, a further scroll to the end makes no page-3 request; the 300 ms
		// settle gives such a request time to show up.
		assertEquals(0, pages(3));
		assertEquals(23, j8.adapter.getCount());
	}
}
