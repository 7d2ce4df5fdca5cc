/*
 * Backs a list of QuanModel rows with an optional trailing row that offers loading more. The data
 * lives in an internal list filled by setItems and addItems. showMore toggles whether the extra
 * row exists and which of its parts show. setWords stores the text used both to format row titles
 * and descriptions and to start the more action. None of the mutators notify the list, so callers
 * call notifyDataSetChanged after changing data or flags.
 */
package com.briviza.mobile.weiquan.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.bean.QuanModel;
import com.briviza.mobile.weiquan.utils.GlideUtils;
import com.briviza.mobile.weiquan.utils.JumpUtils;
import com.briviza.mobile.weiquan.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class QuanTypeAdapter extends BaseAdapter {
	/**
	 * Returned as the view type count; it exceeds both type ids, 1 and 2, so each stays within the
	 * range the adapter contract allows.
	 */
	private static final int ITEM_SIZE = 3;
	private static final int ITEM_MORE = 1;
	private static final int ITEM_NORMAL = 2;

	private List<QuanModel> dataList;
	private Context context;
	private boolean mShowState;
	private boolean mLoadMore;
	private boolean mShowDivide;
	private String mWords;

	public QuanTypeAdapter(Context context) {
		this.context = context;
		dataList = new ArrayList<QuanModel>();
	}

	public void clearAll() {
		dataList.clear();
	}

	/**
	 * Copies the given elements into the internal list, so later changes to the caller's list do
	 * not reach the adapter; a null argument just empties it.
	 */
	public void setItems(List<QuanModel> items) {
		dataList.clear();
		if (items != null) {
			dataList.addAll(items);
		}
	}

	public void addItems(List<QuanModel> items) {
		if (items != null) {
			dataList.addAll(items);
		}
	}

	public void showMore(boolean showState, boolean loadMore, boolean showDivide) {
		this.mShowState = showState;
		this.mLoadMore = loadMore;
		this.mShowDivide = showDivide;
	}

	public void setWords(String words) {
		mWords = words;
	}

	public boolean isEmpty() {
		return dataList.isEmpty();
	}

	/**
	 * With five items and mShowState set, the count is 6 and position 5 is the extra row.
	 */
	@Override
	public int getCount() {
		int total = dataList.size();
		if (mShowState) {
			total++;
		}
		return total;
	}

	@Override
	public int getViewTypeCount() {
		return ITEM_SIZE;
	}

	@Override
	public int getItemViewType(int position) {
		return (mShowState && (position == getCount() - 1)) ? ITEM_MORE
				: ITEM_NORMAL;
	}

	/**
	 * Returns null for the extra row, so callers must check the view type before using the result.
	 */
	@Override
	public QuanModel getItem(int position) {
		return getItemViewType(position) == ITEM_NORMAL ? dataList.get(position)
				: null;
	}

	/**
	 * Disabling the extra row keeps list item clicks off it; its text view handles taps through
	 * its own listener.
	 */
	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) == ITEM_MORE ? false : super
				.isEnabled(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder itemHolder = null;
		ViewHolder viewHolder = null;
		int itemType = getItemViewType(position);
		// A recycled view always comes from a row of the same view type, so its tag can be cast to
		// that type's holder.
		if (convertView == null) {
			if (itemType == ITEM_NORMAL) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.weiquan_type_list_item, parent, false);
				viewHolder.avatarImage = ((ImageView) convertView
						.findViewById(R.id.weiquan_list_avatar));
				viewHolder.titleText = ((TextView) convertView
						.findViewById(R.id.weiquan_list_title));
				viewHolder.remarkText = ((TextView) convertView
						.findViewById(R.id.weiquan_list_description));
				convertView.setTag(viewHolder);
			} else if (itemType == ITEM_MORE) {
				itemHolder = new ItemHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.weiquan_say_list_item_more_view, parent, false);
				itemHolder.divideView = convertView.findViewById(R.id.item_divide);
				itemHolder.textView = (TextView) convertView
						.findViewById(android.R.id.text1);
				// The listener is attached once per inflated view and reads mWords at click time,
				// so it uses the most recently set words, not those present at inflation.
				setLoadMoreClickListener(itemHolder.textView);
				convertView.setTag(itemHolder);
			}
		} else {
			if (itemType == ITEM_NORMAL) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else if (itemType == ITEM_MORE) {
				itemHolder = (ItemHolder) convertView.getTag();
			}
		}

		if (itemType == ITEM_NORMAL) {
			QuanModel quanModel = getItem(position);
			viewHolder.titleText.setText(UIUtils.formatText(quanModel.getQuan_name(), mWords));
			// An empty slogan leaves the description blank.
			if (!TextUtils.isEmpty(quanModel.getQuan_slogan())) {
				viewHolder.remarkText.setText(UIUtils.formatText(quanModel.getQuan_slogan(), mWords));
			} else {
				viewHolder.remarkText.setText("");
			}
			GlideUtils.updateImage((Activity) context, quanModel.getQuan_logo(), viewHolder.avatarImage);
		} else if (itemType == ITEM_MORE) {
			itemHolder.textView.setVisibility(mLoadMore ? View.VISIBLE : View.GONE);
			itemHolder.divideView.setVisibility(mShowDivide ? View.VISIBLE : View.GONE);
		}

		return convertView;
	}

	private void setLoadMoreClickListener(View view) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JumpUtils.startSearchMoreAction(context, mWords, "2");
			}
		});
	}

	static class ViewHolder {
		ImageView avatarImage;
		TextView titleText;
		TextView remarkText;
	}

	static class ItemHolder {
		TextView textView;
		View divideView;
	}
}
