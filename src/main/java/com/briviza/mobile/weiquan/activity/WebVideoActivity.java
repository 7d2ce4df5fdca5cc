/*
 * Opens the "uri" extra in a WebView titled "视频", with JavaScript on so the page's player can run.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.widget.UIToolBar;

/**
 * Plays a say's video: its page (uri) in a WebView.
 */
public class WebVideoActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_webview_layout);

        ((UIToolBar) findViewById(R.id.weiquan_toolbar)).setTitle("视频");
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // No WebViewClient is set, so a link the page navigates to is handed to the system instead
        // of loading here.
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(getIntent().getStringExtra("uri"));
    }
}
