/*
 * Contract for an indicator bound to a ViewPager. It receives page changes itself and can pass
 * them on to a chained listener.
 */
package com.briviza.mobile.weiquan.widget;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

	void setViewPager(ViewPager view);

	void setViewPager(ViewPager view, int initialPosition);

	void setCurrentItem(int item);

	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

	void notifyDataSetChanged();
}
