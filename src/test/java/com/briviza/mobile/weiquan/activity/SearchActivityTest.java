/*
 * Tests the search start screen against the stub's search words. The open helper starts
 * SearchActivity the way the app does, and count reads a word's stored hit count. One test types
 * part of a word and picks a suggestion, then checks the result screen intent, a server-side count
 * rise of one, and that the history keeps the word. The other test checks that a blank word is
 * refused, that surrounding spaces are trimmed, and that the clear button empties the history.
 */
package com.briviza.mobile.weiquan.activity;

import static com.briviza.mobile.anxin.TestSupport.texts;
import static com.briviza.mobile.anxin.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.utils.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Weiquan;

/** The search start: hot words, suggestions, history, on the stub server's search words. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	private SearchActivity open() {
		TestSupport.server();
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		JumpUtils.startSearchAction(home);
		Intent started = shadowOf(home).getNextStartedActivity();
		return Robolectric.buildActivity(SearchActivity.class, started).setup().get();
	}

	private static int count(String id) {
		// Finds the search word with the given id and returns its "count" field as an int.
		return Weiquan.find(Weiquan.DATA.getAsJsonArray("search_words"), "id", id).get("count").getAsInt();
	}

	@Test
	public void aChosenSuggestionIsCountedSearchedAndKept() {
		SearchActivity activity = open();
		View root = activity.getWindow().getDecorView();
		// Waiting for a hot word to appear means the screen's first load is done.
		waitFor(() -> texts(root).contains("音乐分享"));

		EditText edit = (EditText) activity.findViewById(R.id.search_edit);
		ListView suggests = (ListView) activity.findViewById(R.id.search_suggest_list);
		edit.setText("工厂");
		// Suggestions show only while the box has text. "工厂" matches two words, with "工厂招聘" first.
		waitFor(() -> suggests.getVisibility() == View.VISIBLE);
		assertEquals(2, suggests.getCount());
		assertEquals("工厂招聘", suggests.getItemAtPosition(0));

		// The count is read before the click so the wait can expect exactly one more; for example,
		// 5 becomes 6.
		int before = count("1");
		// performItemClick with a null view still reaches the list's item click listener.
		suggests.performItemClick(null, 0, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("工厂招聘", next.getStringExtra("word"));
		waitFor(() -> count("1") == before + 1);

		edit.setText("");
		// Clearing the text hides the suggestions at once, and the chosen word is now the first
		// history entry.
		assertEquals(View.GONE, suggests.getVisibility());
		assertEquals("工厂招聘", ((ListView) activity.findViewById(R.id.search_history_list)).getItemAtPosition(0));
	}

	@Test
	public void anEmptyWordIsRefusedAndTheHistoryClears() {
		SearchActivity activity = open();
		EditText edit = (EditText) activity.findViewById(R.id.search_edit);
		ListView history = (ListView) activity.findViewById(R.id.search_history_list);
		// A text made only of spaces counts as empty.
		edit.setText("   ");
		activity.findViewById(R.id.search_button).performClick();
		TestSupport.settle(100);
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		edit.setText(" 电影 ");
		activity.findViewById(R.id.search_button).performClick();
		// The word is sent trimmed, and it becomes the only history entry.
		assertEquals("电影", shadowOf(activity).getNextStartedActivity().getStringExtra("word"));
		assertEquals(1, history.getCount());
		activity.findViewById(R.id.search_clear).performClick();
		assertTrue(history.getAdapter().isEmpty());
	}
}
