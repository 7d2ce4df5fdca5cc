/*
 * Tests SearchResultActivity, which shows a word's matching circles and says in one list, with
 * "more" rows leading to SearchMoreActivity. The tests check which seeded items appear and which
 * part of each title is colored, and that a word containing regex characters is matched as plain
 * text. They also check that a failed load offers a retry and an empty result shows the empty
 * view, and that a recycled circle row drops the previous slogan. The open helper starts the
 * screen as the app does, and highlighted reads the colored span.
 */
package com.briviza.mobile.weiquan.activity;

import static com.briviza.mobile.anxin.TestSupport.texts;
import static com.briviza.mobile.anxin.TestSupport.viewWithText;
import static com.briviza.mobile.anxin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.adapter.QuanTypeAdapter;
import com.briviza.mobile.weiquan.bean.QuanModel;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.Weiquan;

/** The results of a word: circles and says of the stub server's seed, each with its "more". */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
	private SearchResultActivity open(String word) {
		TestSupport.server();
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		JumpUtils.startSearchResultAction(home, word);
		Intent started = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(SearchResultActivity.class, started).setup().get();
	}

	/** The highlighted part of the shown text, or "" without a highlight. */
	private static String highlighted(TextView view) {
		// The cast expects styled text. Only the first ForegroundColorSpan is read; for example,
		// "同城生活" with "生活" colored gives "生活".
		Spanned text = (Spanned) view.getText();
		ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		return spans.length == 0 ? "" : text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString();
	}

	@Test
	public void circlesAndSaysOfTheWordEachWithItsMore() {
		SearchResultActivity activity = open("生活");
		View root = activity.getWindow().getDecorView();
		waitFor(() -> texts(root).contains("同城生活"));
		// One circle (no more of them), three of the five says tagged 生活, then their "more".
		assertEquals("生活", highlighted(viewWithText(root, "同城生活")));
		assertTrue(texts(root).containsAll(java.util.Arrays.asList("热点话题1", "热点话题4", "热点话题7")));
		assertFalse(texts(root).contains("热点话题10"));
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.weiquan_listview)).getRefreshableView();
		// Scrolling to the end brings the last rows into view so the "more" texts can be counted.
		// Only the says have one, since the single circle has no more.
		list.setSelection(list.getCount() - 2);
		waitFor(() -> list.getLastVisiblePosition() == list.getCount() - 1);
		assertEquals(1, java.util.Collections.frequency(texts(root), "查看更多"));

		viewWithText(root, "查看更多").performClick();
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchMoreActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("生活", more.getStringExtra("word"));
		// Kind "1" is the says' more, the same stp value SearchMoreActivityTest uses for says.
		assertEquals("1", more.getStringExtra("stp"));

		// List position 2 is expected to open say 3001.
		list.performItemClick(null, 2, 0);
		assertEquals("3001", shadowOf(activity).getNextStartedActivity().getStringExtra("sayId"));
		list.setSelection(0);
		waitFor(() -> viewWithText(root, "同城生活") != null);
		((View) viewWithText(root, "同城生活").getParent().getParent()).performClick();
		assertEquals("2003", shadowOf(activity).getNextStartedActivity().getStringExtra("quanId"));
	}

	@Test
	public void aWordWithRegexCharactersIsFoundAndHighlightedAsText() {
		JsonArray quans = Weiquan.DATA.getAsJsonArray("quans");
		JsonArray says = Weiquan.DATA.getAsJsonArray("says");
		// Copies of a seeded circle and say get new ids and titles with parentheses. They are
		// added to the shared arrays and removed in the finally block, so other tests do not see
		// them.
		JsonObject quan = Weiquan.find(quans, "quan_id", "2001").deepCopy();
		quan.addProperty("quan_id", "2901");
		quan.addProperty("quan_name", "面试(一)交流");
		JsonObject say = Weiquan.find(says, "id", "3001").deepCopy();
		say.addProperty("id", "3901");
		say.addProperty("title", "面试(一)问答");
		quans.add(quan);
		says.add(say);
		try {
			// Read as a regex, "(一" would be an unclosed group. Both the circle and the say must
			// still be found, with exactly that substring colored.
			SearchResultActivity activity = open("(一");
			View root = activity.getWindow().getDecorView();
			waitFor(() -> texts(root).contains("面试(一)问答"));
			assertEquals("(一", highlighted(viewWithText(root, "面试(一)交流")));
			assertEquals("(一", highlighted(viewWithText(root, "面试(一)问答")));
		} finally {
			quans.remove(quan);
			says.remove(say);
		}
	}

	@Test
	public void anErrorRetriesAndAWordWithoutResultsShowsTheEmptyView() {
		// Only the next Search request fails, so the first load shows the retry text. The retried
		// request then reaches the server, which finds nothing for the word.
		TestSupport.server().failNext("Search");
		SearchResultActivity activity = open("没有这个词");
		View root = activity.getWindow().getDecorView();
		waitFor(() -> viewWithText(root, "加载失败，点击重试") != null);
		viewWithText(root, "加载失败，点击重试").performClick();
		waitFor(() -> viewWithText(root, "暂无数据，点击刷新") != null);
	}

	@Test
	public void aRecycledCircleRowWithoutSloganShowsNoDescription() {
		SearchResultActivity activity = open("生活");
		Gson gson = new Gson();
		QuanTypeAdapter adapter = new QuanTypeAdapter(activity);
		adapter.setItems(Arrays.asList(
				gson.fromJson("{quan_name:'a',quan_slogan:'吃喝玩乐'}", QuanModel.class),
				gson.fromJson("{quan_name:'b',quan_slogan:''}", QuanModel.class)));
		ListView parent = new ListView(activity);
		View row = adapter.getView(0, null, parent);
		// The second item has an empty slogan, so reusing the first row's view must clear the old
		// description instead of keeping "吃喝玩乐".
		adapter.getView(1, row, parent);
		assertEquals("", ((TextView) row.findViewById(R.id.weiquan_list_description)).getText().toString());
	}
}
