/*
 * Shows QuanNewItem rows of a name and an image through the BaseListAdapter hooks newView,
 * onCreateViewHolder and onBindViewHolder. The image view is set up once per holder and refilled
 * on each bind.
 */
package com.briviza.mobile.weiquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.BaseListAdapter;
import com.briviza.mobile.weiquan.bean.QuanNewItem;
import com.briviza.mobile.weiquan.utils.DeviceUtils;
import com.briviza.mobile.weiquan.utils.GlideUtils;

public class QuanTypeListAdapter extends
		BaseListAdapter<QuanNewItem, BaseListAdapter.ViewHolder> {
	public QuanTypeListAdapter(Context context) {
		super(context);
	}

	@Override
	public View newView(LayoutInflater inflater, ViewGroup parent, int viewType) {
		return inflater.inflate(R.layout.weiquan_homepage_list_item_type_view,
				parent, false);
	}

	@Override
	public BaseListAdapter.ViewHolder onCreateViewHolder(View convertView, int viewType) {
		ItemHolder viewHolder = new ItemHolder();
		viewHolder.textView = (TextView) convertView
				.findViewById(R.id.item_text);
		viewHolder.imageView = (ImageView) convertView
				.findViewById(R.id.item_image);
		// The drawable is shown from creation, before any bind. The image is fixed at 42 dp
		// square, converted to pixels for the device density, by editing the layout params that
		// inflating with the parent produced.
		viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		viewHolder.imageView.setImageResource(R.drawable.index_item_bg);
		int size = (int) DeviceUtils.dpToPx(context, 42);
		viewHolder.imageView.getLayoutParams().width = size;
		viewHolder.imageView.getLayoutParams().height = size;
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(BaseListAdapter.ViewHolder viewHolder, int position,
			int viewType) {
		// getItem must not return null for the position, as its name is read at once.
		QuanNewItem item = getItem(position);
		ItemHolder holder = (ItemHolder) viewHolder;
		holder.textView.setText(item.getName());
		String image = item.getImg();
		GlideUtils.load((Activity) context, image, R.drawable.index_item_bg,
				holder.imageView, false);
	}

	static class ItemHolder extends BaseListAdapter.ViewHolder {
		TextView textView;
		ImageView imageView;
	}
}
