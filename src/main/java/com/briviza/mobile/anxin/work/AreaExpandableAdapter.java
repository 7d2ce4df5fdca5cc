/*
 * Feeds a two-level expandable list from parallel lists: groups holds one map per group, and
 * children holds, at the same index, the list of child maps for that group. Both levels show the
 * map's "areaName" value as their text. Group rows keep their title view in an AreaGroupHolder
 * stored as the view tag. Child rows look up their text view on every bind. Positions double as
 * ids.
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

public class AreaExpandableAdapter extends BaseExpandableListAdapter {


    private Context context;
    private List groups;
    /**
     * Indexed like groups. Each element is the List of child maps for that group, or null for a
     * group with no rows.
     */
    private List children;
    private LayoutInflater inflater;

    public AreaExpandableAdapter(Context context, List groups, List children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null entry counts as zero children, but children must still have an element at
        // groupPosition, because get runs before the null check.
        return children.get(groupPosition) == null ? 0 : ((List) children.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((List) children.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so group 3 has id 3, and child 3 of any group also has id 3.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        AreaGroupHolder holder;
        // A view being bound for the first time is inflated once, and its TextView is cached in
        // the tag, so later binds skip findViewById.
        if (convertView == null) {
            holder = new AreaGroupHolder(this);
            convertView = inflater.inflate(LayoutResources.anxin_group, null);
            holder.titleView = (TextView) convertView.findViewById(IdResources.group);
            holder.titleView.setTextSize(15f);
            convertView.setTag(holder);
        } else {
            holder = (AreaGroupHolder) convertView.getTag();
        }
        // Prefixing "" turns any value into text: a numeric areaName of 12 shows as "12", and a
        // missing key shows as "null".
        holder.titleView.setText("" + ((Map) getGroup(groupPosition)).get("areaName"));
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(LayoutResources.anxin_item, null);
        }
        // Child rows keep no holder, so the view lookup and the text size are redone on every
        // bind, recycled views included.
        TextView item = (TextView) convertView.findViewById(IdResources.item);
        item.setTextSize(13f);
        String text = "" + ((Map) getChild(groupPosition, childPosition)).get("areaName");
        item.setText(text);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
