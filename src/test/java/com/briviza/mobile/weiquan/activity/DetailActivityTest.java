/*
 * Tests a say's detail screen against the stub server's seeded says and users. The tall h2000dp
 * screen lets more list rows be laid out, so texts() can find their text. open() builds the screen
 * from the intent JumpUtils records and waits until the like button reads "赞 …", the sign that the
 * detail has loaded. points() reads a user's live integral from the server data. Reward and like
 * checks log in through QuanListActivityTest.login first.
 */
package com.briviza.mobile.weiquan.activity;

import static com.briviza.mobile.anxin.TestSupport.texts;
import static com.briviza.mobile.anxin.TestSupport.waitFor;
import static com.briviza.mobile.weiquan.activity.QuanListActivityTest.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.briviza.mobile.weiquan.widget.ShowGiveDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.Weiquan;
import stubserver.WeiquanCircle;

/** A say's detail: its parts, likes and comments; like, comment, reward. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class DetailActivityTest {
	static DetailActivity open(String sayId) {
		TestSupport.server();
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		JumpUtils.startDetailAction(home, sayId, false);
		DetailActivity activity = Robolectric.buildActivity(DetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		TextView like = (TextView) activity.findViewById(R.id.detail_like_btn);
		waitFor(() -> like.getText().toString().startsWith("赞 "));
		return activity;
	}

	private static int points(String userId) {
		return WeiquanCircle.user(userId).get("integral").getAsInt();
	}

	@Test
	public void showsTheSayItsLikesAndCommentsAndOpensItsPhoto() {
		DetailActivity activity = open("3001");
		View root = activity.getWindow().getDecorView();
		// "板凳" appears with the comment rows, so waiting for it means the comments are shown
		// before the other texts are checked.
		waitFor(() -> texts(root).contains("板凳"));
		assertTrue(texts(root).containsAll(Arrays.asList("热点话题1", "这是第1条说说的内容。", "1人赞过", "工资待遇怎么样？", "包吃住，还不错")));
		// The quote line is checked only at its start and end because the date in the middle
		// varies.
		assertTrue(texts(root).stream().anyMatch(t -> t.startsWith("引用：王芳 发表于") && t.endsWith("工资待遇怎么样？")));

		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.weiquan_listview)).getRefreshableView();
		((ViewGroup) list.getChildAt(0)).getChildAt(1).findViewById(R.id.details_content_layout).performClick();
		Intent photo = shadowOf(activity).getNextStartedActivity();
		assertEquals(0, photo.getIntExtra("index", -1));
		assertEquals(Arrays.asList("http://api-server.example/img/s3001.png"), photo.getSerializableExtra("images"));
	}

	@Test
	public void aTapOnTheVideoOpensItsPage() {
		DetailActivity activity = open("3007");
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.weiquan_listview)).getRefreshableView();
		((ViewGroup) list.getChildAt(0)).getChildAt(2).findViewById(R.id.details_content_layout).performClick();
		WebVideoActivity video = Robolectric.buildActivity(WebVideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertEquals("http://api-server.example/video/3007", shadowOf((WebView) video.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void aVideoWithoutItsSnapshotStillShowsTheSay() {
		JsonObject video = Weiquan.find(Weiquan.DATA.getAsJsonArray("says"), "id", "3007").getAsJsonObject("video");
		// Weiquan.DATA is shared, live server data. The snapshot removed here is put back in
		// finally so that later tests see the video unchanged, even if this one fails.
		JsonElement snapshot = video.remove("img");
		try {
			DetailActivity activity = open("3007");
			assertTrue(texts(activity.getWindow().getDecorView()).contains("这是第7条说说的内容。"));
		} finally {
			video.add("img", snapshot);
		}
	}

	@Test
	public void likeThenUnlikeChangesTheLikers() {
		login("101");
		DetailActivity activity = open("3001");
		View root = activity.getWindow().getDecorView();
		View like = activity.findViewById(R.id.detail_like_btn);
		like.performClick();
		// Liking adds user 101 to the likers: one becomes two in both the text and the grid;
		// unliking goes back to one.
		waitFor(() -> like.isSelected() && texts(root).contains("2人赞过"));
		GridView likers = (GridView) activity.findViewById(R.id.gv_detail_like_gridview);
		assertEquals(2, likers.getAdapter().getCount());
		like.performClick();
		waitFor(() -> !like.isSelected() && texts(root).contains("1人赞过"));
		assertEquals(1, ((GridView) activity.findViewById(R.id.gv_detail_like_gridview)).getAdapter().getCount());
	}

	@Test
	public void aCommentIsSentAndShownAndAnEmptyOneRefused() {
		login("104");
		DetailActivity detail = open("3002");
		detail.findViewById(R.id.detail_comment_btn).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(detail).getNextStartedActivityForResult();
		// The comment screen is started for a result with request code 1500. Robolectric does not
		// deliver the result by itself, so it is passed back below with receiveResult.
		assertEquals(1500, forResult.requestCode);
		CommentActivity comment = Robolectric.buildActivity(CommentActivity.class, forResult.intent).setup().get();
		View send = comment.findViewById(R.id.weiquan_titlebar_otherbtn);
		send.performClick();
		// An empty send only shows a toast; the short settle lets it post, and the screen stays
		// open.
		TestSupport.settle(100);
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		assertFalse(comment.isFinishing());

		((EditText) comment.findViewById(R.id.comment_edit)).setText("周末一起去看看");
		send.performClick();
		waitFor(comment::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
		// Handing back RESULT_OK with no data is enough for the detail to show the new comment.
		shadowOf(detail).receiveResult(forResult.intent, Activity.RESULT_OK, null);
		waitFor(() -> texts(detail.getWindow().getDecorView()).contains("周末一起去看看"));
	}

	@Test
	public void aRewardMovesPointsLessTheFeeAndNeedsEnoughPoints() {
		login("101");
		// Balances are read before the reward so that the changes can be checked as differences.
		int from = points("101"), to = points("102");
		DetailActivity activity = open("3004");
		activity.findViewById(R.id.detail_give_btn).performClick();
		TestSupport.settle(100);
		ShowGiveDialog dialog = (ShowGiveDialog) ShadowDialog.getLatestDialog();
		ListView scores = (ListView) dialog.findViewById(R.id.lv_detail_give_dialog_list);
		assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("打赏给 李娜", "打赏将收取10%的手续费", "20积分")));
		// Row 1 is the 20-point reward. The giver loses 20 and the receiver gains 18, because the
		// 10% fee takes 2.
		scores.performItemClick(scores.getChildAt(1), 1, 1);
		dialog.findViewById(R.id.btn_detail_give_dialog_ok).performClick();
		waitFor(() -> texts(activity.getWindow().getDecorView()).contains("1人打赏了20积分"));
		assertEquals(from - 20, points("101"));
		assertEquals(to + 18, points("102"));

		// User 102, who has just received the 18 points, tries row 3 on another say. The refusal
		// toast appears, and that balance stays at to + 18.
		login("102");
		DetailActivity poor = open("3003");
		poor.findViewById(R.id.detail_give_btn).performClick();
		TestSupport.settle(100);
		ShowGiveDialog second = (ShowGiveDialog) ShadowDialog.getLatestDialog();
		ListView list = (ListView) second.findViewById(R.id.lv_detail_give_dialog_list);
		list.performItemClick(list.getChildAt(3), 3, 3);
		second.findViewById(R.id.btn_detail_give_dialog_ok).performClick();
		waitFor(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(to + 18, points("102"));
	}
}
