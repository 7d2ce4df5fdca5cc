/*
 * Lists message conversations, one MessageData per row, showing the friend's nickname, the message
 * text, a relative time, a message count badge and the friend's avatar. Tapping the avatar opens
 * that friend's profile. The listener is attached once in onCreateViewHolder and finds the friend
 * through the MessageData stored as the avatar's tag on each bind.
 */
package com.briviza.mobile.weiquan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.BaseListAdapter;
import com.briviza.mobile.weiquan.bean.MessageData;
import com.briviza.mobile.weiquan.utils.GlideUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.utils.TimeUtils;
import com.briviza.mobile.weiquan.widget.CircleImageView;

import java.util.Date;

public class MessageListAdapter extends BaseListAdapter<MessageData, MessageListAdapter.ViewHolder> {

    public MessageListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(LayoutInflater inflater, ViewGroup parent, int type) {
        return inflater.inflate(R.layout.weiquan_message_list_item, parent, false);
    }

    @Override
    protected ViewHolder onCreateViewHolder(View view, int type) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.userPhoto = (CircleImageView) view.findViewById(R.id.message_userPhoto);
        viewHolder.name = (TextView) view.findViewById(R.id.message_friend_name);
        viewHolder.content = (TextView) view.findViewById(R.id.message_content);
        viewHolder.time = (TextView) view.findViewById(R.id.message_time);
        viewHolder.count = (TextView) view.findViewById(R.id.message_count);

        viewHolder.userPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set in onBindViewHolder, so it holds the item currently shown in this
                // reused row.
                MessageData item = (MessageData) v.getTag();
                JumpUtils.startPersonAction(context, item.getFriend_user_id());
            }
        });



        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, int position, int type) {
        MessageData data = getItem(position);
        viewHolder.name.setText(data.getFriend_nick_name());
        viewHolder.content.setText(data.getText());

        // add_time is parsed into a Date, and its milliseconds are passed to
        // TimeUtils.getTimeState to produce the displayed text.
        Date addTime = TimeUtils.parseDate(data.getAdd_time());
        viewHolder.time.setText(TimeUtils.getTimeState(addTime.getTime()));

        String msgCount = data.getMsg_count();
        // The badge is hidden for a null, empty or "0" count, so a zero never shows. Any other
        // string, even a non-numeric one, is shown as it is.
        if(TextUtils.isEmpty(msgCount) || "0".equals(msgCount)){
            viewHolder.count.setVisibility(View.GONE);
        }else{
            viewHolder.count.setText(msgCount);
            viewHolder.count.setVisibility(View.VISIBLE);
        }
        viewHolder.userPhoto.setTag(data);
        // Avatar loading here takes only the URL and the view, with no context argument.
        GlideUtils.updateAvatar(data.getFriend_face_img(),viewHolder.userPhoto);
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder {

        CircleImageView userPhoto;
        TextView name;
        TextView content;
        TextView time;
        TextView count;
    }
}
