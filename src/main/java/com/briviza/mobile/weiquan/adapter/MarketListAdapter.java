/*
 * Binds one MarketBean per list row, showing its cover image, title, price, the counts from
 * getWantbuy_count and getComment_count, and its name; there is no click handling here.
 * onCreateViewHolder looks up the views once, and onBindViewHolder overwrites every field on each
 * bind, so a reused row keeps no data from its previous item.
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
import com.briviza.mobile.weiquan.bean.MarketBean;
import com.briviza.mobile.weiquan.utils.GlideUtils;

public class MarketListAdapter extends BaseListAdapter<MarketBean, MarketListAdapter.ItemHolder> {

    private Context context;

    public MarketListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View newView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.weiquan_market_image_item, parent, false);
    }

    @Override
    public ItemHolder onCreateViewHolder(View view, int viewType) {
        ItemHolder viewHolder = new ItemHolder();
        viewHolder.itemImage = (ImageView) view.findViewById(R.id.item_image);
        viewHolder.itemTitle = (TextView) view.findViewById(R.id.item_title);
        viewHolder.itemPrice = (TextView) view.findViewById(R.id.item_price);
        viewHolder.itemBuy = (TextView) view.findViewById(R.id.item_buy);
        viewHolder.itemComment = (TextView) view.findViewById(R.id.item_comment);
        viewHolder.itemName = (TextView) view.findViewById(R.id.item_name);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolder viewHolder, int position, int viewType) {
        MarketBean itemModel = getItem(position);
        viewHolder.itemTitle.setText(itemModel.getTitle());
        // The price is the raw c_price value prefixed with the yuan sign, with no number
        // formatting applied.
        viewHolder.itemPrice.setText("￥" + itemModel.getC_price());
        // Both counts are inserted through formatted string resources, so their surrounding
        // wording lives in the resources rather than in code.
        viewHolder.itemBuy.setText(context.getString(R.string.weiquan_market_item_buy, itemModel.getWantbuy_count()));
        viewHolder.itemComment.setText(context.getString(R.string.weiquan_market_item_comment, itemModel.getComment_count()));
        viewHolder.itemName.setText(itemModel.getQuan_name());
        setImageBitmap(itemModel.getCover_img(), viewHolder.itemImage);
    }

    private void setImageBitmap(String url, ImageView imageView) {
        // Requires the constructor's context to be an Activity because of this cast.
        GlideUtils.updateImage((Activity) context, url, imageView);
    }

    static class ItemHolder extends BaseListAdapter.ViewHolder {
        ImageView itemImage;
        TextView itemTitle;
        TextView itemPrice;
        TextView itemBuy;
        TextView itemComment;
        TextView itemName;

    }

}
