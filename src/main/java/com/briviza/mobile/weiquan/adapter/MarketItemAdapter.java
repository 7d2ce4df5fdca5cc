/*
 * Lays out MarketWord navigation entries four to a row. Each slot shows an optional label and a
 * cover image, and tapping it opens a market list for that entry. getCount returns rows rather
 * than items, and onBindViewHolder maps row p to items 4p through 4p+3, hiding slots past the end
 * of the list. The click listeners are attached once per holder and read the MarketWord stored as
 * each slot's tag during binding, so a reused view always opens the entry it currently shows.
 */
package com.briviza.mobile.weiquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.BaseListAdapter;
import com.briviza.mobile.weiquan.bean.MarketWord;
import com.briviza.mobile.weiquan.utils.GlideUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;

public class MarketItemAdapter extends BaseListAdapter<MarketWord, MarketItemAdapter.ItemHolder> {

    /**
     * Slots per row; getCount divides by it and onBindViewHolder multiplies by it, and the layout
     * and ItemHolder provide exactly four matching slots.
     */
    private static final int ITEM_SIZE = 4;

    /**
     * Kept for the Activity cast in image loading and for starting the list screen on click.
     */
    private Context context;

    public MarketItemAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // super.getCount() is the item count, turned into a row count by ceiling division: 10
        // items give 10 / 4 + 1 = 3 rows, and 8 give 2.
        int size = super.getCount();
        return size % ITEM_SIZE == 0 ? size / ITEM_SIZE : size / ITEM_SIZE + 1;
    }

    @Override
    public View newView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.weiquan_market_nav_item, parent, false);
    }

    @Override
    public ItemHolder onCreateViewHolder(View view, int viewType) {
        ItemHolder viewHolder = new ItemHolder();
        viewHolder.itemLayout1 = view.findViewById(R.id.item_layout1);
        viewHolder.itemLayout2 = view.findViewById(R.id.item_layout2);
        viewHolder.itemLayout3 = view.findViewById(R.id.item_layout3);
        viewHolder.itemLayout4 = view.findViewById(R.id.item_layout4);

        setOnClickListener(viewHolder.itemLayout1);
        setOnClickListener(viewHolder.itemLayout2);
        setOnClickListener(viewHolder.itemLayout3);
        setOnClickListener(viewHolder.itemLayout4);

        viewHolder.itemImage1 = (ImageView) view.findViewById(R.id.item_image1);
        viewHolder.itemImage2 = (ImageView) view.findViewById(R.id.item_image2);
        viewHolder.itemImage3 = (ImageView) view.findViewById(R.id.item_image3);
        viewHolder.itemImage4 = (ImageView) view.findViewById(R.id.item_image4);

        viewHolder.itemText1 = (TextView) view.findViewById(R.id.item_text1);
        viewHolder.itemText2 = (TextView) view.findViewById(R.id.item_text2);
        viewHolder.itemText3 = (TextView) view.findViewById(R.id.item_text3);
        viewHolder.itemText4 = (TextView) view.findViewById(R.id.item_text4);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolder viewHolder, int position, int viewType) {
        // Row 2 starts at item 8. The first slot can be filled without a check because every row
        // counted by getCount holds at least one item.
        int index = position * ITEM_SIZE;
        MarketWord marketType = getItem(index);
        setMarketText(viewHolder.itemText1, marketType.getText());
        setImageBitmap(marketType.getCover_img(), viewHolder.itemImage1);
        viewHolder.itemLayout1.setTag(marketType);
        viewHolder.itemLayout1.setVisibility(View.VISIBLE);

        // Each later slot is filled only when the list reaches that far. With 10 items, row 2
        // fills items 8 and 9, and slots 3 and 4 become INVISIBLE so the two shown entries keep
        // their positions.
        if (getListSize() > (index + 1)) {
            MarketWord marketType2 = getItem(index + 1);
            setMarketText(viewHolder.itemText2, marketType2.getText());
            setImageBitmap(marketType2.getCover_img(), viewHolder.itemImage2);
            viewHolder.itemLayout2.setTag(marketType2);
            viewHolder.itemLayout2.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemLayout2.setVisibility(View.INVISIBLE);
        }

        if (getListSize() > (index + 2)) {
            MarketWord marketType3 = getItem(index + 2);
            setMarketText(viewHolder.itemText3, marketType3.getText());
            setImageBitmap(marketType3.getCover_img(), viewHolder.itemImage3);
            viewHolder.itemLayout3.setTag(marketType3);
            viewHolder.itemLayout3.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemLayout3.setVisibility(View.INVISIBLE);
        }

        if (getListSize() > (index + 3)) {
            MarketWord marketType4 = getItem(index + 3);
            setMarketText(viewHolder.itemText4, marketType4.getText());
            setImageBitmap(marketType4.getCover_img(), viewHolder.itemImage4);
            viewHolder.itemLayout4.setTag(marketType4);
            viewHolder.itemLayout4.setVisibility(View.VISIBLE);
        } else {
            viewHolder.itemLayout4.setVisibility(View.INVISIBLE);
        }
    }

    private void setImageBitmap(String url, ImageView imageView) {
        GlideUtils.updateImage((Activity) context, url, imageView);
    }

    /**
     * Null or empty text collapses the label with GONE instead of leaving a blank line. A later
     * non-empty bind makes it VISIBLE again, which matters because row views are reused.
     */
    private void setMarketText(TextView textView, String str) {
        if (!TextUtils.isEmpty(str)) {
            textView.setText(str);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    private void setOnClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketWord marketType = (MarketWord) v.getTag();
                // Passes the entry's text, navid and keyword, plus the fixed mode string
                // market_type_normal, to the list screen.
                JumpUtils.startMarketListAction(context, marketType.getText(), marketType.getNavid(), marketType.getKeyword(), "market_type_normal");
            }
        });
    }

    static class ItemHolder extends BaseListAdapter.ViewHolder {
        View itemLayout1;
        View itemLayout2;
        View itemLayout3;
        View itemLayout4;
        ImageView itemImage1;
        ImageView itemImage2;
        ImageView itemImage3;
        ImageView itemImage4;
        TextView itemText1;
        TextView itemText2;
        TextView itemText3;
        TextView itemText4;
    }
}
