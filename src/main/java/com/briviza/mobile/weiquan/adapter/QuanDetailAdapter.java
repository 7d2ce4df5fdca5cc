/*
 * Renders a post's detail body as a list of text, image and video items, followed by one extra
 * footer row with a reward text, the post time and a grid of users who liked it. getCount adds the
 * footer and getItemViewType picks it for the last position, so view creation and binding each
 * branch on the two view types. Each image row is mapped to an index into the list passed to
 * setImageList, and the click handler opens the photo viewer at that index. Images are fetched as
 * bytes, decoded, scaled to the screen width and shown as a bitmap or, for GIF URLs, as an
 * animated drawable.
 */
package com.briviza.mobile.weiquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.BaseListAdapter;
import com.briviza.mobile.weiquan.bean.QuanImgItem;
import com.briviza.mobile.weiquan.bean.User;
import com.briviza.mobile.weiquan.utils.DeviceUtils;
import com.briviza.mobile.weiquan.utils.GlideUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.utils.TimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;

public class QuanDetailAdapter extends BaseListAdapter<QuanImgItem,BaseListAdapter.ViewHolder> {
    private final static int ITEM_TYPE_NORMAL = 1;
    private final static int ITEM_TYPE_LIKE_USER = 2;
    /**
     * Returned as the view type count; ListView needs every type to be below it, and the types
     * used here are 1 and 2.
     */
    private final static int ITEM_SIZE = 3;

    private String rewardText;
    private String mAddTime;

    /**
     * Next photo index to hand out; reset to 0 by setImageList.
     */
    private int imageIndex;
    /**
     * Adapter for the like grid, created on the first footer bind that has users and reused after.
     */
    private QuanLikeAdapter mAdapter;
    private List<String> imageList;
    private List<User> users = new ArrayList<>();
    /**
     * Maps a list position to that image's index in imageList, filled as image rows are bound.
     */
    private SparseIntArray imageMaps = new SparseIntArray();
    public QuanDetailAdapter(Context context) {
        super(context);
    }

    public void setRewardText(String rewardText){
        this.rewardText = rewardText;
    }

    public void setQuanAddTime(String addTime){
        mAddTime= addTime;
    }

    public void addUser(User user){
        // Adds only while fewer than 7 users are held, so this method keeps the list at no more
        // than 7.
        if(user != null && users.size() < 7){
            users.add(user);
        }
    }

    public void removeUser(User user){
        if(user != null){
            // Removes the first entry equal to user by equals().
            users.remove(user);
        }
    }

    /**
     * Replaces the held users with every entry of itemList, which must not be null.
     */
    public void setUsers(List<User> itemList){
        users.clear();
        users.addAll(itemList);
    }

    public void setImageList(List<String> imageList){
        // Restarts the position-to-photo mapping so indexes count from 0 again for the new list.
        imageIndex = 0;
        imageMaps.clear();
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        int size = super.getCount();
        // One extra row for the footer, but none at all without items: 5 items give 6 rows, 0
        // items give 0.
        return size > 0 ? (size+1) : 0;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_SIZE;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last row, the one added by getCount, is the footer; all others are content
        // rows.
        return position == (getCount() -1) ?
                ITEM_TYPE_LIKE_USER : ITEM_TYPE_NORMAL;
    }

