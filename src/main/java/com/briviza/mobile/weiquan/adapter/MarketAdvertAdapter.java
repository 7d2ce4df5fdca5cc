/*
 * Shows one image per row, taken from each MarketRecommend's cover and loaded through GlideUtils
 * tied to the fragment passed in. The fragment's activity serves as the adapter's context, and the
 * holder keeps only that one image view.
 */
package com.briviza.mobile.weiquan.adapter;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.BaseListAdapter;
import com.briviza.mobile.weiquan.bean.MarketRecommend;
import com.briviza.mobile.weiquan.utils.GlideUtils;

public class MarketAdvertAdapter extends BaseListAdapter<MarketRecommend,
		MarketAdvertAdapter.ItemHolder> {
	private Fragment fragment;

	public MarketAdvertAdapter(Fragment fragment) {
		super(fragment.getActivity());
		this.fragment = fragment;
	}

	@Override
	public View newView(LayoutInflater inflater, ViewGroup parent, int viewType) {
		return inflater.inflate(R.layout.weiquan_market_advert_list_item, parent, false);
	}

	@Override
	public ItemHolder onCreateViewHolder(View convertView, int viewType) {
		ItemHolder itemHolder = new ItemHolder();
		itemHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_market_advert_view);


		return itemHolder;
	}

	@Override
	public void onBindViewHolder(ItemHolder viewHolder, int position, int viewType) {
		MarketRecommend itemModel = getItem(position);
		// The cover is requested on every bind, so a recycled row is given the current item's
		// image.
		setImageBitmap(itemModel.getCover(), viewHolder.imageView);
	}

	private void setImageBitmap(String imagePath, ImageView imageView) {
		GlideUtils.updateImage(fragment, imagePath, imageView);
	}


	static class ItemHolder extends BaseListAdapter.ViewHolder {
		ImageView imageView;
	}
}
