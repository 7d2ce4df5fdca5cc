/*
 * Shows each MarketType as one row with its name and a cover image loaded through Glide. The two
 * views are looked up once per holder and set again on every bind.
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
import com.briviza.mobile.weiquan.bean.MarketType;
import com.briviza.mobile.weiquan.utils.GlideUtils;

public class MarketTypeAdapter extends BaseListAdapter<MarketType, MarketTypeAdapter.ItemHolder> {

    private Context context;

    public MarketTypeAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View newView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.weiquan_market_type_item, parent, false);
    }

    @Override
    public ItemHolder onCreateViewHolder(View view, int viewType) {
        ItemHolder viewHolder = new ItemHolder();
        // Only these two views are held; the row has no click handling in this adapter.
        viewHolder.textView = (TextView) view.findViewById(R.id.item_text);
        viewHolder.imageView = (ImageView) view.findViewById(R.id.item_image);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolder viewHolder, int position, int viewType) {
        MarketType itemModel = getItem(position);
        viewHolder.textView.setText(itemModel.getName());
        // The constructor's context must be an Activity, since setImageBitmap casts it before
        // loading.
        setImageBitmap(itemModel.getCover_img(), viewHolder.imageView);
    }

    private void setImageBitmap(String url, ImageView imageView) {
        GlideUtils.updateImage((Activity) context, url, imageView);
    }

    static class ItemHolder extends BaseListAdapter.ViewHolder {
        TextView textView;
        ImageView imageView;

    }

}
