/*
 * Opens the dialer with the map's "telephone" value as a tel: number, started from the held
 * activity; ACTION_DIAL only fills in the number and leaves placing the call to the user.
 */
package com.briviza.mobile.anxin.work;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.Map;

class DialClickListener implements View.OnClickListener {
	final AnxinCustomerServiceActivity activity;
	final Map info;

	DialClickListener(AnxinCustomerServiceActivity activity, Map info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.get("telephone"))));
	}
}
