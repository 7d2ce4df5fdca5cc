/*
 * Arranges its children left to right in rows and starts a new row when the next child would pass
 * the available width. onMeasure counts the rows to size the group, and onLayout places each child
 * with 20 px gaps.
 */
package com.briviza.mobile.anxin.work;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AnxinWordWrapView extends ViewGroup {
	public AnxinWordWrapView(Context context) {
		super(context);
	}

	public AnxinWordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnxinWordWrapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Each child's right edge is the running x, and x grows by childWidth + 20. The first child's
	 * edge is pulled back by 20, so a 50 px first child spans 10 to 60. A wrapped child restarts
	 * at left 10, and the bottom of a row is row * (its own height + 20).
	 */
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int count = getChildCount();
		int width = right - left;
		int x = 10;
		int row = 1;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			x += childWidth + 20;
			if (x > width) {
				x = childWidth + 10;
				row++;
			}

			int lineBottom = row * (childHeight + 20);
			if (i == 0) {
				child.layout(x - childWidth - 20, lineBottom - childHeight, x - 20, lineBottom);
				continue;
			}

			child.layout(x - childWidth, lineBottom - childHeight, x, lineBottom);
		}
	}

	/**
	 * measure(0, 0) lets each child take its natural size. Example: a 300 px spec gives a width of
	 * 280. Three 100 px children reach x = 120, 240 and 360; the third wraps, so 2 rows of 40 px
	 * children give a height of 140. With no children the height is 0.
	 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = View.MeasureSpec.getSize(widthMeasureSpec) - 20;
		int count = getChildCount();
		int rows = 1;
		int height = 0;
		int x = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			child.setPadding(10, 10, 10, 10);
			child.measure(0, 0);
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			x += childWidth + 20;
			if (x > width) {
				rows++;
				x = childWidth;
			}
			height = (childHeight + 20) * rows + 20;
		}
		setMeasuredDimension(width, height);
	}
}
