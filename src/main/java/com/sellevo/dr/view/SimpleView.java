package com.sellevo.dr.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.sellevo.dr.action.LoadScript;
import com.sellevo.dr.callback.ImageCallback;
import com.sellevo.dr.loader.ImageLoader;
import com.sellevo.dr.util.Bounds;
import com.sellevo.dr.util.Logger;
import com.sellevo.dr.util.ViewUtils;
import com.sellevo.dr.view.config.ViewConfig;

import java.util.Map;

/**
 * 扩展控件,可绘制背景图片并为子控件绑定数据
 */
public final class SimpleView extends RelativeLayout implements ImageCallback,
		BindableView {
	// 图对象
	private Bitmap image = null;
	private boolean imageRequested = false;
	// DataBind 统一数据接口
	private ImageLoader imageLoader = null;
	private Object data = null;
	private ViewConfig config = null;
	private Bounds frame = null;
	private Map listeners = null;
	private String key = null;

	/**
	 * 使用上下文对象创建控件，用于绑定数据
	 * 
	 * @param context
	 *            当前上下文对象
	 */
	public SimpleView(Context context) {
		super(context);

		// 分配frame
		frame = new Bounds();
	}

	/**
	 * 给子控件赋值
	 * 
	 * @param data
	 *            输入数据
	 * @param view
	 *            子图控件
	 */
	private static void bindView(Map data, BindableView view) {
		if (view.getKey() != null) {
			Object value = data.get(view.getKey());

			// A key that has no value or a null value leaves the child's data as it was.
			if (value != null) {
				view.setData(value);
				// 运行LoadScript
				view.runLoadScript();
			}

			// The key "*" binds the whole data map rather than one value.
			if ("*".equals(view.getKey())) {
				view.setData(data);
				// 运行LoadScript
				view.runLoadScript();
			}
		}
	}

	/**
	 * 执行控件的LoadScript
	 */
	@Override
	public final void runLoadScript() {
		if (listeners == null)
			return;

		LoadScript action = (LoadScript) listeners.get("loadscript");
		if (action != null)
			action.execute();
	}

	/**
	 * 加载图片回调, 实现ImageCallback接口
	 * 
	 * @param index
	 *            索引
	 * @param url
	 *            访问地址
	 * @param data
	 *            请求得到的图片
	 */
	@Override
	public final void onImageLoaded(int index, String url, Object data) {
		if (data == null)
			return;

		// 保存图片并重绘
		if (data instanceof Bitmap) {
			this.image = (Bitmap) data;
			this.invalidate();
		}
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
		// 变更外观
		ViewUtils.applyFrame(this, frame);
		// 重新应用布局
		ViewUtils.applyChildLayout((BindableView) this);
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
		if (this.config != null && config != null && this.config.equals(config)) {
			return;
		}

		this.config = config;
		// A new config may name another background image, which is requested on the next draw.
		image = null;
		imageRequested = false;
		// 变更外观
		ViewUtils.applyConfig(this, config);
	}

	/**
	 * 依据数据及配置信息生成数据显示对象,实现BindableView接口
	 * 
	 * @param data
	 *            数据信息
	 */
	@Override
	public final void setData(Object data) {
		// 是否是相同的数据
		if (this.data != null && data != null && this.data.equals(data)) {
			// The same data skips rebinding and the LoadScript, while a non-Map value is stored
			// but binds no children.
			return;
		}

		// 保存数据副本
		this.data = data;

		// 依据数据计算
		if (this.data instanceof Map) {
			// 得到数据字典
			Map mapValue = (Map) data;

			// 遍历所有子控件
			for (int i = 0; i < this.getChildCount(); i++) {
				View view = this.getChildAt(i);

				// Only the children and grandchildren that implement BindableView are bound;
				// deeper levels are not.
				if (view instanceof BindableView)
					bindView(mapValue, (BindableView) view);

				if (view instanceof ViewGroup) {
					ViewGroup viewGroup = (ViewGroup) view;

					// Only one level of nesting is scanned for bindable children.
					for (int j = 0; j < viewGroup.getChildCount(); j++) {
						if (viewGroup.getChildAt(j) instanceof BindableView)
							bindView(mapValue,
									((BindableView) viewGroup.getChildAt(j)));
					}
				}
			}
		}

		// 运行LoadScript
		this.runLoadScript();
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
	 * 请求图片失败,实现ImageCallback接口
	 * 
	 * @param error
	 *            错误信息
	 */
	@Override
	public final void onImageFailed(Throwable error) {
		Logger.d("DRSimpleView request image failure:" + error);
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
	 * 重新绘图控件
	 * 
	 * @param canvas
	 *            画板对象
	 */
	@Override
	protected final void onDraw(Canvas canvas) {
		// 控件是否使用Image绘制
		if (config.getBackground() != null
				&& !TextUtils.isEmpty(config.getBackground().getImageUrl())) {
			try {
				// 使用图片绘制
				if (image == null) {
					// 请求一次,并绘制
					if (!imageRequested) {
						imageLoader.getImageRequester().request(config.getBackground().getImageUrl(), this);
						// The flag is set after the request, so an exception from it leaves the
						// flag false and the next draw tries again.
						imageRequested = true;
					}
				} else {
					// 绘制图片
					ViewUtils.drawBackground(config.getBackground(), canvas,
							new Bounds(0, 0, canvas.getWidth(), canvas
									.getHeight()), image);
				}
			} catch (Exception ex) {
				// Errors are logged and the draw is skipped rather than failing the whole layout
				// pass.
				Logger.d(ex + "");
			}
		} else {
			super.onDraw(canvas);
		}
	}
}
