/*
 * Pairs one TextView with the SalaryAdapter given to the constructor.
 */
package com.briviza.mobile.anxin.work;

import android.widget.TextView;

class SalarySelectHolder {
	final SalaryAdapter owner;
	TextView text;

	SalarySelectHolder(SalaryAdapter adapter) {
		owner = adapter;
	}
}
