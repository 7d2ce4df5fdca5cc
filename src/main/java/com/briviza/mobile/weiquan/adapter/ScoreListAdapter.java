/*
 * Lists score changes, each with its text, its raw add time and the signed point amount.
 */
package com.briviza.mobile.weiquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.BaseListAdapter;
import com.briviza.mobile.weiquan.bean.UserScore;

public class ScoreListAdapter extends
		BaseListAdapter<UserScore, ScoreListAdapter.ItemHolder> {
	public ScoreListAdapter(Context context) {
		super(context);
	}

	@Override
	protected View newView(LayoutInflater inflater, ViewGroup parent,
			int viewType) {
		return inflater.inflate(R.layout.discover_score_list_item, parent,
				false);
	}

	@Override
	protected ItemHolder onCreateViewHolder(View convertView, int viewType) {
		ItemHolder itemHolder = new ItemHolder();
		itemHolder.titleView = ((TextView) convertView
				.findViewById(R.id.discover_item_title));
		itemHolder.timeView = ((TextView) convertView
				.findViewById(R.id.discover_item_time));
		itemHolder.scoreView = ((TextView) convertView
				.findViewById(R.id.discover_item_score));
		return itemHolder;
	}

	@Override
	protected void onBindViewHolder(ItemHolder viewHolder, int position,
			int viewType) {
		UserScore score = getItem(position);
		viewHolder.titleView.setText(score.getText());
		viewHolder.timeView.setText(score.getAdd_time());
		// The integral string must parse as an int; anything else throws NumberFormatException
		// here.
		int num = Integer.valueOf(score.getIntegral());
		// A positive amount such as "5" shows "+5" with the view unselected; zero or a negative
		// amount such as "-3" shows "0" or "-3" with the view marked selected.
		if (num > 0) {
			viewHolder.scoreView.setSelected(false);
			viewHolder.scoreView.setText("+" + num);
		} else {
			viewHolder.scoreView.setSelected(true);
			viewHolder.scoreView.setText("" + num);
		}
	}

	static class ItemHolder extends BaseListAdapter.ViewHolder {
		TextView titleView;
		TextView timeView;
		TextView scoreView;
	}
}
