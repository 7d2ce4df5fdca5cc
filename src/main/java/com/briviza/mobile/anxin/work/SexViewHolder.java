/*
 * Caches the text view of one sex row for view reuse.
 */
package com.briviza.mobile.anxin.work;

import android.widget.TextView;

class SexViewHolder {
    final SexAdapter adapter;

    TextView label;

    SexViewHolder(SexAdapter adapter) {
        this.adapter = adapter;
    }
}
