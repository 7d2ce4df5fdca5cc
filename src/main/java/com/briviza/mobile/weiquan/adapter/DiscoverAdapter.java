package com.briviza.mobile.weiquan.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One list out of pieces in order: single views and whole adapters (the latter shown while
 * active). A change in a piece is a change of the whole.
 */
public class DiscoverAdapter extends BaseAdapter {
	/**
	 * Each piece is a View or a ListAdapter, nothing else. The list order is the display order.
	 */
	private final List<Object> pieces = new ArrayList<Object>();
	private final List<ListAdapter> inactive = new ArrayList<ListAdapter>();
	/**
	 * One observer is shared by all piece adapters. Any change in one redraws the whole list.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}
	};

	public void addView(View view) {
		pieces.add(view);
		notifyDataSetChanged();
	}

	public void addAdapter(ListAdapter adapter) {
		pieces.add(adapter);
		adapter.registerDataSetObserver(observer);
		notifyDataSetChanged();
	}

	public void setActive(ListAdapter adapter, boolean active) {
		if (active) {
			inactive.remove(adapter);
		} else if (!inactive.contains(adapter)) {
			inactive.add(adapter);
		}
		notifyDataSetChanged();
	}

	/** Drops every piece. */
	public void clear() {
		// Observers are removed first, so adapters that are dropped no longer redraw this list.
		for (Object piece : pieces) {
			if (piece instanceof ListAdapter) {
				((ListAdapter) piece).unregisterDataSetObserver(observer);
			}
		}
		pieces.clear();
		inactive.clear();
		notifyDataSetChanged();
	}

	/**
	 * A view is always one row. An inactive adapter contributes no rows.
	 */
	private int size(Object piece) {
		if (piece instanceof View) {
			return 1;
		}
		return inactive.contains(piece) ? 0 : ((ListAdapter) piece).getCount();
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Object piece : pieces) {
			count += size(piece);
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** No view is recycled between pieces, so each row is made by its own piece. */
	@Override
	public int getItemViewType(int position) {
		// No view is recycled, so getView also passes null to each piece.
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (Object piece : pieces) {
			int size = size(piece);
			// The position is made local to the piece. With pieces [view, adapter of 3, view],
			// position 3 is adapter row 2 and position 4 is the last view.
			if (position < size) {
				return piece instanceof View ? (View) piece
						: ((ListAdapter) piece).getView(position, null, parent);
			}
			position -= size;
		}
		// A position past the end gives null.
		return null;
	}
}
