/*
 * Shows MarketBean items two per row, each row holding two clickable slots that open the item's
 * detail page. getItemCount turns the item count into a row count, bindViewHolder maps a row
 * position to the index of its first item, and bindView fills the first slot and then either fills
 * or hides the second. Each slot's view carries its bound MarketBean as a tag, and the click
 * listener reads that tag back to get the item id.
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
import com.briviza.mobile.weiquan.utils.JumpUtils;

public class MarketGridAdapter extends BaseIndexAdapter<MarketBean> {

    /**
     * Items per row; both the row count and the row-to-index mapping scale by it, so the layout
     * must offer this many slots.
     */
    private static final int ITEM_SIZE = 2;

    public MarketGridAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemCount(int length) {
        // Ceiling division: 5 items give 5 / 2 + 1 = 3 rows and 4 items give 2; the row count then
        // goes through calculate before being returned.
        int size = length % ITEM_SIZE == 0 ? length / ITEM_SIZE : length / ITEM_SIZE + 1;
        return calculate(size);
    }

    @Override
    public View createItemView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.weiquan_market_grid_item, parent, false);
    }

    @Override
    public BaseListAdapter.ViewHolder createViewHolder(View view, int viewType) {
        ItemHolder viewHolder = new ItemHolder();
        viewHolder.itemLayout1 = view.findViewById(R.id.item_layout1);
        viewHolder.itemLayout2 = view.findViewById(R.id.item_layout2);

        // Listeners are attached once per holder, not on every bind, and read the tag set in
        // bindView, so a slot has to be bound before a click can resolve its item.
        setOnClickListener(viewHolder.itemLayout1);
        setOnClickListener(viewHolder.itemLayout2);

        viewHolder.itemImage1 = (ImageView) view.findViewById(R.id.item_image1);
        viewHolder.itemImage2 = (ImageView) view.findViewById(R.id.item_image2);
        viewHolder.itemText1 = (TextView) view.findViewById(R.id.item_text1);
        viewHolder.itemText2 = (TextView) view.findViewById(R.id.item_text2);
        viewHolder.itemPrice1 = (TextView) view.findViewById(R.id.item_price1);
        viewHolder.itemPrice2 = (TextView) view.findViewById(R.id.item_price2);
        viewHolder.itemName1 = (TextView) view.findViewById(R.id.item_name1);
        viewHolder.itemName2 = (TextView) view.findViewById(R.id.item_name2);

        return viewHolder;
    }

    @Override
    public void bindViewHolder(BaseListAdapter.ViewHolder viewHolder, int position, int viewType) {
        // When isShown is true the numbering is shifted by one, so position 1 starts at item 0;
        // otherwise position 3 starts at item 6.
        int index = isShown ? (position - 1) * ITEM_SIZE : position * ITEM_SIZE;
        MarketBean model = getListItem(index);
        bindView((ItemHolder) viewHolder, model, index);
    }

    private void bindView(ItemHolder viewHolder, MarketBean model, int index) {
        viewHolder.itemText1.setText(model.getTitle());
        viewHolder.itemPrice1.setText("￥" + model.getC_price());
        viewHolder.itemName1.setText(model.getQuan_name());
        setImageBitmap(model.getCover_img(), viewHolder.itemImage1);
        viewHolder.itemLayout1.setTag(model);
        viewHolder.itemLayout1.setVisibility(View.VISIBLE);

        // The second slot is filled only if another item follows; with 5 items the third row holds
        // index 4 alone, and its right slot is made INVISIBLE rather than GONE so it still takes
        // its space in the row.
        if (getListSize() > (index + 1)) {
            MarketBean model2 = getListItem(index + 1);
            viewHolder.itemText2.setText(model2.getTitle());
            viewHolder.itemPrice2.setText("￥" + model2.getC_price());
            viewHolder.itemName2.setText(model2.getQuan_name());
            setImageBitmap(model2.getCover_img(), viewHolder.itemImage2);
            viewHolder.itemLayout2.setTag(model2);
            viewHolder.itemLayout2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemLayout2.setVisibility(View.INVISIBLE);
        }
    }

    private void setImageBitmap(String url, ImageView imageView) {
        // The context given to the constructor must be an Activity, because it is cast here before
        // the image is loaded.
        GlideUtils.updateImage((Activity) context, url, imageView);
    }

    /**
     * 查看商品详情
     *
     * @param view
     */
    private void setOnClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the MarketBean last bound to this slot by bindView, which also covers
                // views that were reused.
                MarketBean model = (MarketBean) v.getTag();
                JumpUtils.startMarketDetailAction(context, model.getId());
            }
        });
    }


    static class ItemHolder extends BaseListAdapter.ViewHolder {
        View itemLayout1;
        View itemLayout2;
        ImageView itemImage1;
        ImageView itemImage2;
        TextView itemText1;
        TextView itemText2;
        TextView itemPrice1;
        TextView itemPrice2;
        TextView itemName1;
        TextView itemName2;

    }


}
