/*
 * Caches one gift row's four views in the row tag so MyGiftAdapter.getView skips repeated lookups.
 */
package com.briviza.mobile.anxin.work;

import android.widget.ImageView;
import android.widget.TextView;

public class GiftViewHolder {

  final MyGiftAdapter adapter;
  ImageView photoView;
  TextView timeView;
  TextView nameView;
  TextView contentView;

  public GiftViewHolder(MyGiftAdapter adapter) {
    this.adapter = adapter;
  }
}
