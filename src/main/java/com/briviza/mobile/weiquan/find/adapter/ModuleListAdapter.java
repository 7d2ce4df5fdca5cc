/*
 * Lays a flat list of cells out as rows of COLUMNS. Each list position is one row built from up to
 * three cells that share the width equally, each cell showing its name and a logo loaded by Glide
 * and using the shared click listener.
 */
package com.briviza.mobile.weiquan.find.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.find.model.ModuleItem;

import java.util.ArrayList;

/**
 * The cells of one discover module, three to a row; each cell carries its ModuleItem as the tag
 * and goes to the click listener.
 */
public class ModuleListAdapter extends BaseAdapter {
	private static final int COLUMNS = 3;

	private Context context;
	private ArrayList<ModuleItem> data = new ArrayList<ModuleItem>();
	private View.OnClickListener listener;

	public ModuleListAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<ModuleItem> data) {
		// Null becomes an empty list, so getCount and getView need no null checks.
		this.data = data != null ? data : new ArrayList<ModuleItem>();
		notifyDataSetChanged();
	}

	public void setClickListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// Rounds up: 7 cells give (7 + 2) / 3 = 3 rows, with one cell in the last row; 0 cells
		// give 0 rows.
		return (data.size() + COLUMNS - 1) / COLUMNS;
	}

	@Override
	public Object getItem(int position) {
		// The cells of that row: row 2 of 7 cells is subList(6, 7).
		return data.subList(position * COLUMNS, Math.min(data.size(), position * COLUMNS + COLUMNS));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is built on every call, and convertView is not reused.
		LinearLayout row = new LinearLayout(context);
		for (int i = position * COLUMNS; i < position * COLUMNS + COLUMNS; i++) {
			View cell = View.inflate(context, R.layout.discover_grid_item_layout, null);
			if (i < data.size()) {
				ModuleItem item = data.get(i);
				((TextView) cell.findViewById(R.id.discover_item_tv)).setText(item.getName());
				Glide.with(context).load(item.getLogo()).crossFade()
						.into((ImageView) cell.findViewById(R.id.discover_item_img));
				cell.setTag(item);
				cell.setOnClickListener(listener);
			} else {
				// Empty slots are INVISIBLE rather than GONE, so they keep their share of the
				// width and the last row's cells line up with the rows above.
				cell.setVisibility(View.INVISIBLE);
			}
			// Width 0 with weight 1 splits the row into equal thirds.
			row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		return row;
	}
}
