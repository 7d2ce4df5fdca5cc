/*
 * Builds a vertical list of sections from DiscoverItem data. Each section can get a title row with
 * an optional tappable right-hand text, followed by rows of square tiles for its ModuleItem
 * children. setData clears and rebuilds every child view on each call. Tile clicks go to the
 * listener given to setClickListener, with the ModuleItem as the view's tag. Right-text clicks are
 * handled inside the view.
 */
package com.briviza.mobile.weiquan.find.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.find.model.DiscoverItem;
import com.briviza.mobile.weiquan.find.model.ModuleItem;
import com.briviza.mobile.weiquan.find.utils.JumpUtil;
import com.briviza.mobile.weiquan.utils.JumpUtils;

import java.util.ArrayList;

public class UITitleGridView extends LinearLayout {

	private View.OnClickListener listener;
	private int screenWidth;
	/**
	 * Side of each square tile in pixels: a third of the screen width, e.g. 1080 gives 360.
	 */
	private int itemWidth;

	public UITitleGridView(Context context) {
		this(context, null);
	}

	public UITitleGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		itemWidth = Math.round(screenWidth / 3);
		this.setOrientation(LinearLayout.VERTICAL);
	}

	private boolean isShowTitle = false;

	/**
	 * Read only while tiles are built, so it must be set before setData; tiles already on screen
	 * keep the listener they were given.
	 */
	public void setClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public void setData(ArrayList<DiscoverItem> list) {
		this.removeAllViews();
		if (list != null && list.size() > 0) {
			this.setVisibility(View.VISIBLE);
			for (final DiscoverItem item : list) {
				String title = item.getName();
				// An empty name skips only the title row; the section's tiles are still added
				// below it.
				if (!TextUtils.isEmpty(title)) {
					View titleView = View.inflate(getContext(),
							R.layout.discover_grid_title_layout, null);
					TextView titleTV = (TextView) titleView
							.findViewById(R.id.discover_title_item_tv);
					TextView explanTV = (TextView) titleView
							.findViewById(R.id.discover_grid_title_explan);
					titleTV.setText(title);
					if (!TextUtils.isEmpty(item.getRightText())) {
						explanTV.setVisibility(View.VISIBLE);
						explanTV.setText(item.getRightText());
						// The tag carries the section to onRightTextClick, which reads its right
						// type and query from it.
						explanTV.setTag(item);
						explanTV.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								onRightTextClick(v);
							}
						});
					} else {
						explanTV.setVisibility(View.GONE);
					}
					this.addView(titleView);
				}
				setRowView(item.getList());
			}
		} else {
			// Hidden until later non-empty data shows it again.
			this.setVisibility(View.GONE);
		}
	}

	/**
	 * Only the "ToSay" and "Link" right types act; any other type, an empty query or a missing tag
	 * does nothing. "ToSay" also needs a non-empty value after "=", while "Link" passes the value
	 * as it is.
	 */
	private void onRightTextClick(View v) {
		final DiscoverItem item = (DiscoverItem) v.getTag();
		if (item != null) {
			String type = item.getRightType();
			String query = item.getRightQuery();
			if (!TextUtils.isEmpty(query)) {
				String params = getRightParams(query);
				if ("ToSay".equals(type)) {
					if (!TextUtils.isEmpty(params)) {
						JumpUtils.startDetailAction(getContext(), params, false);
					}
				} else if ("Link".equals(type)) {
					JumpUtil.toH5Activity(getContext(), params);
				}
			}
		}
	}

	/**
	 * Returns the text after the first "=": "id=42" gives "42", a query with no "=" gives "", and
	 * "a=b=c" gives only "b".
	 */
	private String getRightParams(String query) {
		String[] querys = query.split("=");
		if (querys.length > 1) {
			return querys[1];
		}
		return "";
	}

	private void setRowView(ArrayList<ModuleItem> list) {
		// Items fill rows left to right, three per row; e.g. 4 items give rowNum 2, with row 0
		// holding items 0 to 2 and row 1 holding item 3.
		int rowNum = (list.size() / 3) + 1;
		for (int i = 0; i < rowNum; i++) {
			LinearLayout rowLayout = new LinearLayout(getContext());
			LinearLayout.LayoutParams rowLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);

			rowLayout.setLayoutParams(rowLp);

			for (int j = 0; j < 3; j++) {
				int curNum = i * 3 + j;
				if (curNum < list.size()) {
					ModuleItem item = list.get(curNum);
					View itemView = View.inflate(getContext(),
							R.layout.discover_grid_item_layout, null);
					TextView itemTv = (TextView) itemView
							.findViewById(R.id.discover_item_tv);
					ImageView itemIv = (ImageView) itemView
							.findViewById(R.id.discover_item_img);
					itemTv.setText(item.getName());
					Glide.with(getContext()).load(item.getLogo())
							.crossFade().into(itemIv);
					LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(
							itemWidth, itemWidth);
					itemView.setLayoutParams(tvLp);
					// The tag lets the one shared click listener tell which ModuleItem was tapped.
					itemView.setTag(item);
					itemView.setOnClickListener(listener);
					rowLayout.addView(itemView);
				}
			}
			this.addView(rowLayout);
		}
	}
}
