/*
 * Backs a list of gift records, each a map giving the gift photo, time, user name and a line
 * naming the kfman and the gift. setRecords replaces the list and appendRecords extends it, and
 * both notify the list view. getView recycles rows through a GiftViewHolder kept in the row's tag.
 */
package com.briviza.mobile.anxin.work;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Map;

public class MyGiftAdapter extends BaseAdapter {

  /**
   * Holds the very list passed to setRecords, so appendRecords adds into that caller's list.
   */
  private List records;
  private Activity activity;

  public MyGiftAdapter(Activity av) {
    activity = av;
  }

  public void setRecords(List result) {
    records = result;
    notifyDataSetChanged();
  }

  public void appendRecords(List result) {
    if (records == null) {
      setRecords(result);
    } else {
      records.addAll(result);
      notifyDataSetChanged();
    }
  }

  @Override public int getCount() {
    // Before any setRecords call the adapter reports zero rows.
    return records == null ? 0 : records.size();
  }

  @Override public Object getItem(int i) {
    return records.get(i);
  }

  @Override public long getItemId(int i) {
    return i;
  }

  @Override public View getView(int i, View view, ViewGroup viewGroup) {
    View ret = view;

    GiftViewHolder holder;
    // Only a new row inflates and looks up its views; a recycled row reuses the holder from its
    // tag, and all four fields are reset below.
    if (view == null) {
      holder = new GiftViewHolder(this);
      ret = LayoutInflater.from(activity).inflate(LayoutResources.anxin_my_gift_item, null);

      holder.photoView = (ImageView) ret.findViewById(IdResources.img);
      holder.timeView = (TextView) ret.findViewById(IdResources.time);
      holder.nameView = (TextView) ret.findViewById(IdResources.username);
      holder.contentView = (TextView) ret.findViewById(IdResources.content);

      ret.setTag(holder);
    } else {
      holder = (GiftViewHolder) ret.getTag();
    }

    Glide.with(activity)
        .load(((Map) records.get(i)).get("giftPhoto") + "")
        .into(holder.photoView);
    holder.timeView.setText(((Map) records.get(i)).get("createTime") + "");
    holder.nameView.setText(((Map) records.get(i)).get("userName") + "");
    holder.contentView.setText("送给" + ((Map) records.get(i)).get("kfmanName") + ((Map) records.get(i)).get("giftName"));


    return ret;
  }
}
