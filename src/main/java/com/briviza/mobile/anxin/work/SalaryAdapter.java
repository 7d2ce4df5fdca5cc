/*
 * Shows salary range choices, turning each code in items into a display label in a single-text
 * row. A SalarySelectHolder keeps the row's TextView in the view tag.
 */
package com.briviza.mobile.anxin.work;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class SalaryAdapter extends BaseAdapter {

  /**
   * Items are compared with String.equals, so codes must be the strings "0" to "7"; an Integer 3
   * matches nothing.
   */
  public List items;
  LayoutInflater inflater;

  public SalaryAdapter(Activity activity, List items) {
    this.items = items;
    inflater = activity.getLayoutInflater();
  }

  @Override public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override public Object getItem(int position) {
    return null;
  }

  @Override public long getItemId(int position) {
    return 0;
  }

  @Override public View getView(int position, View view, ViewGroup vg) {
    SalarySelectHolder holder;

    // Only a new row is inflated; recycled rows reuse their holder.
    if (view == null) {
      holder = new SalarySelectHolder(this);
      view = inflater.inflate(LayoutResources.anxin_salary_item, null);
      holder.text = (TextView) view.findViewById(IdResources.text);
      view.setTag(holder);
    } else {
      holder = (SalarySelectHolder) view.getTag();
    }

    // Code "0" gets a label without figures and "7" an open-ended one. Any other code sets no
    // text, so a recycled row keeps its previous label.
    if ("0".equals(items.get(position))) {
      holder.text.setText("面议");
    } else if ("1".equals(items.get(position))) {
      holder.text.setText("1000 - 2000元");
    } else if ("2".equals(items.get(position))) {
      holder.text.setText("2000 - 3000元");
    } else if ("3".equals(items.get(position))) {
      holder.text.setText("3000 - 4000元");
    } else if ("4".equals(items.get(position))) {
      holder.text.setText("4000 - 6000元");
    } else if ("5".equals(items.get(position))) {
      holder.text.setText("6000 – 8000 元");
    } else if ("6".equals(items.get(position))) {
      holder.text.setText("8000 - 15000元");
    } else if ("7".equals(items.get(position))) {
      holder.text.setText("15000+");
    }

    return view;
  }
}
