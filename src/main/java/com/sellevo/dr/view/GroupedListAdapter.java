/*
 * Flattens an ordered map of group name to list of item maps into one list: each group adds a
 * header entry, then copies of its items, each tagged with "type" and "name". Headers take even
 * types and their items the next odd type, so every group owns two view types and getItemViewType
 * reads the tag back. For example, {"A":[x,y], "B":[z]} gives header A=0, x=1, y=1, header B=2,
 * z=3 and a type count of 4. getView either rebinds a recycled view, resizing it when the list
 * width changed, or builds a new one: headers from the list's child templates, items from the view
 * builder behind the list's image loader.
 */
package com.sellevo.dr.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sellevo.dr.loader.ViewFactory;
import com.sellevo.dr.util.Bounds;
import com.sellevo.dr.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支持分组的数据适配器
 */
public final class GroupedListAdapter extends BaseAdapter {
	/**
	 * Shared with the owning list: getView reads its atTop flag, frame, child templates and image
	 * loader.
	 */
	private RefreshListView listView = null;
	/**
	 * Set by buildItems to twice the number of groups.
	 */
	private int viewTypeCount = 0;
	@SuppressWarnings("rawtypes")
	private List items = null;

	/**
	 * 创建适配器
	 * 
	 * @param listView
	 *            RefreshListView控件
	 * @param data
	 *            有序字典
	 */
	@SuppressWarnings("rawtypes")
	public GroupedListAdapter(RefreshListView listView, Map data) {
		this.listView = listView;

		items = new ArrayList();

		// Items are built only here, so refresh cannot pick up new data; a new map needs a new
		// adapter.
		buildItems(data);
	}

	/**
	 * 生成数据
	 * 
	 * @param data
	 *            有序字典
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void buildItems(Map data) {
		int type = 0;

		// 分析数据,生成items
		for (Object key : data.keySet()) {
			// 列表头为双数类型,同组的列表项共用其后的单数类型
			Map header = new HashMap();
			int itemType = type + 1;
			header.put("type", type);
			header.put("name", key);
			items.add(header);

			// Each group value must be an ArrayList of Maps, or the casts below throw.
			ArrayList group = ((ArrayList) data.get(key));

			for (int i = 0; i < group.size(); i++) {
				// Copied so the added type and name tags do not change the caller's maps.
				Map item = new HashMap((Map) group.get(i));

				item.put("type", itemType);
				item.put("name", key);

				items.add(item);
			}

			// Moves to the next even number for the next header.
			type = itemType + 1;
		}

		// 更新viewType数量
		viewTypeCount = type;
	}

	/**
	 * 刷新数据
	 */
	public final void refresh() {
		// Only redraws rows; getView then compares each recycled row's width with the list's
		// current frame.
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the position itself, so it is not tied to an entry once items shift.
		return position;
	}

	/**
	 * 列表样式为双数的,为列表头
	 */
	@Override
	public final int getItemViewType(int position) {
		Map data = (Map) items.get(position);

		// The tag is read through toString, so any stored value that prints as an integer works.
		return Integer.parseInt(data.get("type").toString());
	}

	/**
	 * 获取指定数据的显示对象
	 * 
	 * @param position
	 *            列表位置
	 * @param convertView
	 *            旧的显示对象
	 * @param parent
	 *            对应控件
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Map data = (Map) items.get(position);

		// 利用已有的旧对象，减少资源耗费
		if (convertView != null) {
			// 可以附加数据
			if (!listView.atTop)
				((BindableView) convertView).setData(data);

			// 所在的列表宽度改变
			if ((int) ((BindableView) convertView).getFrame().width != (int) listView
					.getFrame().width) {
				// Recomputes the row frame from the list frame and the row's own width and height
				// specs.
				Bounds frame = ViewUtils.computeFrame(listView.getFrame(),
						((BindableView) convertView).getConfig().getWidthSpec(),
						((BindableView) convertView).getConfig().getHeightSpec());

				// 重置宽高属性
				((BindableView) convertView).setFrame(frame);
				// 重新应用布局
				ViewUtils.reapplyLayout(convertView);
			}
		} else {
			// 重新生成显示对象
			View view = null;

			// Even types are headers, odd types are items.
			int type = getItemViewType(position);
			String name = data.get("name").toString();

			// 列表头
			if (type % 2 == 0) {
				// 从模板中获取,模板图在初始化时已经放入了childViews对象中
				view = (View) listView.getChildViews().get(name);
			} else {
				// 列表项依据名称重新生成
				view = ((ViewFactory) listView.getImageLoader()).getViewBuilder().build(name,
						Bounds.copyOf(listView.getFrame()));
			}

			// 依据配置文件,重新应用布局
			ViewUtils.reapplyLayout(view);
			// 填充数据
			((BindableView) view).setData(data);

			// The new view is returned and later comes back as convertView for the same type.
			convertView = view;
		}

		return convertView;
	}

	@Override
	public final int getViewTypeCount() {
		// An empty map gives 0 types, and a list view needs at least one.
		return Math.max(viewTypeCount, 1);
	}
}
