/*
 * Displays a list of sex codes in an adapter view. Code "1" shows the first fixed label and any
 * other value shows the second, in both the closed view and the dropdown. Row views are inflated
 * once, and their text view is cached in a SexViewHolder tag for reuse.
 */
package com.briviza.mobile.anxin.work;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class SexAdapter extends BaseAdapter {
    /**
     * Entries are compared with equals against the String "1", so an Integer 1 would show the
     * second label.
     */
    private List items;

    private LayoutInflater inflater;

    public SexAdapter(Activity context, List items) {
        this.items = items;
        this.inflater = context.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return items==null ? 0 : items.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every position; readers use the list they
     * passed in, as SexItemClickListener does.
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
            // The closed view reuses the salary row layout.
            convertView=inflater.inflate(LayoutResources.anxin_salary_item, null);
            SexViewHolder vh=new SexViewHolder(this);
            vh.label=(TextView)convertView.findViewById(IdResources.text);
            convertView.setTag(vh);
        }
        SexViewHolder vh=(SexViewHolder)convertView.getTag();
        if ("1".equals(items.get(position))){
            vh.label.setText("\u7537");
        }else{
            vh.label.setText("\u5973");
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView==null){
            convertView=inflater.inflate(LayoutResources.anxin_sex_spinner_item_dropdown, null);
            SexViewHolder vh=new SexViewHolder(this);
            vh.label=(TextView)convertView.findViewById(IdResources.text);
            convertView.setTag(vh);
        }
        SexViewHolder vh=(SexViewHolder)convertView.getTag();
        if ("1".equals(items.get(position))){
            vh.label.setText("\u7537");
        }else{
            vh.label.setText("\u5973");
        }
        return convertView;
    }
}
