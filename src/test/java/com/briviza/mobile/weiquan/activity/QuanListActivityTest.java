/*
 * Exercises a circle's page. Static helpers log a user in, open QuanListActivity through JumpUtils
 * and find the view of a nav tag's fragment; PublishActivityTest reuses these helpers. The tests
 * cover the circle header and the say lists of tags 0 and 2: toggling a like against the stub's
 * like record, a primed share result, and opening a say. Further tests cover following and
 * unfollowing, how the search key is encoded in the items URL, and that a recycled row does not
 * keep the previous say's photo.
 */
package com.briviza.mobile.weiquan.activity;

import static com.briviza.mobile.anxin.TestSupport.texts;
import static com.briviza.mobile.anxin.TestSupport.viewWithText;
import static com.briviza.mobile.anxin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.adapter.QuanItemAdapter;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.bean.QuanItemModel;
import com.briviza.mobile.weiquan.bean.User;
import com.briviza.mobile.weiquan.constants.Config;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.google.gson.Gson;
import com.umeng.sharesdk.UMShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.WeiquanCircle;

/** A circle's page: its details, follow, and its nav tags' say lists (like, share, open). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class QuanListActivityTest {
	/**
	 * Sets the user only in AppContext, with no server call. Tests call it before open, so the
	 * screen starts with that user.
	 */
	static void login(String userId) {
		User user = new User();
		user.setUser_id(userId);
		AppContext.getInstance().setUser(user);
	}

	/**
	 * Starts the circle screen the way the app does: JumpUtils records the intent on a bare host
	 * activity, and Robolectric builds QuanListActivity from that intent and runs it through
	 * setup.
	 */
	static QuanListActivity open(String quanId) {
		TestSupport.server();
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		JumpUtils.startQuanListAction(home, quanId);
		return Robolectric.buildActivity(QuanListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/** The page of the nav tag tagId, once shown. */
	static View page(QuanListActivity activity, int position, String tagId) {
		// The test waits for the pager's adapter before selecting a position, because until the
		// adapter is set there are no pages to switch to.
		waitFor(() -> ((ViewPager) activity.findViewById(R.id.quan_pager)).getAdapter() != null);
		((ViewPager) activity.findViewById(R.id.quan_pager)).setCurrentItem(position);
		// A short settle lets the selected page's fragment be created. The fragment is then
		// matched by its "tagId" argument rather than by position, because the fragment manager's
		// list order need not follow the pager.
		TestSupport.settle(100);
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			// The fragment list can contain null slots, hence the null check.
			if (f != null && tagId.equals(f.getArguments().getString("tagId"))) {
				return f.getView();
			}
		}
		// Reaching here means no fragment carried the requested tag id.
		throw new AssertionError("no page " + tagId);
	}

	@Test
	public void aTagPageListsItsSaysWithLikeShareAndOpen() {
		login("104");
		QuanListActivity activity = open("2002");
		View all = page(activity, 0, "0");
		waitFor(() -> texts(all).contains("热点话题11"));
		assertTrue(texts(all).contains("热点话题6"));
		View root = activity.getWindow().getDecorView();
		assertTrue(texts(root).contains("工厂招聘"));
		assertTrue(texts(root).contains("好工作在这里"));

		View life = page(activity, 2, "2");
		waitFor(() -> texts(life).contains("热点话题1"));
		// Tag 2 lists only its own says, so "热点话题6", which appears under tag 0, is absent here.
		assertFalse(texts(life).contains("热点话题6"));
		assertTrue(texts(life).contains("标签：生活"));

		View like = life.findViewById(R.id.loveBtn);
		// The count shown before the click is parsed so the test can expect exactly one more after
		// liking; for example, "5" becomes "6".
		String count = ((TextView) like).getText().toString();
		like.performClick();
		waitFor(() -> like.isSelected());
		assertEquals(String.valueOf(Integer.parseInt(count) + 1), ((TextView) like).getText().toString());
		// Say 3001 is this list's first row, as the open check at the end confirms. The stub holds
		// a like record for user 104 and that say while it is liked, and none after the second
		// click.
		assertNotNull(WeiquanCircle.like("104", "3001"));
		like.performClick();
		waitFor(() -> !like.isSelected());
		assertNull(WeiquanCircle.like("104", "3001"));

		// The share helper is primed so the next share to WEIXIN ends with code 200, which the
		// page reports with the "分享成功" toast.
		UMShareHelper.setNextShare(SHARE_MEDIA.WEIXIN, 200);
		life.findViewById(R.id.shareBtn).performClick();
		TestSupport.settle(100);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

		ListView list = ((PullToRefreshListView) life.findViewById(R.id.weiquan_listview)).getRefreshableView();
		list.performItemClick(list.getChildAt(0), 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3001", next.getStringExtra("sayId"));
	}

	@Test
	public void followThenUnfollow() {
		login("101");
		QuanListActivity activity = open("2005");
		View root = activity.getWindow().getDecorView();
		// The follow button is found by its text. Its label switches between "关注" and "已关注" as the
		// stub's follow record for user 101 and circle 2005 appears and disappears.
		waitFor(() -> viewWithText(root, "关注") != null);
		viewWithText(root, "关注").performClick();
		waitFor(() -> viewWithText(root, "已关注") != null);
		assertNotNull(WeiquanCircle.follow("101", "2005"));
		viewWithText(root, "已关注").performClick();
		waitFor(() -> viewWithText(root, "关注") != null);
		assertNull(WeiquanCircle.follow("101", "2005"));
	}

	@Test
	public void theSearchKeyReachesTheServerWhole() {
		// The key contains a space, '&' and '#', each of which would split or cut a query string
		// if left unencoded. Parsing the built URL must give the key back unchanged.
		String key = "面试 & 经验#1";
		assertEquals(key, Uri.parse(Config.getQuanItemsUrl("0", "2002", "1", "0", key)).getQueryParameter("search_key"));
	}

	@Test
	public void aRecycledImageStyleRowOfASayWithoutImagesShowsNoPhoto() {
		QuanListActivity activity = open("2001");
		Gson gson = new Gson();
		QuanItemAdapter adapter = new QuanItemAdapter(activity);
		// Style "3" draws a photo per row. The first item has one image and the second has an
		// empty image list.
		adapter.setQuanStyle("3");
		adapter.setItems(Arrays.asList(
				gson.fromJson("{title:'a',img:['http://api-server.example/img/a0.png']}", QuanItemModel.class),
				gson.fromJson("{title:'b',img:[]}", QuanItemModel.class)));
		ListView parent = new ListView(activity);
		View row = adapter.getView(0, null, parent);
		ImageView photo = (ImageView) row.findViewById(R.id.photoImg);
		assertNotNull(photo.getDrawable());
		// Row 1 reuses row 0's view as its convertView. After a settle for any pending image load,
		// the photo from row 0 must be gone.
		adapter.getView(1, row, parent);
		TestSupport.settle(300);
		assertNull(photo.getDrawable());
	}
}
