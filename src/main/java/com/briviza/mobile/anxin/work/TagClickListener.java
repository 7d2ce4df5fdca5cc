/*
 * On a tag click, reads the tag map stored on the clicked TextView and starts a ClickTagTask that
 * posts the click and restyles that same view.
 */
package com.briviza.mobile.anxin.work;

import android.view.View;
import android.widget.TextView;

import java.util.Map;

class TagClickListener implements View.OnClickListener {
  final AnxinCustomerServiceActivity activity;
  Map tag;

  TagClickListener(AnxinCustomerServiceActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(View view) {
    tag = (Map) view.getTag();
    TextView textViewTag = (TextView) view;
    activity.loadTask =
        new ClickTagTask(this, textViewTag);
    activity.loadTask.execute("");
  }
}
