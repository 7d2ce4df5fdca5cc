/*
 * Adds swipe-to-close to an activity. onActivityCreate clears the window backgrounds and inflates
 * the SwipeBackLayout. onPostCreate attaches it and uses the screenshot cached under the intent's
 * screenshot id as its backdrop. onDestroy deletes that cached file once the activity is
 * finishing. The calls must come in that order, since onPostCreate uses the layout inflated
 * earlier.
 */
package com.briviza.mobile.weiquan.widget.swipeback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.constants.IntentConstants;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class SwipeBackHelper implements IntentConstants {

	private final Activity mActivity;
	private SwipeBackLayout mSwipeBackLayout;

	public SwipeBackHelper(Activity activity) {
		mActivity = activity;
	}

	public void onActivityCreate() {
		final Window w = mActivity.getWindow();
		w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Clearing both backgrounds leaves the SwipeBackLayout's own background as the visible
		// backdrop.
		w.getDecorView().setBackgroundDrawable(null);
		mSwipeBackLayout = (SwipeBackLayout) LayoutInflater.from(mActivity).inflate(R.layout.swipeback_layout, null);
	}

	public void onPostCreate() {
		mSwipeBackLayout.attachToActivity(mActivity);

		final Intent intent = mActivity.getIntent();
		final AppContext app = AppContext.getInstance();
		final SwipeBackManager sm = app.getSwipeBackManager();
		// A missing extra gives id -1, which looks up a file named "-1"; when none exists, b is
		// null.
		final Bitmap b = sm.get(intent.getLongExtra(EXTRA_ACTIVITY_SCREENSHOT_ID, -1));
		if (b != null) {
			mSwipeBackLayout.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources(), b));
		}
		// Swiping is enabled only when a screenshot was found.
		mSwipeBackLayout.setEnableGesture(b != null);
	}

	public void onDestroy() {
		// This runs only when the activity is finishing, so a destroy for a configuration change
		// keeps the screenshot for the recreated activity.
		if(mActivity.isFinishing()) {
			final Intent intent = mActivity.getIntent();
			final AppContext app = AppContext.getInstance();
			final SwipeBackManager sm = app.getSwipeBackManager();
			sm.remove(intent.getLongExtra(EXTRA_ACTIVITY_SCREENSHOT_ID, -1));
		}
	}

	public View findViewById(int id) {
		// Returns null before onActivityCreate has inflated the layout.
		return mSwipeBackLayout != null ? mSwipeBackLayout.findViewById(id) : null;
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return mSwipeBackLayout;
	}

}
