/*
 * Shows the web page in the uri extra under the title extra, with JavaScript on.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.widget.UIToolBar;

/**
 * A market web page (uri) under its title; its links open in the same view.
 */
public class MarketViewActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_market_view_layout);
        ((UIToolBar) findViewById(R.id.weiquan_toolbar)).setTitle(getIntent().getStringExtra("title"));
        WebView webView = (WebView) findViewById(R.id.market_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient set, tapped links load in this WebView instead of going to a
        // browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("uri"));
    }
}
