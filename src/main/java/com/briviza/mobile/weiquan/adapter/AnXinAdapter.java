/*
 * Renders post rows showing a title, the item's quan name, a relative add time and a comment
 * count, with one large image, a row of up to three thumbnails, or no image. It plugs into
 * BaseIndexAdapter, which calls createItemView, createViewHolder and bindViewHolder for each
 * non-title row and shifts positions past the optional title row, so getItem here already returns
 * the data item. Images load through GlideUtils with the context cast to Activity, so the adapter
 * must be built with an Activity context.
 */
package com.briviza.mobile.weiquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.BaseListAdapter;
import com.briviza.mobile.weiquan.bean.QuanItemModel;
import com.briviza.mobile.weiquan.utils.DeviceUtils;
import com.briviza.mobile.weiquan.utils.GlideUtils;
import com.briviza.mobile.weiquan.utils.TimeUtils;

import java.util.List;

/**
 * 安鑫说adapter
 */
public class AnXinAdapter extends BaseIndexAdapter<QuanItemModel> {

    public AnXinAdapter(Context context) {
        super(context);
    }

    @Override
    public View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.weiquan_homepage_list_item_anxin_view, parent, false);
    }

    @Override
    public BaseListAdapter.ViewHolder createViewHolder(View convertView, int viewType) {
        // Looks up each child view once at holder creation, so binding a recycled row needs no
        // further findViewById calls.
        final ItemHolder viewHolder = new ItemHolder();
        viewHolder.itemTitle = (TextView) convertView.findViewById(R.id.item_title);
        viewHolder.itemQuanName = (TextView) convertView.findViewById(R.id.item_quan_name);
        viewHolder.itemAddTime = (TextView) convertView.findViewById(R.id.item_addtime);
        viewHolder.itemCommentCount = (TextView) convertView.findViewById(R.id.item_comment_count);

        viewHolder.itemMoreView = (ViewGroup) convertView.findViewById(R.id.item_more_image);
        viewHolder.itemSingleView = (ImageView) convertView.findViewById(R.id.item_single_image);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(BaseListAdapter.ViewHolder viewHolder, int position, int viewType) {
        final QuanItemModel itemModel = getItem(position);

        ItemHolder itemHolder = (ItemHolder) viewHolder;
        itemHolder.itemTitle.setText(itemModel.getTitle());
        itemHolder.itemQuanName.setText(itemModel.getQuan_name());
        itemHolder.itemAddTime.setText(TimeUtils.showIntervalTime(itemModel.getAdd_time()));
        // The comment count is passed as a format argument to a string resource rather than set as
        // bare text.
        itemHolder.itemCommentCount.setText(context.getString(R.string.str_index_anxin_module_comment_count, itemModel.getComment_count()));

        // The quan name is anchored below the thumbnail row by default. Rows are recycled, so this
        // rule is applied again on every bind, and the single-image branch clears it by passing 0
        // as the anchor.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.itemQuanName.getLayoutParams();
        params.addRule(RelativeLayout.BELOW, R.id.item_more_image);


        List<String> images = itemModel.getImg();
        // A null or empty image list hides both image views. Exactly one image uses the single
        // view, and two or more fill the thumbnail row.
        if (images != null && images.size() > 0) {
            if (images.size() > 1) {
                addMoreImage(itemHolder.itemMoreView, images);
                itemHolder.itemMoreView.setVisibility(View.VISIBLE);
                itemHolder.itemSingleView.setVisibility(View.GONE);
            } else {
                updateImage(itemHolder.itemSingleView, images.get(0));
                itemHolder.itemMoreView.setVisibility(View.GONE);
                itemHolder.itemSingleView.setVisibility(View.VISIBLE);
                params.addRule(RelativeLayout.BELOW, 0);
            }
        } else {
            itemHolder.itemMoreView.setVisibility(View.GONE);
            itemHolder.itemSingleView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the thumbnail row on each bind: it removes the old children, then adds equal-weight
     * ImageViews, with a 5dp margin on each side of the middle one. Each slot is added before the
     * size check. With 2 images the loop adds three views and loads two, leaving an empty third
     * view that keeps each thumbnail at one third of the width. With 5 images only the first three
     * are shown.
     */
    private void addMoreImage(ViewGroup parent, List<String> images) {
        parent.removeAllViews();
        int margin = DeviceUtils.dip2px(context, 5f);
        for (int i = 0; i < 3; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            if (i == 1) {
                params.leftMargin = margin;
                params.rightMargin = margin;
            }
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            parent.addView(imageView, params);
            if (i < images.size()) {
                updateImage(imageView, images.get(i));
            } else {
                break;
            }
        }
    }

    private void updateImage(ImageView imageView, String uriString) {
        // The cast requires the adapter's context to be an Activity; any other context type throws
        // ClassCastException here.
        GlideUtils.updateImage(((Activity) context), uriString, imageView);
    }

    static class ItemHolder extends BaseListAdapter.ViewHolder {
        TextView itemTitle;
        TextView itemQuanName;
        TextView itemAddTime;
        TextView itemCommentCount;
        ViewGroup itemMoreView;
        ImageView itemSingleView;

    }
}
