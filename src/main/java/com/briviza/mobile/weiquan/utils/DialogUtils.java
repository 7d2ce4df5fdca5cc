/*
 * Shows a rating prompt whose message fills the str_rate_message format with the app's name.
 */
package com.briviza.mobile.weiquan.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.briviza.mobile.anxin.R;

public class DialogUtils {

	/**
	 * The context must be able to host a dialog window, such as an Activity, because the builder
	 * and the rating action both use it.
	 */
	public static void showRateDialog(final Context context) {
		String appName = context.getString(R.string.app_name);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(R.string.str_rate_title);
		builder.setIcon(android.R.drawable.ic_dialog_info);
		// getString with an argument puts appName into the placeholder of the str_rate_message
		// string.
		builder.setMessage(context.getString(R.string.str_rate_message, appName));
		builder.setPositiveButton(R.string.str_rate_button_ok_text,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						JumpUtils.startWebRateAction(context);
						dialog.dismiss();
					}
				});
		builder.setNegativeButton(R.string.str_rate_button_cancel_text,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						JumpUtils.startWebRateAction(context);
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
}
