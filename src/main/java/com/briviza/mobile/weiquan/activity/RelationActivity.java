/*
 * Shows a fixed page whose only dynamic text is the version name from AppContext, formatted into
 * the version string.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.widget.UIToolBar;

/**
 * About: the app's name and version.
 */
public class RelationActivity extends SwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weiquan_relation_layout);
        ((UIToolBar) findViewById(R.id.weiquan_toolbar)).setTitle(R.string.account_about);
        ((TextView) findViewById(R.id.relation_version))
                .setText(getString(R.string.account_version, AppContext.getInstance().getVersionName()));
    }
}
