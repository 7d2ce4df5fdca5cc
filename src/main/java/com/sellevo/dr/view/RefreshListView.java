/*
 * A ListView with a pull-to-refresh header that also takes part in data binding through
 * BindableView. setConfig must run first: it builds the header, measures it, hides it with
 * negative top padding equal to its height and installs itself as scroll listener; setData then
 * needs the header's time text, builds a GroupedListAdapter from a Map, fires "hasitem" or
 * "noitem" and wraps "update" in an UpdateCommand, which turns pulling on. onTouchEvent runs a
 * state machine over state (3 hidden, 1 pulling short of the threshold, 0 past it, 2 refreshing)
 * with header padding following a third of the drag. Releasing in state 0 runs the update command
 * and the header stays open until finishRefresh returns to state 3. addView stores templates by
 * key instead of adding children; the adapter uses them as group headers.
 */
package com.sellevo.dr.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sellevo.dr.action.LoadScript;
import com.sellevo.dr.callback.ImageCallback;
import com.sellevo.dr.display.DensityUtils;
import com.sellevo.dr.loader.ImageLoader;
import com.sellevo.dr.util.Bounds;
import com.sellevo.dr.util.Logger;
import com.sellevo.dr.util.ViewUtils;
import com.sellevo.dr.view.config.ViewConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 扩展控件,支持下拉刷新<br>
 * 支持的监听项目: loadscript、hasitem、noitem、update
 */
