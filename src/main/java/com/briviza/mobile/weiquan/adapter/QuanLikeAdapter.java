/*
 * Shows one circular avatar for each User in the list, taking the picture from face or, when that
 * is empty, from user_face, and opening that user's person page on tap. Each bind sets a new tap
 * listener that captures the user now at that position.
 */
package com.briviza.mobile.weiquan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.BaseListAdapter;
import com.briviza.mobile.weiquan.bean.User;
import com.briviza.mobile.weiquan.utils.GlideUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.widget.CircleImageView;

public class QuanLikeAdapter extends BaseListAdapter<User, QuanLikeAdapter.ViewHolder> {

    /**
     * Kept for the person-page jump made inside the click listeners.
     */
    private Context context;

    public QuanLikeAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View newView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.details_liker_item, parent, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView, int viewType) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.photoView = (CircleImageView) convertView.findViewById(R.id.details_like_img);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, int viewType) {
        final User user = getItem(position);
        String face = user.getFace();
        // TextUtils.isEmpty treats null and "" alike, so both fall back to user_face.
        if (TextUtils.isEmpty(face)) {
            face = user.getUser_face();
        }
        GlideUtils.updateAvatar(face, holder.photoView);
        // A new listener on every bind, so a reused view never opens the previous user's page.
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.startPersonAction(context, user.getUser_id());
            }
        });
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {
        CircleImageView photoView;
    }
}
