/*
 * Feeds a RecyclerView with recommended MarketBean cards, each showing a cover image, title and
 * price. The adapter owns its list: setDataList copies the given items into it, and getItemCount
 * and onBindViewHolder read from it. One optional click listener receives the tapped card view,
 * whose tag is the MarketBean bound to it, so the listener can recover the item with v.getTag().
 */
package com.briviza.mobile.weiquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.bean.MarketBean;
import com.briviza.mobile.weiquan.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class MarketRecommendAdapter extends RecyclerView.Adapter<MarketRecommendAdapter.ItemHolder> {

    private Context context;
    private OnRecyclerViewItemClickListener itemClickListener;
    private List<MarketBean> dataList;

    public MarketRecommendAdapter(Context context) {
        this.context = context;
        // Created once and never replaced, so setDataList copies items into it instead of keeping
        // the caller's list.
        this.dataList = new ArrayList<MarketBean>();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.weiquan_market_detail_recomment_view, parent, false);
        // The listener field is read at click time, so setOnItemClickListener works whether it is
        // called before or after views are created; with no listener set, clicks do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v);
                }
            }
        });
        ItemHolder viewHolder = new ItemHolder(view);
        viewHolder.itemImage = (ImageView) view.findViewById(R.id.item_image);
        viewHolder.itemDescription = (TextView) view.findViewById(R.id.item_description);
        viewHolder.itemPrice = (TextView) view.findViewById(R.id.item_price);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        MarketBean item = dataList.get(position);
        // The click listener's receiver reads this tag to learn which item was tapped.
        holder.itemView.setTag(item);
        holder.itemDescription.setText(item.getTitle());
        holder.itemPrice.setText("￥ " + item.getC_price());
        updateImage(item.getCover_img(), holder.itemImage);
    }

    private void updateImage(String url, ImageView imageView) {
        GlideUtils.updateImage((Activity) context, url, imageView);
    }

    public void setDataList(List<MarketBean> list) {
        // A null list leaves the current items unchanged. This method does not notify the
        // RecyclerView, so the caller has to trigger a refresh.
        if (list != null) {
            dataList.clear();
            dataList.addAll(list);
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        ImageView itemImage;
        TextView itemDescription;
        TextView itemPrice;

        public ItemHolder(View itemView) {
            super(itemView);
        }
    }


}
