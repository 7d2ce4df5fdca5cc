/*
 * Renders rows of text over an image, using the video row layout, inside a BaseIndexAdapter list.
 * A single flag set through setIsVideo controls the itemStart image on every row; it is read at
 * bind time, so rows already on screen change only when they are bound again. Images load through
 * GlideUtils with the context cast to Activity, so the adapter must be built with an Activity
 * context.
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
import com.briviza.mobile.weiquan.utils.GlideUtils;

public class HanLiuAdapter extends BaseIndexAdapter<QuanNewItem> {

    private boolean isVideo;

    public HanLiuAdapter(Context context) {
        super(context);
    }

    public void setIsVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    @Override
    public View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.weiquan_homepage_list_item_video_view, parent, false);
    }

    @Override
    protected BaseListAdapter.ViewHolder createViewHolder(View convertView, int viewType) {
        ItemHolder viewHolder = new ItemHolder();
        viewHolder.itemText = (TextView) convertView.findViewById(R.id.item_text);
        viewHolder.itemImage = (ImageView) convertView.findViewById(R.id.item_image);
        viewHolder.itemStart = (ImageView) convertView.findViewById(R.id.item_start);
        return viewHolder;
    }

    @Override
    protected void bindViewHolder(BaseListAdapter.ViewHolder viewHolder, int position, int viewType) {
        // getItem from the base class already skips the optional title row.
        QuanNewItem model = getItem(position);
        ItemHolder itemHolder = (ItemHolder) viewHolder;

        itemHolder.itemText.setText(model.getText());
        // Visibility is set on every bind, so a recycled row always matches the current flag.
        itemHolder.itemStart.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        updateImage(model.getImg() ,itemHolder.itemImage);
    }

    private void updateImage(String imagePath , ImageView imageView) {
        GlideUtils.updateImage(((Activity) context) , imagePath , imageView);
    }

    private static class ItemHolder extends ViewHolder {
        TextView itemText;
        ImageView itemImage;
        ImageView itemStart;
    }
}
