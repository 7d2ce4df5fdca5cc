/*
 * Base activity that removes the window title and offers toast helpers; showToastOrFallback shows
 * the fallback when the message is null or empty.
 */
package com.briviza.mobile.anxin.work;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

public class AnxinBaseActivity extends Activity {
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	public void showToastOrFallback(String msg, String fallback) {
		if(msg != null && msg.length() > 0) {
			showToast(msg);
		} else {
			showToast(fallback);
		}
	}
	
	/** 
	 * Called when the activity is first created. 
	 */  
	@Override  
	protected void onCreate(Bundle savedInstanceState) {
	    // Subclasses call setContentView after this returns, so the title feature is requested
	    // before content is set, as requestFeature requires.
	    super.onCreate(savedInstanceState);
	    // 去掉标题栏  
	    this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}
}