public final class RefreshListView extends ListView implements AbsListView.OnScrollListener,
		ImageCallback, BindableView {
	// 是否位于列表顶部
	public boolean atTop = false;
	/**
	 * Set when a drag crosses into state 0; updateHeader uses it to play arrowDown only when the
	 * drag falls back into state 1, and release clears it.
	 */
	private boolean readyToRefresh;
	/**
	 * Gates all pull handling in onTouchEvent; setData turns it on only when an "update" listener
	 * exists, and setConfig turns it off again.
	 */
	private boolean hasUpdateListener;

	// 拉伸位置
	private int startY;
	// 箭头旋转动画
	private RotateAnimation arrowUp;
	/**
	 * Reverses arrowUp when the user drags back under the threshold.
	 */
	private RotateAnimation arrowDown;
	// 所在的上下文
	private Context context;
	// 第一条可显示的数据索引
	private int firstVisible;
	// 头部高度
	private int headerHeight;
	// 状态
	private int state;
	// 是否正在拉伸
	private boolean pulling;
	// 更新事件
	private UpdateCommand updateListener;

	// --------------------头部
	private TextView statusText;
	private TextView timeText;
	private LinearLayout headerLayout;
	private ImageView arrowView;
	/**
	 * Visible only while refreshing (state 2).
	 */
	private ProgressBar progressBar;

	// DataBind 统一数据接口
	private ImageLoader imageLoader = null;
	private Object data = null;
	private ViewConfig config = null;
	private Bounds frame = null;
	private Map listeners = null;
	private String key = null;
	/**
	 * Templates keyed by each view's getKey, filled by addView and read by GroupedListAdapter for
	 * group headers.
	 */
	private Map childViews = null;

	/**
	 * 根据上下文对象创建控件
	 * 
	 * @param context
	 *            上下文
	 */
	@SuppressWarnings("unchecked")
	public RefreshListView(Context context) {
		super(context);

		frame = new Bounds();
		// 初始状态
		hasUpdateListener = false;

		childViews = new HashMap();
		// 保存资源
		this.context = context;
	}

	/**
	 * 更新状态
	 */
	private void updateHeader() {
		// Each case sets visibility, arrow animation and text for one state; states outside 0 to 3
		// change nothing.
		switch (state) {
		case 0: // 松开刷新
			arrowView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);

			arrowView.clearAnimation();
			// fillAfter on arrowUp keeps the arrow turned after the animation ends.
			arrowView.startAnimation(arrowUp);

			statusText.setText("松开刷新");
			statusText.setTextColor(Color.parseColor("#74797F"));
			break;
		case 1: // 下拉刷新
			progressBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);

			arrowView.clearAnimation();
			arrowView.setVisibility(View.VISIBLE);

			// Coming down from state 0 the arrow animates back; coming from state 3 it is only
			// shown.
			if (readyToRefresh) {
				readyToRefresh = false;
				arrowView.clearAnimation();
				arrowView.startAnimation(arrowDown);
				statusText.setText("下拉刷新");
				statusText.setTextColor(Color.parseColor("#74797F"));
			} else {
				statusText.setText("下拉刷新");
				statusText.setTextColor(Color.parseColor("#74797F"));
			}
			break;
		case 2: // 正在刷新...
			// Zero padding shows the whole header while the refresh runs.
			headerLayout.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowView.clearAnimation();
			arrowView.setVisibility(View.GONE);
			statusText.setText("正在刷新...");
			statusText.setTextColor(Color.parseColor("#74797F"));
			timeText.setVisibility(View.VISIBLE);

			break;
		case 3: // 完成刷新后的界面
			// Padding of minus the header height pushes it back out of sight.
			headerLayout.setPadding(0, headerHeight * (-1), 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowView.clearAnimation();
			statusText.setText("下拉刷新");
			statusText.setTextColor(Color.parseColor("#74797F"));

			timeText.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 执行控件项目的LoadScript
	 */
	@Override
	public final void runLoadScript() {
		// Without listeners the call does nothing.
		if (listeners == null)
			return;

		LoadScript action = (LoadScript) listeners.get("loadscript");
		if (action != null)
			action.execute();
	}

	/**
	 * 加载头部图片的回调,实现ImageCallback
	 * 
	 * @param index
	 *            索引
	 * @param url
	 *            访问地址
	 * @param data
	 *            请求回来的图片
	 */
	@Override
	public final void onImageLoaded(int index, String url, Object data) {
		if (data == null)
			return;

		// The bitmap is the config's refresh image, requested from setData.
		arrowView.setImageBitmap((Bitmap) data);
	}

	/**
	 * 设置对象的image loader对象,实现BindableView接口
	 * 
	 * @param loader
	 *            资源加载对象
	 */
	@Override
	public final void setImageLoader(ImageLoader loader) {
		this.imageLoader = loader;
	}

	/**
	 * 设置对象在父控件中的frame，实现BindableView接口
	 * 
	 * @param frame
	 *            在父控件中的位置信息
	 */
	@Override
	public final void setFrame(Bounds frame) {
		this.frame = frame;

		// The adapter refresh below makes rows resize to the new width in getView.
		ViewUtils.applyFrame(this, frame);

		if (getAdapter() != null
				&& getAdapter() instanceof GroupedListAdapter)
			((GroupedListAdapter) getAdapter()).refresh();
	}

	/**
	 * 通过配置文件应用布局信息,实现BindableView接口
	 * 
	 * @param config
	 *            配置信息
	 */
	@Override
	public final void setConfig(ViewConfig config) {
		// 是否是相同的配置
		if (this.config != null && this.config.equals(config)) {
			// An equal config keeps the existing header and state untouched.
			return;
		}

		this.config = config;

		ViewUtils.applyConfig(this, config);

		// 设置透明的缓存颜色
		this.setCacheColorHint(context.getResources().getColor(
				android.R.color.transparent));
		// A config set again replaces the header built for the old one.
		if (headerLayout != null)
			removeHeaderView(headerLayout);
		headerLayout = new LinearLayout(context);
		RelativeLayout rl = new RelativeLayout(context);

		LinearLayout tipLayout = new LinearLayout(context);
		// This id is the anchor for the LEFT_OF rules on the arrow and the progress bar.
		tipLayout.setId(10);
		tipLayout.setOrientation(LinearLayout.VERTICAL);

		statusText = new TextView(context);
		statusText.setText("下拉刷新");
		statusText.setTextSize(12f);
		statusText.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		timeText = new TextView(context);
		LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		timeParams.setMargins(0, DensityUtils.dip2px(this.context, 3), 0, 0);
		timeText.setTextSize(12f);
		timeText.setLayoutParams(timeParams);

		tipLayout.addView(statusText);
		tipLayout.addView(timeText);
		RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		tipLayout.setLayoutParams(textParams);
		tipLayout.setGravity(Gravity.CENTER);

		arrowView = new ImageView(context);
		RelativeLayout.LayoutParams arrowParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
		arrowParams.addRule(RelativeLayout.LEFT_OF, 10);
		arrowParams.setMargins(DensityUtils.dip2px(this.context, -35), 0, 0, 0);
		arrowParams.rightMargin = DensityUtils.dip2px(context, 10);
		arrowView.setMinimumWidth(70);
		arrowView.setMinimumHeight(50);
		arrowView.setMaxHeight(DensityUtils.dip2px(context, 36));
		arrowView.setLayoutParams(arrowParams);

		progressBar = new ProgressBar(context);
		RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		progressParams.width = DensityUtils.dip2px(this.context, 30);
		progressParams.height = DensityUtils.dip2px(this.context, 30);
		progressParams.setMargins(DensityUtils.dip2px(this.context, -40), 0, 0,
				0);
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL);
		progressParams.addRule(RelativeLayout.LEFT_OF, 10);
		progressParams.rightMargin = DensityUtils.dip2px(context, 10);
		progressBar.setVisibility(View.INVISIBLE);
		progressBar.setLayoutParams(progressParams);

		rl.addView(tipLayout);
		rl.addView(arrowView);
		rl.addView(progressBar);
		rl.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				DensityUtils.dip2px(this.context, 60)));

		headerLayout.addView(rl);
		headerLayout.setGravity(Gravity.BOTTOM);

		// Turns the arrow from 0 to -180 degrees around its center in 250 ms.
		arrowUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		arrowUp.setInterpolator(new LinearInterpolator());
		arrowUp.setDuration(250);
		arrowUp.setFillAfter(true);

		arrowDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		arrowDown.setInterpolator(new LinearInterpolator());
		arrowDown.setDuration(200);
		arrowDown.setFillAfter(true);

		// 确定尺寸
		ViewGroup.LayoutParams headerParams = headerLayout.getLayoutParams();
		if (headerParams == null) {
			headerParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The header is measured before it is attached so that its height is known for the hiding
		// padding.
		int widthSpec = ViewGroup.getChildMeasureSpec(0, 0, headerParams.width);
		int heightSpec;
		// The header was just created, so its params are the new MATCH_PARENT by WRAP_CONTENT
		// ones, height is not positive, and the height spec is unspecified.
		if (headerParams.height > 0) {
			heightSpec = View.MeasureSpec.makeMeasureSpec(headerParams.height,
					View.MeasureSpec.EXACTLY);
		} else {
			heightSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
		}
		headerLayout.measure(widthSpec, heightSpec);

		// 初始化头部参数
		headerHeight = headerLayout.getMeasuredHeight();
		// For a measured height of 180 px the top padding becomes -180, leaving the header out of
		// view.
		headerLayout.setPadding(0, headerHeight * (-1), 0, 0);
		headerLayout.invalidate();

		// Passing false makes the header row not selectable.
		addHeaderView(headerLayout, null, false);

		this.setOnScrollListener(this);

		// Starts hidden; pulling stays off until setData finds an "update" listener again.
		state = 3;
		hasUpdateListener = false;
	}

	/**
	 * 依据数据及配置信息生成数据显示对象,实现BindableView接口
	 * 
	 * @param data
	 *            数据信息
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final void setData(Object data) {
		// 是否是相同的数据
		if (this.data != null && data != null && this.data.equals(data)) {
			// Equal data skips rebuilding the adapter and refiring the listeners.
			return;
		}

		// 保存数据副本
		this.data = data;

		// 依据数据计算
		if (this.data instanceof Map) {
			Map mapValue = (Map) data;

			if (listeners != null) {
				// A non-empty map fires "hasitem", an empty one "noitem".
				LoadScript keyAction = (LoadScript) listeners
						.get(mapValue.size() > 0 ? "hasitem" : "noitem");
				if (keyAction != null) {
					// 响应有无数据命令
					keyAction.execute();
				}

				keyAction = (LoadScript) listeners.get("update");
				if (keyAction != null) {
					// 响应下拉命令
					updateListener = new UpdateCommand(this, keyAction);
					hasUpdateListener = true;
				}
			}

			// A new adapter is built on every accepted Map, replacing the old rows.
			GroupedListAdapter adapter = new GroupedListAdapter(this, mapValue);

			// 刷新时间
			timeText.setText("最近更新:" + new Date().toLocaleString());
			timeText.setTextColor(Color.parseColor("#74797F"));

			super.setAdapter(adapter);

			// 刷新图片
			try {
				// Any exception here, such as from a missing loader or config, is only logged.
				imageLoader.getImageRequester().request(config.getRefreshImage(), this);
			} catch (Exception ex) {
				Logger.d(ex + "");
			}
		}
	}

	/**
	 * 设置Key值,实现BindableView接口
	 * 
	 * @param key
	 *            DataBind时的关键字
	 */
	@Override
	public final void setKey(String key) {
		this.key = key;
	}

	/**
	 * DRListView头部图片下载失败,实现ImageCallback接口
	 * 
	 * @param error
	 *            错误信息
	 */
	@Override
	public final void onImageFailed(Throwable error) {
		Logger.d("DRListView head image request failure:" + error);
	}

	/**
	 * 设置监听项目,实现BindableView接口
	 * 
	 * @param listeners
	 *            项目监听哈希,内部依据loadscript的key值
	 */
	@Override
	public final void setListeners(@SuppressWarnings("rawtypes") Map listeners) {
		this.listeners = listeners;
	}

	/**
	 * 增加子对象模板,以子对象的Key保存
	 * 
	 * @param view
	 *            子对象
	 */
	@Override
	public final void addView(View view) {
		// Null is ignored; any other view must implement BindableView, and a repeated key replaces
		// the earlier template.
		if (view != null)
			childViews.put(((BindableView) view).getKey(), view);
	}

	/**
	 * 当刷新结束时调用
	 */
	public final void finishRefresh() {
		// Callers run this when the update work ends; it hides the header, stamps the time and
		// scrolls to the top.
		state = 3;

		timeText.setText("最近更新:" + new Date().toLocaleString());
		timeText.setTextColor(Color.parseColor("#74797F"));

		updateHeader();

		this.setSelection(0);
	}

	/**
	 * 获取控件数据,实现BindableView接口
	 * 
	 * @return 数据，也可以无返回
	 */
	@Override
	public final Object getData() {
		return data;
	}

	/**
	 * 重新布局对象,实现BindableView接口
	 */
	@Override
	public final void applyLayout() {
		ViewUtils.applyLayout((View) this);
	}

	/**
	 * 获取控件的配置信息,实现BindableView接口
	 * 
	 * @return 配置信息
	 */
	@Override
	public final ViewConfig getConfig() {
		return config;
	}

	/**
	 * 获取控件的Key,实现BindableView接口
	 * 
	 * @return Key值
	 */
	@Override
	public final String getKey() {
		return key;
	}

	/**
	 * 获取控件的ImageLoader,实现BindableView接口
	 * 
	 * @return ImageLoader
	 */
	@Override
	public final ImageLoader getImageLoader() {
		return imageLoader;
	}

	/**
	 * 获取控件的监听项目,实现BindableView接口
	 * 
	 * @return 监听项目
	 */
	@Override
	public final Map getListeners() {
		return listeners;
	}

	/**
	 * 获取对象的FRAME位置数据
	 * 
	 * @return frame信息
	 */
	@Override
	public final Bounds getFrame() {
		return frame;
	}

	/**
	 * 获取子控件模板Map
	 * 
	 * @return 模板Map
	 */
	public final Map getChildViews() {
		return childViews;
	}

	// -------------List滚动
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 记录当前可视第一个
		firstVisible = firstVisibleItem;
	}

	/**
	 * Required by OnScrollListener; only onScroll is used.
	 */
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	// 拉动处理
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// 是否存在下拉刷新命令
		if (hasUpdateListener) {
			// 是否位于列表顶部
			atTop = firstVisible == 0;

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A pull starts only when the first visible row is the top one.
				if (firstVisible == 0 && !pulling) {
					pulling = true;
					startY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				// A move can also start a pull when the list reaches the top during the gesture.
				if (!pulling && firstVisible == 0) {
					pulling = true;
					startY = tempY;
				}

				// Moves are ignored while a refresh is running.
				if (state != 2 && pulling && state != 4) {
					if (state == 0) {
						this.setSelection(0);

						// The threshold compares a third of the drag with the header height, in
						// integer division: with a height of 180, a 300 px drag gives 100 and
						// stays in state 1, a 540 px drag gives 180 and reaches state 0.
						if ((tempY - startY) / 3 < headerHeight
								&& (tempY - startY) > 0) {
							state = 1;
							updateHeader();
						} else if (tempY - startY <= 0) {
							state = 3;
							updateHeader();
						}
					}
					if (state == 1) {
						this.setSelection(0);

						if ((tempY - startY) / 3 >= headerHeight) {
							state = 0;
							readyToRefresh = true;
							updateHeader();
						} else if (tempY - startY <= 0) {
							state = 3;
							updateHeader();
						}
					}
					// Checked after state 1, so a drag from hidden moves to 1 here and gets
					// padding in the same event.
					if (state == 3) {
						if (tempY - startY > 0) {
							state = 1;
							updateHeader();
						}
					}

					if (state == 1) {
						// With height 180 and a 300 px drag the padding is -180 + 100 = -80,
						// showing 100 px of header.
						headerLayout.setPadding(0, -1 * headerHeight
								+ (tempY - startY) / 3, 0, 0);
					}

					if (state == 0) {
						headerLayout.setPadding(0, (tempY - startY) / 3
								- headerHeight, 0, 0);
					}
				}

				break;
			case MotionEvent.ACTION_UP:
				// Releasing short of the threshold hides the header; past it the refresh starts.
				if (state != 2 && state != 4) {
					if (state == 1) {
						state = 3;
						updateHeader();
					}
					if (state == 0) {
						state = 2;
						updateHeader();

						// The header stays open in state 2 until finishRefresh is called.
						if (updateListener != null) {
							// 触发下拉操作
							updateListener.run();
						}
					}
				}

				// Cleared on every release so the next gesture must start a new pull.
				pulling = false;
				readyToRefresh = false;
				break;
			}
		}

		// Every event still reaches ListView so normal scrolling works.
		return super.onTouchEvent(event);
	}
}
