/*
 * Feeds a list of industry rows to an adapter view. Each row is a map with an industryName key,
 * and that name is shown as text both in the closed view and in the dropdown. Each row layout is
 * inflated once and its text view is cached in an IndustryViewHolder stored as the view's tag, so
 * recycled views skip the lookup.
 */
package com.briviza.mobile.anxin.work;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class IndustryAdapter extends BaseAdapter {
    /**
     * Public, so other code may replace the rows; getCount treats null as an empty list.
     */
    public  List items;

    LayoutInflater inflater;

    public IndustryAdapter(Activity activity,List items) {
        this.items = items;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return items==null ? 0 : items.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every position, so readers must take rows
     * from items directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        if (convertView==null){
            convertView=inflater.inflate(LayoutResources.anxin_salary_item, null);
            IndustryViewHolder vh=new IndustryViewHolder(this);
            vh.label=(TextView)convertView.findViewById(IdResources.text);
            convertView.setTag(vh);
        }
        // Recycled views already carry the holder set in the inflate branch. The name is joined to
        // an empty string, so a missing industryName key shows the text null.
        IndustryViewHolder vh=(IndustryViewHolder)convertView.getTag();
        if (position==0)
        {
            vh.label.setText(""+((Map) items.get(position)).get("industryName"));
        }
        else
        {
            vh.label.setText(""+((Map)items.get(position)).get("industryName"));
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            // The dropdown uses its own row layout but the same holder scheme and text.
            convertView=inflater.inflate(LayoutResources.anxin_sex_spinner_item_dropdown, null);
            IndustryViewHolder vh=new IndustryViewHolder(this);
            vh.label=(TextView)convertView.findViewById(IdResources.text);
            convertView.setTag(vh);
        }
        IndustryViewHolder vh=(IndustryViewHolder)convertView.getTag();
        if (position==0)
        {
            vh.label.setText(""+((Map) items.get(position)).get("industryName"));
        }
        else
        {
            vh.label.setText(""+((Map)items.get(position)).get("industryName"));
        }
        return convertView;
    }
}
