/*
 * Supplies an expandable list of job functions. Groups come from groups, and each group's children
 * come from the list at the same index in children. Every entry is a Map, and its functionName is
 * shown as the row text. Group views reuse a FunctionGroupHolder stored in the view's tag, while
 * child views look their TextView up again on each call.
 */
package com.briviza.mobile.anxin.work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class FunctionExpandableAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Holds one List per group, in the same order as groups. getChild and getChildrenCount index
	 * it by groupPosition, so it needs at least as many entries as groups.
	 */
	private List children;
	private List groups;

	public FunctionExpandableAdapter(Context context, List groups,
			List children) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.children = children;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return ((List) this.children.get(groupPosition)).get(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = this.inflater.inflate(
					LayoutResources.anxin_item, null);
		}
		
		TextView itemText = (TextView) convertView
				.findViewById(IdResources.item);
		itemText.setTextSize(13.0F);
		// If functionName is missing, the concatenation shows the text "null".
		itemText.setText(""
				+ ((Map) getChild(groupPosition, childPosition))
						.get("functionName"));
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return ((List) this.children.get(groupPosition)).size();
	}

	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition);
	}

	public int getGroupCount() {
		return this.groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		FunctionGroupHolder holder;
		if (convertView == null) {
			holder = new FunctionGroupHolder(this);
			convertView = inflater.inflate(LayoutResources.anxin_group, null);
			holder.groupText = ((TextView) convertView
					.findViewById(IdResources.group));
			holder.groupText.setTextSize(15.0F);
			convertView.setTag(holder);
		} else {
			holder = (FunctionGroupHolder) convertView.getTag();
		}

		holder.groupText
				.setText(""
						+ ((Map) getGroup(groupPosition)).get("functionName"));
		return convertView;
	}

	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
