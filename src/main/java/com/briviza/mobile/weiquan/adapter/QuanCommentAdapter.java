/*
 * Shows the comments on a post as list rows. The holder caches the row's views, and binding fills
 * name, text, floor label, relative time, an optional quote block and the avatar. An avatar click
 * opens the commenter's profile, and a row click goes to a callback the host registers. A
 * back-status flag set from outside decides whether each row is drawn selected.
 */
package com.briviza.mobile.weiquan.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.BaseListAdapter;
import com.briviza.mobile.weiquan.bean.CommentModel;
import com.briviza.mobile.weiquan.utils.GlideUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.utils.TimeUtils;
import com.briviza.mobile.weiquan.widget.CircleImageView;

import java.util.Map;

public class QuanCommentAdapter extends BaseListAdapter<CommentModel,QuanCommentAdapter.ViewHolder>{
    /**
     * Optional; row clicks are dropped while it is null, and it is read at click time, so it can
     * be set after rows exist.
     */
    private OnItemClickCallback itemClickCallback;
    /**
     * Copied into each row's selected state in onExtensionHolder.
     */
    private boolean mBackStatus;
    public QuanCommentAdapter(Context context) {
        super(context);
    }

    public void setBackStatus(boolean backStatus){
        mBackStatus = backStatus;
    }

    public void setOnItemClickCallback(OnItemClickCallback callback){
        itemClickCallback = callback;
    }
    @Override
    public View newView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.weiquan_detail_list_item_comment_view,parent,false);
    }

    @Override
    public QuanCommentAdapter.ViewHolder onCreateViewHolder(View convertView, int viewType) {
        QuanCommentAdapter.ViewHolder viewHolder = new QuanCommentAdapter.ViewHolder();
        viewHolder.userPhoto    = (CircleImageView) convertView.findViewById(R.id.iv_detail_comment_avatar);
        viewHolder.userName     = (TextView) convertView.findViewById(R.id.tv_detail_comment_name);
        viewHolder.content      = (TextView) convertView.findViewById(R.id.tv_detail_comment_content);
        viewHolder.floor        = (TextView) convertView.findViewById(R.id.tv_detail_comment_floor);
        viewHolder.time         = (TextView) convertView.findViewById(R.id.tv_detail_comment_time);
        viewHolder.quote        = (TextView) convertView.findViewById(R.id.tv_detail_comment_quote);
        // The listener is attached once per holder and reads the model from the avatar's tag at
        // click time, so a recycled row opens the profile of the comment it currently shows;
        // onBindViewHolder must set that tag before any click.
        viewHolder.userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentModel userBean = (CommentModel) v.getTag(R.id.tag_first);
                JumpUtils.startPersonAction(context,userBean.getUser_id());
            }
        });
        return viewHolder;
    }



    @Override
    public void onBindViewHolder(QuanCommentAdapter.ViewHolder viewHolder, int position, int viewType) {
        CommentModel commentModel = getItem(position);

        viewHolder.userPhoto.setTag(R.id.tag_first,commentModel);
        viewHolder.userName.setText(commentModel.getNick_name());
        viewHolder.content.setText(commentModel.getText());
        viewHolder.floor.setText(getFloorText(position));
        viewHolder.time.setText(TimeUtils.showIntervalTime(commentModel.getAdd_time()));

        Map<String,String> ptext = commentModel.getPtext();
        // A missing or empty quote map hides the quote view, which also clears a quote left over
        // from a recycled row.
        if(ptext != null && ptext.size() > 0){
            viewHolder.quote.setText(getCommentText(ptext));
            viewHolder.quote.setVisibility(View.VISIBLE);
        }else{
            viewHolder.quote.setVisibility(View.GONE);
        }

        String imagePath = commentModel.getFace_img();
        // Prefers face_img and falls back to user_face when it is null or empty.
        if(TextUtils.isEmpty(imagePath)){
            imagePath = commentModel.getUser_face();
        }
        GlideUtils.updateAvatar(imagePath,viewHolder.userPhoto);
    }

    @Override
    protected void onExtensionHolder(final int position, View convertView, final ViewGroup parent) {
        final CommentModel itemModel = getItem(position);
        // The selected state and the click listener are reset for every row, and the listener
        // captures this position's model directly rather than reading a tag.
        convertView.setSelected(mBackStatus);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickCallback != null){
                    itemClickCallback.onItemClick(itemModel);
                }
            }
        });
    }

    /**
     * Builds HTML for the quote: the quoted name and its relative post time in a dark gray font, a
     * line break, then the quoted text, which Html.fromHtml turns into styled text.
     */
    private CharSequence getCommentText(Map<String,String> ptext){
        String quoteName = "引用：<font color='#383838'>" + ptext.get("name") + "</font> ";
        String quoteTime = "发表于 <font color='#383838'>" + TimeUtils.showIntervalTime(ptext.get("time")) + "</font><br/>";
        return Html.fromHtml(quoteName + quoteTime + ptext.get("text"));
    }

    /**
     * The first three positions get fixed labels; from position 3 on, the label is the 1-based
     * floor number plus a suffix, so position 3 shows 4楼.
     */
    private CharSequence getFloorText(int position){
        String str;
        switch (position){
            case 0:
                str = "沙发";
                break;
            case 1:
                str = "板凳";
                break;
            case 2:
                str = "地板";
                break;
            default:
                str = (position + 1) + "楼";
                break;
        }
        return str;
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder{
        TextView content;
        TextView floor;
        TextView time;
        TextView quote;
        TextView userName;
        CircleImageView userPhoto;
    }

    /**
     * Receives the model of a clicked row; registered through setOnItemClickCallback.
     */
    public interface OnItemClickCallback{
        void onItemClick(CommentModel commentModel);
    }
}
