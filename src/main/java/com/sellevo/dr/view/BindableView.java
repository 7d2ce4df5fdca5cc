package com.sellevo.dr.view;

import com.sellevo.dr.loader.ImageLoader;
import com.sellevo.dr.util.Bounds;
import com.sellevo.dr.view.config.ViewConfig;

import java.util.Map;

/**
 * 控件的统一操作接口
 */
public interface BindableView {
	/**
	 * 设置图片加载器
	 * 
	 * @param loader
	 *            图片加载器
	 */
	public void setImageLoader(ImageLoader loader);

	/**
	 * 设置控件绝对位置
	 * 
	 * @param frame
	 *            控件绝对位置数据
	 */
	public void setFrame(Bounds frame);

	/**
	 * 使用配置文件,对控件进行布局
	 * 
	 * @param config
	 *            配置文件
	 */
	public void setConfig(ViewConfig config);

	/**
	 * 依据数据哈希,进行数据绑定
	 * 
	 * @param data
	 *            数据对象
	 */
	public void setData(Object data);

	/**
	 * 给控件设置Key
	 * 
	 * @param key
	 *            关键字
	 */
	public void setKey(String key);

	/**
	 * 给控件设置监听哈希
	 * 
	 * @param action
	 *            监听哈希,内部依据loadscript的key值
	 */
	public void setListeners(@SuppressWarnings("rawtypes") Map action);

	/**
	 * 执行控件的LoadScript
	 */
	public void runLoadScript();

	/**
	 * 获取控件的数据哈希
	 * 
	 * @return 数据哈希
	 */
	public Object getData();

	/**
	 * 重新应用布局信息
	 */
	public void applyLayout();

	/**
	 * 获取控件配置信息
	 * 
	 * @return 配置信息
	 */
	public ViewConfig getConfig();

	/**
	 * 获取控件的Key
	 * 
	 * @return 控件Key
	 */
	public String getKey();

	/**
	 * 获取控件的ImageLoader
	 * 
	 * @return 控件对应的ImageLoader
	 */
	public ImageLoader getImageLoader();

	/**
	 * 获取控件的动作哈希
	 * 
	 * @return 控件动作哈希
	 */
	@SuppressWarnings("rawtypes")
	public Map getListeners();

	/**
	 * 获取控件坐标位置
	 * 
	 * @return 控件坐标位置
	 */
	public Bounds getFrame();
}
