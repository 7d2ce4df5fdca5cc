/*
 * Drives a whole post through the UI. User 101 opens circle 2004, starts the publish screen from
 * the title bar, picks a tag through SelectTagActivity and an image through a faked content URI,
 * then submits. The stored say is read back from Weiquan.DATA and checked on the circle's tag
 * pages. It is then opened in DetailActivity and deleted. Each step depends on the one before it.
 * The say created here is deleted at the end, so the shared "says" array is left without it.
 */
package com.briviza.mobile.weiquan.activity;

import static com.briviza.mobile.anxin.TestSupport.texts;
import static com.briviza.mobile.anxin.TestSupport.waitFor;
import static com.briviza.mobile.weiquan.activity.QuanListActivityTest.login;
import static com.briviza.mobile.weiquan.activity.QuanListActivityTest.open;
import static com.briviza.mobile.weiquan.activity.QuanListActivityTest.page;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.anxin.TestSupport;
import com.briviza.mobile.weiquan.widget.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.Weiquan;

/** Posting from a circle's page: text, an image and a tag; the post shows under its tag and its author can delete it. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "h2000dp")
public class PublishActivityTest {
	@Test
	public void aPostWithATagAndAnImageShowsUnderItsTagAndItsAuthorDeletesIt() throws Exception {
		login("101");
		QuanListActivity circle = open("2004");
		// Waiting for a seeded circle text makes sure the page has loaded before the title bar
		// button is used.
		waitFor(() -> texts(circle.getWindow().getDecorView()).contains("好歌推荐"));
		circle.findViewById(R.id.weiquan_titlebar_rightbtn).performClick();
		PublishActivity publish = Robolectric.buildActivity(PublishActivity.class, shadowOf(circle).getNextStartedActivity()).setup().get();

		publish.findViewById(R.id.publish_tag).performClick();
		ShadowActivity.IntentForResult forTag = shadowOf(publish).getNextStartedActivityForResult();
		// The tag picker is started for a result with request code 1000. The same intent is used
		// below when that result is handed back.
		assertEquals(1000, forTag.requestCode);
		SelectTagActivity select = Robolectric.buildActivity(SelectTagActivity.class, forTag.intent).setup().get();
		ListView tags = ((PullToRefreshListView) select.findViewById(R.id.weiquan_listview)).getRefreshableView();
		// Clicking row 2 picks the tag that later reads "标签：娱乐", and the click finishes the
		// picker.
		tags.performItemClick(tags.getChildAt(2), 2, 2);
		assertTrue(select.isFinishing());
		// Robolectric does not pass results between activities by itself, so the picker's result
		// code and intent are delivered to the publish screen explicitly.
		shadowOf(publish).receiveResult(forTag.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertEquals("标签：娱乐", ((TextView) publish.findViewById(R.id.publish_tag)).getText().toString());

		byte[] png = Files.readAllBytes(Paths.get("stubs/server/placeholder.png"));
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The picked URI is backed by the bytes of a real PNG file, so the upload reads actual
		// image data. The same bytes are later compared with what the server stored.
		shadowOf(publish.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png));
		publish.findViewById(R.id.publish_image).performClick();
		// The image chooser's result is faked as RESULT_OK, with the registered URI as its data.
		shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picked));
		((EditText) publish.findViewById(R.id.publish_title)).setText("周末音乐会");
		((EditText) publish.findViewById(R.id.publish_text)).setText("周六晚上有演出，一起去吧");
		publish.findViewById(R.id.weiquan_titlebar_otherbtn).performClick();
		waitFor(publish::isFinishing);

		// The new say is expected at index 0 of the stub's says array.
		JsonObject say = Weiquan.DATA.getAsJsonArray("says").get(0).getAsJsonObject();
		assertEquals("周末音乐会", say.get("title").getAsString());
		assertEquals("娱乐", say.get("tags").getAsString());
		String image = say.getAsJsonArray("img").get(0).getAsString();
		// The stored image is looked up by the path part of the returned image URL and must equal
		// the uploaded bytes exactly.
		assertArrayEquals(png, TestSupport.server().images.get(Uri.parse(image).getPath()));

		QuanListActivity again = open("2004");
		// Pager position 3 holds tag 3, where the post appears. Position 1 holds tag 1, which
		// lists other says but not this one.
		View fun = page(again, 3, "3");
		waitFor(() -> texts(fun).contains("周末音乐会"));
		View jobs = page(again, 1, "1");
		waitFor(() -> texts(jobs).contains("热点话题3"));
		assertFalse(texts(jobs).contains("周末音乐会"));

		String sayId = say.get("id").getAsString();
		DetailActivity detail = DetailActivityTest.open(sayId);
		View delete = detail.findViewById(R.id.weiquan_titlebar_otherbtn);
		// The delete button is visible because user 101, who is logged in, is the author.
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		waitFor(detail::isFinishing);
		assertNull(Weiquan.find(Weiquan.DATA.getAsJsonArray("says"), "id", sayId));
	}
}
