// Not written yet: stands in until its issue (see README)
package com.briviza.mobile.weiquan.activity;

import android.app.Activity;

public class PersonalActivity extends Activity {
}
