/*
 * Hosts one fragment, named by the launching intent and given that intent's bundle extra as
 * arguments, inside the content container, and sends both setTitle overloads to the toolbar
 * instead of the window title. The toolbar is found before replace runs, so a title set by the
 * fragment once it is created has a toolbar to reach.
 */
package com.briviza.mobile.weiquan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.SwipeBackActivity;
import com.briviza.mobile.weiquan.constants.IntentConstants;
import com.briviza.mobile.weiquan.widget.UIToolBar;

public class ContentActivity extends SwipeBackActivity {
    private UIToolBar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        mToolBar = (UIToolBar) findViewById(R.id.weiquan_toolbar);
        replace(R.id.weiquan_content, getIntent().getStringExtra(IntentConstants.INTENT_FRAGMENT_FNAME),
                getIntent().getBundleExtra(IntentConstants.INTENT_FRAGMENT_BUNDLE));
    }

    @Override
    public void setTitle(int titleId) {
        mToolBar.setTitle(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        mToolBar.setTitle(title);
    }

    public void replace(int id, String fname, Bundle args) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction trans = fm.beginTransaction();
        // A fragment already in the container, such as one restored after the activity is
        // recreated, is reused, and fname and args are then ignored.
        Fragment frag = fm.findFragmentById(id);
        if (frag == null) {
            frag = Fragment.instantiate(this, fname, args);
        }
        trans.replace(id, frag);
        // The commit goes through even after state has been saved, at the cost of the transaction
        // not being kept in that saved state.
        trans.commitAllowingStateLoss();
    }
}
