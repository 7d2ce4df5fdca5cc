/*
 * Lists QuanItemModel rows in one of two layouts, chosen by the isNewSay flag. createItemView,
 * createViewHolder and bindViewHolder all read the flag to pick the layout to inflate, the holder
 * type to build and the bind path to run. So setIsNewSay must be called before the first row is
 * created and left unchanged while rows exist, because a holder made under one value is cast to
 * the other holder type if the flag changes. Images load through GlideUtils, with the adapter's
 * context cast to Activity.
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
import com.briviza.mobile.weiquan.bean.QuanItemModel;
import com.briviza.mobile.weiquan.utils.GlideUtils;
import com.briviza.mobile.weiquan.utils.TimeUtils;

import java.util.List;

public class QuanNewAdapter extends BaseIndexAdapter<QuanItemModel> {
	public QuanNewAdapter(Context context) {
		super(context);
	}

	/**
	 * False by default, which selects the score layout and ListHolder.
	 */
	private boolean isNewSay;

	public void setIsNewSay(boolean isNewSay) {
		this.isNewSay = isNewSay;
	}

	@Override
	public View createItemView(LayoutInflater inflater, ViewGroup parent,
			int viewType) {
		return isNewSay ? inflater.inflate(
				R.layout.weiquan_homepage_list_item_newsay_view, parent, false)
				: inflater.inflate(R.layout.weiquan_homepage_list_item_score_view,
						parent, false);
	}

	@Override
	public BaseListAdapter.ViewHolder createViewHolder(View convertView, int viewType) {
		BaseListAdapter.ViewHolder viewHolder;
		// Only the newsay layout has the image strip and the count view, so the plain holder keeps
		// just the three texts.
		if (isNewSay) {
			ItemHolder itemHolder = new ItemHolder();
			viewHolder = itemHolder;
			itemHolder.itemLayout = convertView
					.findViewById(R.id.item_layout);
			itemHolder.itemImage = (ImageView) convertView
					.findViewById(R.id.item_image);
			itemHolder.itemImage1 = (ImageView) convertView
					.findViewById(R.id.item_image1);
			itemHolder.itemImage2 = (ImageView) convertView
					.findViewById(R.id.item_image2);
			itemHolder.itemImage3 = (ImageView) convertView
					.findViewById(R.id.item_image3);
			itemHolder.itemText = (TextView) convertView
					.findViewById(R.id.item_text);
			itemHolder.itemName = (TextView) convertView
					.findViewById(R.id.item_name);
			itemHolder.itemTime = (TextView) convertView
					.findViewById(R.id.item_time);
			itemHolder.itemNumber = (TextView) convertView
					.findViewById(R.id.item_number);
		} else {
			ListHolder itemHolder = new ListHolder();
			viewHolder = itemHolder;
			itemHolder.itemText = (TextView) convertView
					.findViewById(R.id.item_text);
			itemHolder.itemName = (TextView) convertView
					.findViewById(R.id.item_name);
			itemHolder.itemTime = (TextView) convertView
					.findViewById(R.id.item_time);
		}
		return viewHolder;
	}

	@Override
	public void bindViewHolder(BaseListAdapter.ViewHolder viewHolder, int position,
			int viewType) {
		QuanItemModel model = getItem(position);
		if (isNewSay) {
			bindNewSayView(viewHolder, model);
		} else {
			bindMusicView(viewHolder, model);
		}
	}

	private void bindNewSayView(BaseListAdapter.ViewHolder viewHolder, QuanItemModel model) {
		ItemHolder itemHolder = (ItemHolder) viewHolder;
		itemHolder.itemText.setText(model.getTitle()); // 标题
		itemHolder.itemName.setText(model.getQuan_name()); // 圈名
		itemHolder.itemTime.setText(TimeUtils.showIntervalTime(model
				.getAdd_time())); // 时间
		// The comment count fills the format argument of the string resource.
		itemHolder.itemNumber.setText(context.getResources().getString(
				R.string.str_detail_comment_count, model.getComment_count()));
		List<String> images = model.getImg();
		if (images != null && !images.isEmpty()) {
			// One image goes into the single large view and the three-slot strip is hidden; two or
			// more use the strip and hide the large view.
			if (images.size() == 1) {
				updateImage(images.get(0), itemHolder.itemImage);
				itemHolder.itemLayout.setVisibility(View.GONE);
				itemHolder.itemImage.setVisibility(View.VISIBLE);
			} else {
				// A slot past the list size is cleared, so it keeps no image of the row this view
				// last showed.
				if (images.size() > 0)
					updateImage(images.get(0), itemHolder.itemImage1);
				if (images.size() > 1)
					updateImage(images.get(1), itemHolder.itemImage2);
				// With exactly two images, slots one and two load and slot three is cleared; a
				// fourth or later image is never shown.
				if (images.size() > 2)
					updateImage(images.get(2), itemHolder.itemImage3);
				else {
					GlideUtils.clear(itemHolder.itemImage3);
				}
				itemHolder.itemImage.setVisibility(View.GONE);
				itemHolder.itemLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// A null or empty image list hides both the large image and the strip, leaving a row
			// of text only.
			itemHolder.itemImage.setVisibility(View.GONE);
			itemHolder.itemLayout.setVisibility(View.GONE);
		}
	}

	private void bindMusicView(BaseListAdapter.ViewHolder viewHolder, QuanItemModel model) {
		ListHolder itemHolder = (ListHolder) viewHolder;
		itemHolder.itemText.setText("");
		itemHolder.itemName.setText("");
		itemHolder.itemTime.setText("");
	}

	/**
	 * The cast requires the context given to the constructor to be an Activity; any other context
	 * fails here with a ClassCastException.
	 */
	private void updateImage(String imagePath, ImageView imageView) {
		GlideUtils.updateImage((Activity) context, imagePath, imageView);
	}

	static class ItemHolder extends BaseListAdapter.ViewHolder {
		View itemLayout;
		ImageView itemImage;
		ImageView itemImage1;
		ImageView itemImage2;
		ImageView itemImage3;
		TextView itemText;
		TextView itemName;
		TextView itemTime;
		TextView itemNumber;
	}

	static class ListHolder extends BaseListAdapter.ViewHolder {
		TextView itemText;
		TextView itemName;
		TextView itemTime;
	}
}
