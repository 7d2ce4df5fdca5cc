/*
 * Shows the "uri" extra in a WebView. The "title" extra is used as the title if it was given;
 * otherwise the toolbar follows the title of each page that loads.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.widget.UIToolBar;

/**
 * A web page (uri) inside the app, titled with title, or with the page's own title when none is
 * given.
 */
public class WebViewActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_webview_layout);

        final UIToolBar toolBar = (UIToolBar) findViewById(R.id.weiquan_toolbar);
        final String title = getIntent().getStringExtra("title");
        // The title may be null when no extra was passed; onReceivedTitle then fills it in.
        toolBar.setTitle(title);
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page follows load inside this view rather than
        // leaving the app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A given title always wins. For example, with title "Help", every page loaded
                // keeps "Help"; with no title, each page's own title replaces the last.
                if (TextUtils.isEmpty(title)) {
                    toolBar.setTitle(pageTitle);
                }
            }
        });
        webView.loadUrl(getIntent().getStringExtra("uri"));
    }
}
