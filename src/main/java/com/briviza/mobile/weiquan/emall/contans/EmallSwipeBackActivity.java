/*
 * Adds edge swipe-to-go-back on top of EmallBaseActivity through a SwipeBackHelper. The helper is
 * created in onCreate, completed in onPostCreate, where left-edge tracking is switched on, and
 * released in onDestroy.
 */
package com.briviza.mobile.weiquan.emall.contans;

import android.os.Bundle;
import android.view.View;

import com.briviza.mobile.weiquan.widget.swipeback.SwipeBackHelper;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class EmallSwipeBackActivity extends EmallBaseActivity {

    /**
     * Null until onCreate, so getSwipeBackLayout cannot be used before then.
     */
    private SwipeBackHelper swipeHelper;

    /**
     * 获取SwipeBackLayout
     */
    public SwipeBackLayout getSwipeBackLayout() {
        return swipeHelper.getSwipeBackLayout();
    }

    /**
     * 启用左边缘滑动返回
     */
    public void enableEdgeTracking() {
        SwipeBackLayout swipeBackLayout = getSwipeBackLayout();
        if (swipeBackLayout != null) {
            swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
        }
    }

    @Override
    public View findViewById(int id) {
        View v = super.findViewById(id);
        if (v == null) {
            // A view that the activity's own lookup misses is searched for through the helper.
            v = swipeHelper.findViewById(id);
        }
        return v;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeHelper = new SwipeBackHelper(this);
        swipeHelper.onActivityCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        swipeHelper.onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeHelper.onPostCreate();
        // Runs after the helper's onPostCreate; if the layout is null, tracking stays off.
        enableEdgeTracking();
    }

}
