/*
 * Renders marketplace rows: a cover image, title, price, seller avatar and name, optional text,
 * and buy and comment counts. Click listeners are attached once per holder, and each bind tags the
 * clickable views with the current MarketBean under R.id.tag_first, so a recycled row's listener
 * always reads the item it currently shows. A buy click goes to the listener set through the
 * public setOnClickListener. A comment click opens the login or comment screen. A click on the
 * image, text or remark area opens the item's detail screen. Glide loads are tied to the fragment
 * passed in, and its activity serves as the context.
 */
package com.briviza.mobile.weiquan.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.base.BaseListAdapter;
import com.briviza.mobile.weiquan.bean.MarketBean;
import com.briviza.mobile.weiquan.utils.GlideUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.widget.CircleImageView;

import java.util.List;

public class MarketAdapter extends BaseListAdapter<MarketBean, MarketAdapter.ItemHolder> {
    private Fragment fragment;
    private View.OnClickListener mOnClickListener;

    public MarketAdapter(Fragment fragment) {
        // The fragment's activity becomes the context used for strings, navigation and the
        // Activity cast in sendComment.
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    public View newView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.weiquan_market_list_item, parent, false);
    }

    @Override
    public ItemHolder onCreateViewHolder(View convertView, int viewType) {
        ItemHolder itemHolder = new ItemHolder();
        itemHolder.itemImage = (ImageView) convertView.findViewById(R.id.item_image);
        itemHolder.itemTitle = (TextView) convertView.findViewById(R.id.item_title);
        itemHolder.itemPrice = (TextView) convertView.findViewById(R.id.item_price);
        itemHolder.itemPhoto = (CircleImageView) convertView.findViewById(R.id.item_photo);
        itemHolder.itemName = (TextView) convertView.findViewById(R.id.item_name);
        itemHolder.itemDesc = (TextView) convertView.findViewById(R.id.item_desc);
        itemHolder.itemBuy = convertView.findViewById(R.id.item_buy);
        itemHolder.itemComment = convertView.findViewById(R.id.item_comment);
        itemHolder.textBuy = (TextView) convertView.findViewById(R.id.text_buy);
        itemHolder.textCommetn = (TextView) convertView.findViewById(R.id.text_comment);
        itemHolder.itemView = convertView.findViewById(R.id.item_remark_layout);
        // Drawable alpha runs from 0 to 255, so 153 makes the remark background 60% opaque.
        itemHolder.itemView.getBackground().setAlpha(153);

        // The buy view, remark area, image, text and comment view share the routing listener. The
        // title, price, avatar and name get none.
        setOnClickListener(itemHolder.itemBuy);
        setOnClickListener(itemHolder.itemView);
        setOnClickListener(itemHolder.itemImage);
        setOnClickListener(itemHolder.itemDesc);
        setOnClickListener(itemHolder.itemComment);

        return itemHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolder itemHolder, int position, int viewType) {
        MarketBean itemModel = getItem(position);

        List<String> images = itemModel.getImg();

        // With no images the picture is cleared, so a recycled row shows none of the previous item's.
        if (images != null && images.size() > 0) {
            setImageBitmap(images.get(0), itemHolder.itemImage);
        } else {
            GlideUtils.clear(itemHolder.itemImage);
        }

        // Tags must be refreshed on every bind because each listener is created only once per
        // recycled holder.
        itemHolder.itemBuy.setTag(R.id.tag_first, itemModel);
        itemHolder.itemView.setTag(R.id.tag_first, itemModel);
        itemHolder.itemDesc.setTag(R.id.tag_first, itemModel);
        itemHolder.itemImage.setTag(R.id.tag_first, itemModel);
        itemHolder.itemComment.setTag(R.id.tag_first, itemModel);

        setUserPhoto(itemModel.getFace_img(), itemHolder.itemPhoto);

        itemHolder.itemTitle.setText(itemModel.getTitle());

        // The price is the value from getC_price after a ￥ prefix, with no number formatting.
        itemHolder.itemPrice.setText("￥" + itemModel.getC_price());

        itemHolder.itemName.setText(itemModel.getNick_name());

        itemHolder.textBuy.setText(context.getString(R.string.weiquan_market_item_buy, itemModel.getWantbuy_count()));

        itemHolder.textCommetn.setText(context.getString(R.string.weiquan_market_item_comment, itemModel.getComment_count()));

        String desc = itemModel.getText();
        // Null or empty text hides the view, which also removes it as a click target for that row.
        if (!TextUtils.isEmpty(desc)) {
            itemHolder.itemDesc.setText(desc);
            itemHolder.itemDesc.setVisibility(View.VISIBLE);
        } else {
            itemHolder.itemDesc.setVisibility(View.GONE);
        }
    }

    private void setUserPhoto(String imagePath, CircleImageView imageView) {
        GlideUtils.updateAvatar(imagePath, imageView);
    }

    private void setImageBitmap(String imagePath, ImageView imageView) {
        GlideUtils.updateImage(fragment, imagePath, imageView);
    }

    /**
     * Each call creates a listener that reads the bound MarketBean from the clicked view's tag and
     * picks an action by the view's id.
     */
    private void setOnClickListener(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketBean marketBean = (MarketBean) v.getTag(R.id.tag_first);

                // The outside listener gets the clicked view, whose tag carries the MarketBean.
                // With no listener set, a buy click does nothing.
                if (v.getId() == R.id.item_buy) {
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(v);
                    }
                } else if (v.getId() == R.id.item_comment) {
                    sendComment(marketBean);
                } else if (v.getId() == R.id.item_image || v.getId() == R.id.item_desc || v.getId() == R.id.item_remark_layout) {
                    JumpUtils.startMarketDetailAction(context, marketBean.getId());
                }
            }
        });
    }

    private void sendComment(MarketBean marketBean) {
        // Users who are not logged in go to the login screen. Otherwise the comment screen
        // receives the item's quan id, id and user id.
        if (!AppContext.getInstance().isLogin()) {
            JumpUtils.startLoginAction(context);
        } else {
            JumpUtils.startCommentAction(((Activity) context), marketBean.getQuan_id(), marketBean.getId(), marketBean.getUser_id());
        }
    }

    /**
     * This overload of the private method above only stores the buy-click handler. It can be set
     * at any time because the handler is read when the click happens.
     */
    public void setOnClickListener(View.OnClickListener mListener) {
        this.mOnClickListener = mListener;
    }

    static class ItemHolder extends BaseListAdapter.ViewHolder {
        ImageView itemImage;
        TextView itemTitle;
        TextView itemPrice;
        CircleImageView itemPhoto;
        TextView itemName;
        TextView itemDesc;
        View itemBuy;
        View itemComment;
        View itemView;
        TextView textBuy;
        TextView textCommetn;
    }
}