    @Override
    public View newView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        int layoudId = R.layout.weiquan_detail_list_item_content_view;
        if(viewType == ITEM_TYPE_LIKE_USER){
            layoudId = R.layout.weiquan_detail_list_item_like_view;
        }
        return inflater.inflate(layoudId,parent,false);
    }

    @Override
    public BaseListAdapter.ViewHolder onCreateViewHolder(View convertView, int viewType) {
        BaseListAdapter.ViewHolder holder = null;
        if(viewType == ITEM_TYPE_NORMAL){
            ViewHolder normalHolder = new ViewHolder();
            holder = normalHolder;
            normalHolder.layoutView = convertView.findViewById(R.id.details_content_layout);
            normalHolder.textView = (TextView) convertView.findViewById(R.id.details_content_text);
            normalHolder.playImage = (ImageView) convertView.findViewById(R.id.details_content_play);
            normalHolder.contentImage = (ImageView) convertView.findViewById(R.id.details_content_img);
        }else if(viewType == ITEM_TYPE_LIKE_USER){
            ItemHolder itemHolder = new ItemHolder();
            itemHolder.mLikeLayout = convertView.findViewById(R.id.rl_item_like_view);
            itemHolder.mGiveText = (TextView) convertView.findViewById(R.id.tv_detail_give_text);
            itemHolder.mQuanTime = (TextView) convertView.findViewById(R.id.tv_detail_time_text);
            itemHolder.mLikeNumber = (TextView) convertView.findViewById(R.id.tv_detail_like_number);
            itemHolder.mLikeLabel = (TextView) convertView.findViewById(R.id.tv_detail_like_label);
            itemHolder.mGridView = (GridView)convertView.findViewById(R.id.gv_detail_like_gridview);
            // The grid starts with its own QuanLikeAdapter; updateList sets the shared mAdapter on
            // it once there are users.
            itemHolder.mGridView.setAdapter(new QuanLikeAdapter(context));
            holder = itemHolder;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseListAdapter.ViewHolder viewHolder, int position, int viewType) {
        if(viewType == ITEM_TYPE_NORMAL){
            ViewHolder itemHolder = (ViewHolder) viewHolder;
            QuanImgItem itemModel = getItem(position);
            // item types: 1 text, 2 image, 3 video
            if(itemModel.getType() == 1){
                itemHolder.textView.setText(itemModel.getText());
                itemHolder.textView.setVisibility(View.VISIBLE);
                itemHolder.layoutView.setVisibility(View.GONE);
            }else if(itemModel.getType() == 2){
                // Prefers getS640x640() and falls back to getSource() when it is null or empty.
                String imagePath = itemModel.getS640x640();
                if(TextUtils.isEmpty(imagePath)){
                    imagePath = itemModel.getSource();
                }
                updateImage(imagePath,itemHolder.contentImage);
                itemHolder.textView.setVisibility(View.GONE);
                itemHolder.playImage.setVisibility(View.GONE);
                itemHolder.layoutView.setVisibility(View.VISIBLE);
                itemHolder.layoutView.setTag(itemModel);
                // An image keeps the index it got on its first bind, and later binds of the same
                // position reuse it, so photo indexes follow the order in which image rows are
                // first bound.
                if(imageMaps.get(position,-1) == -1){
                    imageMaps.put(position,imageIndex ++);
                }
                setOnClickListener(itemHolder.layoutView,position);
            }else if(itemModel.getType() == 3){
                // Video rows show their preview image with the play icon visible and open the
                // video URL on click.
                updateImage(itemModel.getVideoImg(),itemHolder.contentImage);
                itemHolder.textView.setVisibility(View.GONE);
                itemHolder.playImage.setVisibility(View.VISIBLE);
                itemHolder.layoutView.setVisibility(View.VISIBLE);
                itemHolder.layoutView.setTag(itemModel);
                setOnClickListener(itemHolder.layoutView,position);
            }
        }else if(viewType == ITEM_TYPE_LIKE_USER){
            ItemHolder itemHolder = (ItemHolder) viewHolder;
            // Each footer part is hidden when its value is missing, so the footer shows only what
            // was set through setRewardText, setQuanAddTime and the user methods.
            if(!TextUtils.isEmpty(rewardText)){
                itemHolder.mGiveText.setText(rewardText);
                itemHolder.mGiveText.setVisibility(View.VISIBLE);
            }else{
                itemHolder.mGiveText.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(mAddTime)){
                itemHolder.mQuanTime.setText(TimeUtils.showIntervalTime(mAddTime));
                itemHolder.mQuanTime.setVisibility(View.VISIBLE);
            }else{
                itemHolder.mQuanTime.setVisibility(View.GONE);
            }

            if(users.size() > 0){
                updateList(itemHolder.mGridView,users);
                itemHolder.mLikeLayout.setVisibility(View.VISIBLE);
                itemHolder.mLikeNumber.setText(getString(R.string.str_detail_like_number_text,users.size()));
            }else{
                itemHolder.mLikeLayout.setVisibility(View.GONE);
            }
        }
    }

    private void updateImage(String uriString, final ImageView imageView){
        boolean isGif = false;
        String imageUri = uriString;
        // A URL that contains .gif after its first character is treated as a GIF and cut just
        // after the extension, e.g. a/b.gif?x=1 becomes a/b.gif; other URLs are used unchanged.
        int pos = uriString.lastIndexOf(".gif");
        if(pos > 0){
            imageUri = uriString.substring(0,pos + 4);
            isGif = true;
        }
        final boolean finalIsGif = isGif;
        // The context must be an Activity, since it is cast for the load call.
        GlideUtils.load((Activity) context,imageUri, new SimpleTarget<byte[]>() {
            @Override
            public void onResourceReady(byte[] bytes, GlideAnimation<? super byte[]> glideAnimation) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0,
                        bytes.length);
                // Bytes that are no image leave the view as it is.
                if (bitmap == null) {
                    return;
                }
                // The target width is the screen width minus 16dp, and the height is scaled by the
                // same ratio to keep the aspect: with a 1032px target and a 516x300 bitmap, the
                // ratio is 2 and the view height becomes 600px.
                float firstWidth = DeviceUtils.getScreenWidth(context)
                        - DeviceUtils.dpToPx(context, 16.0F);
                double firstRatio = (double) firstWidth / bitmap.getWidth();
                double firstHeight = bitmap.getHeight() * firstRatio;
                imageView.getLayoutParams().height = (int) firstHeight;
                try {
                    // GIF bytes become an animated GifDrawable; if that constructor throws
                    // IOException, the decoded bitmap is shown instead.
                    if (finalIsGif) {
                        GifDrawable gifDrawable = new GifDrawable(
                                bytes);
                        imageView.setImageDrawable(gifDrawable);
                    } else {
                        imageView.setImageBitmap(bitmap);
                    }
                } catch (IOException e) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }


    private void updateList(GridView gridView,List<User> items){
        // One QuanLikeAdapter is shared; a grid bound for the first time gets it, a grid that has
        // it only refreshes its items.
        if(mAdapter == null){
            mAdapter = new QuanLikeAdapter(context);
            mAdapter.setItems(items);
            gridView.setAdapter(mAdapter);
        }else{
            mAdapter.setItems(items);
            mAdapter.notifyDataSetChanged();
            // Rebinds only when this grid still holds another adapter, such as the one set in
            // onCreateViewHolder for a newly created footer view.
            if(gridView.getAdapter() != mAdapter){
                gridView.setAdapter(mAdapter);
            }
        }
    }

    private String getString(int resId, Object obj){
        return context.getResources().getString(resId,obj);
    }

    private void setOnClickListener(View view, final int position){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item comes from the tag set during bind, so a recycled row acts on its
                // current model; position is captured per bind for the photo index lookup.
                QuanImgItem itemModel = (QuanImgItem) v.getTag();
                if(itemModel.getType() == 2){
                    // Opens the photo viewer at this image's index within imageList.
                    JumpUtils.startPhotoAction(context,imageMaps.get(position),imageList);
                }else if(itemModel.getType() == 3){
                    JumpUtils.startWebVideoAction(context,itemModel.getV_url());
                }
            }
        });
    }

    /**
     * Holder for content rows: text rows show only textView, while image and video rows show
     * layoutView with the picture and, for video, the play icon.
     */
    class ViewHolder extends BaseListAdapter.ViewHolder{
        View layoutView;
        ImageView playImage;
        TextView  textView;
        ImageView contentImage;
    }

    class ItemHolder extends BaseListAdapter.ViewHolder{
        View mLikeLayout;
        TextView mGiveText;
        TextView mQuanTime;
        TextView mLikeNumber;
        TextView mLikeLabel;
        GridView mGridView;
    }
}
