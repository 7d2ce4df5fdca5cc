/*
 * Supports paged loading for a list. onScroll records how far down the rows reach.
 * onScrollStateChanged, once scrolling stops with the last row in view, shows the footer, advances
 * the page counter and asks the subclass for that page. The subclass must call addMoreComplete
 * after each page, or no further page is requested. A chained listener gets both callbacks after
 * this logic runs.
 */
package com.briviza.mobile.weiquan.widget;

import android.view.View;
import android.widget.AbsListView;

public abstract class EndlessScrollListener implements AbsListView.OnScrollListener{
	private AbsListView.OnScrollListener mOnScrollListener;
	private int lastVisibleItem;
	private int totalItemCount;
	/**
	 * Page 1 is taken as already loaded, so the first loadMoreData call asks for page 2.
	 */
	private int currentPage = 1;
	private View mLoadMoreView;
	
	public EndlessScrollListener(View footerView) {
		if (footerView == null) {
			throw new IllegalArgumentException("The footerView must not null");
		}
		mLoadMoreView = footerView;
		// The footer starts hidden, which is the state that permits the first load.
		hideLoading();
	}

	public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
		mOnScrollListener = onScrollListener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && lastVisibleItem == totalItemCount) {  
			// The footer shows while a page loads (until addMoreComplete), so one page at a time.
			if (mLoadMoreView.getVisibility() != View.VISIBLE && hasNext(totalItemCount)) {
				showLoading();
				currentPage++;
				loadMoreData(currentPage);
			}
		}
		
		if (mOnScrollListener != null){
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		// This is one past the last visible index, so it equals the count only with the final row
		// on screen, e.g. first 15 plus 5 visible is 20 of 20.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	private void showLoading() {
		mLoadMoreView.setVisibility(View.VISIBLE);
	}
	
	private void hideLoading() {
	    mLoadMoreView.setVisibility(View.GONE);	 
	}

	public abstract void loadMoreData(int page);

	public abstract boolean hasNext(int totalItemCount);
	
	public void addMoreComplete() {
		hideLoading();
	}

}
