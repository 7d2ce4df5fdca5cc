/*
 * Shows one row per QuanMaster: a name, a signature, a round profile photo and up to three round
 * preview images. It implements the row hooks of BaseIndexAdapter. createItemView inflates the row
 * layout, createViewHolder looks up its views once into an ItemHolder, and bindViewHolder fills
 * them from the item at the given position. Every image, the profile photo included, is loaded
 * through GlideUtils.updateAvatar.
 */
package com.briviza.mobile.weiquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.BaseListAdapter;
import com.briviza.mobile.weiquan.bean.QuanMaster;
import com.briviza.mobile.weiquan.utils.GlideUtils;
import com.briviza.mobile.weiquan.widget.CircleImageView;

import java.util.List;

public class QuanMasterAdapter extends BaseIndexAdapter<QuanMaster> {
	public QuanMasterAdapter(Context context) {
		super(context);
	}

	@Override
	public View createItemView(LayoutInflater inflater, ViewGroup parent,
			int viewType) {
		return inflater.inflate(R.layout.weiquan_homepage_list_item_master_view,
				parent, false);
	}

	@Override
	public BaseListAdapter.ViewHolder createViewHolder(View convertView, int viewType) {
		// Each view is found once here and kept on the holder, so binding a recycled row needs no
		// more lookups; the casts require the layout's ids to belong to these widget types.
		ItemHolder viewHolder = new ItemHolder();
		viewHolder.imageArrow = (ImageView) convertView
				.findViewById(R.id.item_arrow);
		viewHolder.imagePhoto = (CircleImageView) convertView
				.findViewById(R.id.item_photo);
		viewHolder.itemImage1 = (CircleImageView) convertView
				.findViewById(R.id.item_image1);
		viewHolder.itemImage2 = (CircleImageView) convertView
				.findViewById(R.id.item_image2);
		viewHolder.itemImage3 = (CircleImageView) convertView
				.findViewById(R.id.item_image3);
		viewHolder.textName = (TextView) convertView
				.findViewById(R.id.item_name);
		viewHolder.textDesc = (TextView) convertView
				.findViewById(R.id.item_desc);
		return viewHolder;
	}

	@Override
	public void bindViewHolder(BaseListAdapter.ViewHolder viewHolder, int position,
			int viewType) {
		// getItem must return a non-null model for the position, since its fields are read with no
		// null check.
		QuanMaster model = getItem(position);
		ItemHolder itemHolder = (ItemHolder) viewHolder;
		itemHolder.textName.setText(model.getUser_name());
		itemHolder.textDesc.setText(model.getSignature());
		updateImage(model.getFace(), itemHolder.imagePhoto);
		List<String> images = model.getImg();
		// A slot without an image (a null list or fewer than three) shows the default avatar, so a
		// recycled row keeps none of the previous user's previews.
		int count = images != null ? images.size() : 0;
		// For a list of two images, count is 2, so slots one and two get their URLs and slot three
		// is passed null.
		updateImage(count > 0 ? images.get(0) : null, itemHolder.itemImage1);
		updateImage(count > 1 ? images.get(1) : null, itemHolder.itemImage2);
		updateImage(count > 2 ? images.get(2) : null, itemHolder.itemImage3);
	}

	private void updateImage(String imagePath, CircleImageView imageView) {
		GlideUtils.updateAvatar(imagePath, imageView);
	}

	static class ItemHolder extends BaseListAdapter.ViewHolder {
		ImageView imageArrow;
		CircleImageView imagePhoto;
		CircleImageView itemImage1;
		CircleImageView itemImage2;
		CircleImageView itemImage3;
		TextView textName;
		TextView textDesc;
	}
}
