/*
 * Stand-in for SwipeBackLayout (me.imid.swipebacklayout): wraps an activity's content; a drag that
 * starts at a tracked edge (only the left one here) moves the content with the finger, and letting
 * go past a third of the width finishes the activity, else the content slides back.
 */
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SwipeBackLayout extends FrameLayout {
	public static final int EDGE_LEFT = 1;

	private int mEdges = EDGE_LEFT;
	private boolean mEnabled = true;
	private Activity mActivity;
	private View mContent;
	private float mDownX;
	private boolean mFromEdge;
	private boolean mDragging;

	public SwipeBackLayout(Context context) {
		super(context);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SwipeBackLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setEdgeTrackingEnabled(int edgeFlags) {
		mEdges = edgeFlags;
	}

	public void setEnableGesture(boolean enable) {
		mEnabled = enable;
	}

	/** Moves the decor view's content into this layout and puts this layout in its place. */
	public void attachToActivity(Activity activity) {
		mActivity = activity;
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		mContent = decor.getChildAt(0);
		decor.removeView(mContent);
		addView(mContent);
		decor.addView(this);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		return mFromEdge;
	}

	private boolean track(MotionEvent ev) {
		float dx = Math.max(0, ev.getX() - mDownX);
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = ev.getX();
				float edgeSize = 20 * getResources().getDisplayMetrics().density;
				mFromEdge = mEnabled && mContent != null && (mEdges & EDGE_LEFT) != 0 && mDownX < edgeSize;
				mDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				mDragging |= mFromEdge && dx > ViewConfiguration.get(getContext()).getScaledTouchSlop();
				if (mDragging) {
					mContent.setTranslationX(dx);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mDragging) {
					// Finishes at once past a third of the width; the library also counts a
					// rightward fling and slides the content off before finishing.
					if (ev.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f) {
						mActivity.finish();
					} else {
						mContent.setTranslationX(0);
					}
				}
				mFromEdge = mDragging = false;
				break;
		}
		return mDragging;
	}
}
