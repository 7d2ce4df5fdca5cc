/*
 * Fills reminder rows from RemindData: the friend's nickname and avatar, an optional image, a text
 * or like marker depending on the entry type, and a time label. It uses the BaseListAdapter hooks,
 * looking views up once per holder and setting every field again on each bind so a recycled row
 * carries nothing over.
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
import com.briviza.mobile.weiquan.bean.RemindData;
import com.briviza.mobile.weiquan.utils.GlideUtils;
import com.briviza.mobile.weiquan.utils.TimeUtils;
import com.briviza.mobile.weiquan.widget.CircleImageView;

import java.util.Date;

public class RemindListAdapter extends BaseListAdapter<RemindData, RemindListAdapter.ViewHolder> {

	public RemindListAdapter(Context context) {
		super(context);
	}

	@Override
	protected View newView(LayoutInflater inflater, ViewGroup parent, int viewType) {
		return inflater.inflate(R.layout.weiquan_remind_list_item, parent, false);
	}

	@Override
	protected ViewHolder onCreateViewHolder(View convertView, int viewType) {
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.userPhoto = (CircleImageView) convertView.findViewById(R.id.remind_userPhoto);
		viewHolder.name = (TextView) convertView.findViewById(R.id.remind_name);
		viewHolder.content = (TextView) convertView.findViewById(R.id.remind_content);
		viewHolder.time = (TextView) convertView.findViewById(R.id.remind_time);
		viewHolder.proImageview = (ImageView) convertView.findViewById(R.id.remind_imageview);
		viewHolder.likeImg = (ImageView) convertView.findViewById(R.id.remind_like_img);
		return viewHolder;
	}

	@Override
	protected void onBindViewHolder(ViewHolder viewHolder, int position, int viewType) {
		RemindData data = getItem(position);

		// getFriend must be non-null for every entry, as both the name and the avatar read from it
		// unchecked.
		viewHolder.name.setText(data.getFriend().getNick_name());

		String imgUrl = data.getImg();
		// An empty URL clears the image, so a recycled row shows none of the previous entry's.
		if (!TextUtils.isEmpty(imgUrl)) {
			GlideUtils.updateImage((Activity) context, imgUrl, viewHolder.proImageview);
		} else {
			GlideUtils.clear(viewHolder.proImageview);
		}
		GlideUtils.updateAvatar(data.getFriend().getFace_img(), viewHolder.userPhoto);

		// The type must be non-null. A like entry blanks the text and shows the like icon; any
		// other type shows the reply text after a fixed prefix and hides the icon.
		if (data.getType().equals("like")) {
			viewHolder.content.setText("");
			viewHolder.likeImg.setVisibility(View.VISIBLE);
		} else {
			viewHolder.content.setText("回复我 : " + data.getText());
			viewHolder.likeImg.setVisibility(View.GONE);
		}
		// parseDate must return a non-null Date for the stored time string, since its millisecond
		// value feeds the label.
		Date addTime = TimeUtils.parseDate(data.getAdd_time());
		viewHolder.time.setText(TimeUtils.getTimeState(addTime.getTime()));
	}

	static class ViewHolder extends BaseListAdapter.ViewHolder {
		CircleImageView userPhoto;
		TextView name;
		TextView content;
		ImageView proImageview;
		ImageView likeImg;
		TextView time;
	}
}
