// Not written yet: stands in until its issue (see README)
package com.briviza.mobile.weiquan.find;

import android.app.Activity;

public class DiscoverScoreActivity extends Activity {
}
