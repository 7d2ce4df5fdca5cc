/*
 * Lists a user's posts as rows with a date column beside a panel. Each row caches its two date
 * labels and the panel in a ViewHolder. On bind, the row's QuanItemModel goes to the panel, and
 * its add time becomes a day/month label through TimeUtils.
 */
package com.briviza.mobile.weiquan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.base.BaseListAdapter;
import com.briviza.mobile.weiquan.bean.QuanItemModel;
import com.briviza.mobile.weiquan.utils.TimeUtils;
import com.briviza.mobile.weiquan.widget.UIPanelView;

import java.util.Calendar;

public class PersonalAdapter extends BaseListAdapter<QuanItemModel,PersonalAdapter.ViewHolder>{

    public PersonalAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return inflater.inflate(R.layout.weiquan_person_list_item,parent,false);
    }

    @Override
    protected ViewHolder onCreateViewHolder(View convertView, int viewType) {
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.timeDay = (TextView) convertView.findViewById(R.id.personal_item_time_day);
        viewHolder.timeMonth = (TextView) convertView.findViewById(R.id.personal_item_time_month);
        viewHolder.mPanelView = (UIPanelView) convertView.findViewById(R.id.personal_listitem_container);
        return viewHolder;
    }

    @Override
    protected void onBindViewHolder(ViewHolder viewHolder, int position, int viewType) {
           QuanItemModel userModel = getItem(position);
           setTimeString(viewHolder,userModel.getAdd_time());
           viewHolder.mPanelView.updateView(userModel);
    }

    /**
     * Today and yesterday get a one-word label and hide the month view; any other date shows the
     * day of month and a month label. Each branch sets the month view's visibility because a
     * recycled row may still carry the state of an earlier one.
     */
    private void setTimeString(ViewHolder viewHolder,String timeString) {
        if (TimeUtils.isToday(timeString)) {
            viewHolder.timeDay.setText("今天");
            viewHolder.timeMonth.setVisibility(View.GONE);
        } else if (TimeUtils.isYesterday(timeString)) {
            viewHolder.timeDay.setText("昨天");
            viewHolder.timeMonth.setVisibility(View.GONE);
        } else {
            int date = TimeUtils.getDateField(timeString,Calendar.DATE);
            // Calendar.MONTH counts from 0, so a January date reads 0 here and is shown as 1月.
            int month = TimeUtils.getDateField(timeString,Calendar.MONTH)+1;
            viewHolder.timeDay.setText(date+"");
            viewHolder.timeMonth.setText(month+"月");
            viewHolder.timeMonth.setVisibility(View.VISIBLE);
        }
    }

    static class ViewHolder extends BaseListAdapter.ViewHolder{
        TextView timeDay;
        TextView timeMonth;
        UIPanelView mPanelView;
    }
}
