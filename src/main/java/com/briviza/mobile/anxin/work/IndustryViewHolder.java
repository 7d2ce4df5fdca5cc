/*
 * Caches the text view of one industry row so rebinding skips findViewById.
 */
package com.briviza.mobile.anxin.work;

import android.widget.TextView;

class IndustryViewHolder {
    final IndustryAdapter adapter;

    TextView label;

    IndustryViewHolder(IndustryAdapter adapter) {
        this.adapter = adapter;
    }
}
