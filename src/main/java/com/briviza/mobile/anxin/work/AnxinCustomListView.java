/*
 * ListView with a pull-to-refresh header and a load-more footer. The header is hidden by a
 * negative top padding equal to its own height. onTouchEvent tracks a drag from the top and moves
 * state between DONE, PULL_To_REFRESH, RELEASE_To_REFRESH and REFRESHING, and updateHeaderState
 * redraws arrow, text and padding for each state. Releasing in RELEASE_To_REFRESH calls the
 * refresh callback, and the owner must call onRefreshComplete to hide the header again. Coming to
 * rest on the last row calls the load-more callback once, until resetLoadState allows another.
 */
package com.briviza.mobile.anxin.work;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Date;

public class AnxinCustomListView extends ListView implements
		AbsListView.OnScrollListener {
	// 上拉加载更多
	// 下拉刷新
	private final static int RELEASE_To_REFRESH = 0;
	/**
	 * Header states held in state; changes are shown on screen through updateHeaderState.
	 */
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private final static int LOADING = 4;

	
	// 箭头图像、进度条
	private ImageView arrowImageView;
	private ProgressBar progressBar;
	// 布局填充器
	private LayoutInflater inflater;

	// 头部、底部（刷新头部）
	private LinearLayout headerLayout;
	/**
	 * Measured natural height of the header in pixels; both the hide offset and the drag distance
	 * needed to arm a refresh are based on it.
	 */
	private int headerHeight;

	/**
	 * Pull gestures are ignored until setonRefreshListener turns this on.
	 */
	private boolean refreshEnabled;

	/**
	 * Adapter position of the top visible row, taken from onScroll; a pull can start only when it
	 * is 0, i.e. the header row is at the top.
	 */
	private int firstVisibleItem;
	/**
	 * Set on entering RELEASE_To_REFRESH so the next PULL_To_REFRESH update plays the arrow back
	 * down.
	 */
	private boolean flipped;

	/**
	 * True while a drag that began at the top is being tracked; startY is recorded only when this
	 * turns true.
	 */
	private boolean pulling;
	/**
	 * Stops loadMore from firing again while a page is loading or after onLoadFinished.
	 */
	private boolean canLoadMore;
	// 提示、最后更新时间
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;

	// 监听器
	private RefreshCallback refreshListener;
	private LoadMoreCallback loadListener;

	// 旋转动画
	private RotateAnimation flipUpAnimation;
	private RotateAnimation flipDownAnimation;

	// 箭头按下事件偏移量
	private int startY;
	private int state;

	// 外层容器，正在刷新布局
	private View footerView;
	// 加载更多控件
	private LinearLayout footerLoadingLayout;
	// 没有更多
	private TextView footerFinishText;
	// 加载画面
	private ProgressBar footerProgressBar;

	public AnxinCustomListView(Context context) {
		super(context);
		initView(context);
	}

	public AnxinCustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	//header的位置是使用Padding位置偏移来控制的

	private void initView(Context context) {
		canLoadMore = true;
		setCacheColorHint(context.getResources().getColor(ColorResources.transparent));
		inflater = LayoutInflater.from(context);
		// 顶部
		headerLayout = (LinearLayout) inflater.inflate(
					LayoutResources.list_head, null);
		arrowImageView = (ImageView) headerLayout
					.findViewById(IdResources.head_arrowImageView);
		arrowImageView.setMinimumWidth(70);
		arrowImageView.setMinimumHeight(50);
		progressBar = (ProgressBar) headerLayout
					.findViewById(IdResources.head_progressBar);
		tipsTextView = (TextView) headerLayout
					.findViewById(IdResources.head_tipsTextView);
		lastUpdatedTextView = (TextView) headerLayout
				.findViewById(IdResources.head_lastUpdatedTextView);

		// Measured by hand because the header is not laid out yet, so getHeight would still be 0.
		measureView(headerLayout);
		headerHeight = headerLayout.getMeasuredHeight();
		// 往上偏移数据头大小，头部隐藏
		headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
		// 重新刷新setPadding
		headerLayout.invalidate();
		// The null data and false flag make the header row non-selectable.
		addHeaderView(headerLayout, null, false);
		setOnScrollListener(this);

		// 动画
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		state = DONE;
		
		refreshEnabled = false;

		footerView = LayoutInflater.from(context).inflate(
				LayoutResources.listfooter_more, null);
		footerView.setVisibility(View.VISIBLE);
		footerProgressBar = (ProgressBar) footerView
				.findViewById(IdResources.pull_to_refresh_progress);
		footerLoadingLayout = (LinearLayout) footerView
				.findViewById(IdResources.loading);
		footerFinishText = (TextView) footerView.findViewById(IdResources.load_finish);
		addFooterView(footerView);
	}

	// 估计headView的width以及height
	private void measureView(View child) {
		// Layout params are null for a view inflated without a parent, so a match-width,
		// wrap-height default is used.
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A fixed positive height is measured exactly; wrap or match heights are measured
		// unconstrained so the header reports its natural height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	// 根据当前的状态，来改变箭头时向上还是向下，顶部文字提示及进度条的显示与隐藏
	private void updateHeaderState() {
		// Padding controls visibility: REFRESHING sets top padding 0 to show the whole header, and
		// DONE sets minus headerHeight to push it above the list.
		switch (state) {
		case RELEASE_To_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);

			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(flipUpAnimation);

			tipsTextView.setText("松开刷新");
			break;
		case PULL_To_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
		
			// 是由RELEASE_To_REFRESH状态转变来的
			if (flipped) {
				// 更标记
				flipped = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(flipDownAnimation);
				tipsTextView.setText("下拉刷新");
			} else {
				tipsTextView.setText("下拉刷新");
			}
			break;
		case REFRESHING:
			headerLayout.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText("正在刷新...");
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		case DONE:
			headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			arrowImageView.setImageResource(DrawableResources.arrow);
			tipsTextView.setText("下拉刷新");
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		}
	}

	// 加载更多
	private void loadMore() {
		// canLoadMore is cleared before the callback so idle scroll events during the load do not
		// start another one; nothing happens without a listener.
		if (loadListener != null) {
			canLoadMore = false;
			footerLoadingLayout.setVisibility(View.VISIBLE);
			footerProgressBar.setVisibility(View.VISIBLE);
			footerFinishText.setVisibility(View.GONE);
			loadListener.onLoadMore();
		}
	}
	
	/**
	 * 加载新的数据,显示刷新信息
	 */
	private void refresh() {
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	/**
	 * 刷新完毕
	 */
	public void onRefreshComplete() {
		// Call this after the refresh work finishes; it returns to DONE, hides the header and
		// stamps the update time.
		state = DONE;
		lastUpdatedTextView.setText("最近更新:" + new Date().toLocaleString());
		updateHeaderState();
	}
	
	/**
	 * 初始化加载
	 */
	public void resetLoadState() {
		canLoadMore = true;
		footerFinishText.setVisibility(View.GONE);
	}
	
	/**
	 * 加载完成
	 */
	public void onLoadFinished() {
		canLoadMore = false;
		footerLoadingLayout.setVisibility(View.GONE);
		footerFinishText.setVisibility(View.VISIBLE);
	}

	// 滚动时执行的事件，为了知道滚动到了那里，主要用来实现“下拉刷新”
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem;
	}

	// 滚动过程中执行的事件，主要用来实现加载更多
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
				// 说明滚动到了底部
				if (view.getLastVisiblePosition() == view.getCount() - 1) {
					if(canLoadMore) {
						// 加载更多
						loadMore();
					}
				}
			break;
		}
	}

	// 为了实现"下拉刷新"，触摸监听以及ListView的更多回退更新
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 当在listview最顶时，按下，记录拉伸初始位置
				if (firstVisibleItem == 0) {
					if (!pulling) {
						pulling = true;
						startY = (int) event.getY();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// On release, a partial pull collapses back, while a pull past the threshold
				// starts refreshing and calls the refresh callback once.
				if (state != REFRESHING && state != LOADING) {
					if (state == PULL_To_REFRESH) {
						state = DONE;
						updateHeaderState();
					}

					if (state == DONE) {

					}
					if (state == RELEASE_To_REFRESH) {
						state = REFRESHING;
						updateHeaderState();
						
						refresh();
					}
				}
				pulling = false;
				flipped = false;
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();

				if (!pulling && firstVisibleItem == 0) {
					pulling = true;
					startY = tempY;
				}

				if (state != REFRESHING && pulling && state != LOADING) {
					// Drag offsets are divided by 3, so with headerHeight 60 the user must drag
					// 180 pixels to reach RELEASE_To_REFRESH; dragging back above the start point
					// returns to DONE.
					if (state == RELEASE_To_REFRESH) {
						// Keeps the list pinned to its first row while the header is being pulled.
						setSelection(0);
						if (((tempY - startY) / 3 < headerHeight)
								&& (tempY - startY) > 0) {
							state = PULL_To_REFRESH;
							updateHeaderState();
						} else if (tempY - startY <= 0) {
							state = DONE;
							updateHeaderState();
						}
					}
					if (state == PULL_To_REFRESH) {
						setSelection(0);
						if ((tempY - startY) / 3 >= headerHeight) {
							state = RELEASE_To_REFRESH;
							flipped = true;
							updateHeaderState();
						} else if (tempY - startY <= 0) {
							state = DONE;
							updateHeaderState();
						}
					}
					if (state == DONE) {
						if (tempY - startY > 0) {
							state = PULL_To_REFRESH;
							updateHeaderState();
						}
					}

					if (state == PULL_To_REFRESH) {
						// The header follows a third of the drag: with headerHeight 60 and a 90
						// pixel drag, the top padding is -60 + 30 = -30, so half the header shows.
						headerLayout.setPadding(0, -1 * headerHeight
								+ (tempY - startY) / 3, 0, 0);
					}
					if (state == RELEASE_To_REFRESH) {
						headerLayout.setPadding(0, (tempY - startY) / 3
								- headerHeight, 0, 0);
					}
				}
				break;
			}
		}
		// Events always continue to ListView, so normal scrolling and clicks still work.
		return super.onTouchEvent(event);
	}
	
	public void setAdapter(BaseAdapter adapter) {
		// Only this BaseAdapter overload stamps the update time; a call that resolves to the
		// ListAdapter form goes straight to ListView and skips it.
		lastUpdatedTextView.setText("最近更新:" + new Date().toLocaleString());
		super.setAdapter(adapter);
	}

	// 没有获取更多数据
	public void setText(String text) {
		footerFinishText.setText(text);
	}

	// 设置监听器
	public void setonLoadListener(LoadMoreCallback loadListener) {
		this.loadListener = loadListener;
	}

	// 设置监听器
	public void setonRefreshListener(RefreshCallback refreshListener) {
		this.refreshListener = refreshListener;
		// Setting a refresh listener is the only way to enable pull handling.
		refreshEnabled = true;
	}

}
