// Not written yet: stands in until its issue (see README)
package com.briviza.mobile.weiquan.chat;

import android.app.Activity;

public class ChatActivity extends Activity {
}
