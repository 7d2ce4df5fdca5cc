/*
 * Backs a list of chat users for a group details screen, each row showing an avatar and a
 * nickname. setUserList replaces the contents and refreshes the view. getView fills rows and loads
 * avatars through the Volley default image loader, checking the row's tag so that a reused row
 * shows only its own user's photo.
 */
package com.briviza.mobile.weiquan.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.core.RequestManager;
import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.chat.bean.ChatUserItem;

import java.util.ArrayList;

public class GroupDetailsAdapter extends BaseAdapter{


    /**
     * Owned by the adapter; setUserList copies entries into it instead of keeping the caller's
     * list.
     */
    private ArrayList<ChatUserItem> userList = new ArrayList<ChatUserItem>();
    private Context context;
    /**
     * The layout inflated for every row; it must contain button_avatar and group_item_text.
     */
    private int res;

    private int referenceWidth;
    private int referenceHeight;
    public boolean isInDeleteMode;


    public GroupDetailsAdapter(Context context, int layoutId,int referenceWidth,int referenceHeight) {
        this.context = context;
        this.res = layoutId;
        this.referenceHeight = referenceHeight;
        this.referenceWidth = referenceWidth;
    }

    @Override
    public int getCount() {
        return userList.size();
    }

    @Override
    public Object getItem(int position) {
        return userList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are just positions, so they change when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(res, null);
        }
        final ImageView  photo = (ImageView) convertView.findViewById(R.id.button_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.group_item_text);

        final ChatUserItem userItem = (ChatUserItem)getItem(position);
        // The row shows the default avatar until its own user's photo arrives; the tag holds the
        // path of the user the row shows now, so a late response for a reused row is dropped.
        photo.setImageResource(R.drawable.ic_default_avatar);
        photo.setTag(userItem.getPhotoPath());
        // An empty or missing photo path skips the network load, and the row keeps the default
        // avatar.
        if (!TextUtils.isEmpty(userItem.getPhotoPath())){
            ImageLoader imageLoader = RequestManager.loader().useDefaultLoader().obtain();
            imageLoader.get(userItem.getPhotoPath(), new ImageLoader.ImageListener() {
                @Override
                public void onSuccess(ImageLoader.ImageContainer imageContainer, boolean isImmediate) {
                    Bitmap bm = imageContainer.getBitmap();
                    // Only sets the bitmap when the view's tag still holds this user's path. On
                    // error the default avatar stays.
                    if (userItem.getPhotoPath().equals(photo.getTag())) {
                        photo.setImageBitmap(bm);
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {

                }
            });
        }
        name.setText(userItem.getNick_name());

        // A reused row is made visible whatever visibility it was left with.
        convertView.setVisibility(View.VISIBLE);

        return convertView;
    }

    
    /**
     * Clears the list and adds every entry of the argument, then notifies the view. The argument
     * must not be null, since the loop iterates it directly.
     */
    public void setUserList(ArrayList<ChatUserItem> list){
        userList.clear();

        for(ChatUserItem item : list){
            userList.add(item);
        }
        notifyDataSetChanged();
    }

}
