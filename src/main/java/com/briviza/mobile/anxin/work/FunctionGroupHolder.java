/*
 * Keeps the group TextView cached in a view's tag by FunctionExpandableAdapter.
 */
package com.briviza.mobile.anxin.work;

import android.widget.TextView;

class FunctionGroupHolder {
	final FunctionExpandableAdapter owner;
	TextView groupText;

	FunctionGroupHolder(FunctionExpandableAdapter adapter) {
		owner = adapter;
	}
}
