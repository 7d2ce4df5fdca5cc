/*
 * Starts WebViewActivity through JumpUtils.startNativeWebAction from a bare host activity, then
 * builds it from the captured intent. With a given title, that title shows and the given url is
 * loaded. With an empty title, the screen takes the title that its WebChromeClient reports.
 */
package com.briviza.mobile.weiquan.activity;

import static com.briviza.mobile.anxin.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.utils.JumpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The in-app web page, started as JumpUtils starts it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
	@Test
	public void aWebPageShowsItsGivenTitleOrElseThePagesOwn() {
		// Robolectric records intents started from this activity instead of launching them, so
		// each one can be built by hand.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		JumpUtils.startNativeWebAction(home, "活动规则", "http://api-server.example/rule.html");
		// getNextStartedActivity consumes the intent it returns, so the later call gets the second
		// start.
		WebViewActivity titled = Robolectric.buildActivity(WebViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		View root = titled.getWindow().getDecorView();
		assertTrue(texts(root).contains("活动规则"));
		WebView web = (WebView) titled.findViewById(R.id.web_view);
		assertEquals("http://api-server.example/rule.html", shadowOf(web).getLastLoadedUrl());

		JumpUtils.startNativeWebAction(home, "", "http://api-server.example/help.html");
		WebViewActivity untitled = Robolectric.buildActivity(WebViewActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		WebView page = (WebView) untitled.findViewById(R.id.web_view);
		// Robolectric's WebView loads no page, so the test calls the registered client's
		// onReceivedTitle itself, as a loaded page would.
		shadowOf(page).getWebChromeClient().onReceivedTitle(page, "帮助中心");
		assertTrue(texts(untitled.getWindow().getDecorView()).contains("帮助中心"));
	}
}
