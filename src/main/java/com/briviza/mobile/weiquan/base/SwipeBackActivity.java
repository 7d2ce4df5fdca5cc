package com.briviza.mobile.weiquan.base;

import android.os.Bundle;
import android.view.View;

import com.briviza.mobile.weiquan.widget.swipeback.SwipeBackHelper;

/**
 * Activity that closes with a swipe from the left edge, through SwipeBackHelper.
 */
public class SwipeBackActivity extends BaseActivity {

    private SwipeBackHelper swipeHelper;

    @Override
    public View findViewById(int id) {
        // The swipe layout wraps the content once attached, so its views are looked up there too.
        View v = super.findViewById(id);
        // The fallback runs only after the helper exists. Before super.onCreate finishes, only the
        // window is searched.
        if (v == null && swipeHelper != null) {
            v = swipeHelper.findViewById(id);
        }
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is made after super.onCreate, so the window already exists.
        swipeHelper = new SwipeBackHelper(this);
        swipeHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeHelper.onPostCreate();
    }

    @Override
    protected void onDestroy() {
        // The activity is torn down first, then the helper.
        super.onDestroy();
        swipeHelper.onDestroy();
    }

}
