/*
 * Holds a group row's title view, cached as the row tag by AreaExpandableAdapter.
 */
package com.briviza.mobile.anxin.work;

import android.widget.TextView;

class AreaGroupHolder {
    TextView titleView;
    final AreaExpandableAdapter adapter;

    AreaGroupHolder(AreaExpandableAdapter adapter) {
        this.adapter = adapter;
    }
}
