/*
 * Lists the public chat groups from the Easemob server and lets the user join one by tapping it.
 * onCreate wires the views and starts the first fetch. getGroupList fetches on a background thread
 * and passes either the list or the error message back to the UI thread: a GroupsAdapter is
 * attached, or initGroupsException shows the retry prompt, whose listener calls getGroupList
 * again. Tapping a row runs addToGroup, which reads the group from the server, applies to
 * members-only groups or joins open ones, and opens ChatActivity for a joined group.
 */
package com.briviza.mobile.weiquan.chat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.base.BaseActivity;
import com.briviza.mobile.weiquan.chat.widget.PromptView;
import com.briviza.mobile.weiquan.log.DebugLog;

import java.util.List;

/**
 * 公开的群聊列表
 */
public class PublicGroupsActivity extends BaseActivity implements View.OnClickListener {
      
    /**
     * Shown while a fetch is running and hidden on both the success path and the failure path.
     */
    private ProgressBar pb;
    private ListView listView;
    /**
     * Replaced by a new instance on every successful fetch; the item click listener reads from it.
     */
    private GroupsAdapter adapter;
    private EditText query;
    private ImageButton clearSearch;
    private PromptView promptView;

    private AppContext appContext;

    /**
     * Lets the retry prompt start a fresh fetch, which resets the prompt to its content state.
     */
    private View.OnClickListener retryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getGroupList();
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_public_groups);

        appContext = AppContext.getInstance();

        ImageView back = (ImageView) findViewById(R.id.chat_commom_back);
        back.setOnClickListener(this);

        pb = (ProgressBar) findViewById(R.id.progressBar);
        listView = (ListView) findViewById(R.id.list);
        promptView = (PromptView) findViewById(R.id.promptView);
        // The retry listener must be set before the first fetch, because a failed fetch can show
        // the retry prompt.
        promptView.setRetryListener(retryListener);
        getGroupList();

    }

    /**
     * 获取群列表
     */
    private void getGroupList() {
        // Puts the prompt back to content first, so that a retry after a failure does not leave
        // the retry view on top of the list.
        promptView.showContent();
        pb.setVisibility(View.VISIBLE);
        // The server call blocks, so it runs off the UI thread; every view change after it is
        // posted back with runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    final List<EMGroupInfo> groupsList = EMGroupManager
                            .getInstance().getAllPublicGroupsFromServer();

                    runOnUiThread(new Runnable() {
                                      public void run() {
                                          pb.setVisibility(View.INVISIBLE);
                                          // A new adapter is built over the returned list on each
                                          // fetch, so a retry fully replaces the previous rows.
                                          adapter = new GroupsAdapter(PublicGroupsActivity.this, 1,
                                                  groupsList);
                                          listView.setAdapter(adapter);
                                          // The listener reads the item from the adapter field,
                                          // which at click time is the most recent adapter.
                                          listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                              @Override
                                              public void onItemClick(
                                                      AdapterView<?> parent,
                                                      View view, int position, long id) {
                                                  //直接加入群聊
                                                  addToGroup(adapter.getItem(position));
                                              }

                                          });
                                      }
                                  }

                    );
                } catch (final EaseMobException e) {
                    // The message is captured here so the UI-thread runnable can pass it to
                    // initGroupsException.
                    String errorMsg = e.getMessage();
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            initGroupsException(errorMsg);
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获取群列表失败处理
     *
     * @param errorMsg
     */
    private void initGroupsException(String errorMsg) {
        // A failed fetch always hides the spinner and ends on the retry prompt; the message only
        // decides what is done before that.
        pb.setVisibility(View.INVISIBLE);
        //连接聊天服务器失败
        if (!TextUtils.isEmpty(errorMsg)) {
            // A message containing "Not connected to server" only shows a network toast. Any other
            // non-empty message starts a new chat login for the current user. An empty or null
            // message does neither.
            if (errorMsg.contains("Not connected to server")) {
                Toast.makeText(this, "链接聊天服务器失败，请检查网络...", Toast.LENGTH_SHORT).show();
            } else {
                //重新登录聊天服务器
                ChatHelp chatHelp = ChatHelp.getInstance(appContext);
                chatHelp.loginToChat(appContext.getCurrentUserId());
            }
        }
        promptView.showRetry();
        DebugLog.w(TAG, "获取群列表失败：" + errorMsg);
    }

    /**
     * 加入群聊
     *
     * @param emGroupInfo
     */
    public void addToGroup(final EMGroupInfo emGroupInfo) {
        // A null item is logged and ignored, so no dialog or thread is started.
        if (emGroupInfo == null) {
            DebugLog.w(TAG, "~~~emGroupInfo==null");
            return;
        }
        // The dialog stays up until the worker posts either a success or a failure, and both paths
        // dismiss it.
        final ProgressDialog pd = new ProgressDialog(this);
        pd.setMessage("正在发送请求...");
        pd.setCanceledOnTouchOutside(false);
        pd.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    String groupid = emGroupInfo.getGroupId();
                    // 如果是membersOnly的群，需要申请加入，不能直接join
                    final EMGroup group = EMGroupManager.getInstance().getGroupFromServer(groupid);
                    // The group is read from the server first, because members-only groups take a
                    // join request instead of a direct join.
                    if (group.isMembersOnly())
                        EMGroupManager
                                .getInstance()
                                .applyJoinToGroup(groupid,
                                        "求加入");
                    else
                        EMGroupManager.getInstance().joinGroup(groupid);

                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            // Reuses the same members-only flag, so the message always matches the
                            // call that was made: a request sent, or a group joined.
                            if (group.isMembersOnly()) {
                                Toast.makeText(PublicGroupsActivity.this,
                                        "发送请求成功，等待群主同意", Toast.LENGTH_SHORT).show();
                                DebugLog.i(TAG, "~~~发送请求成功，等待群主同意");
                            } else {
                                Toast.makeText(PublicGroupsActivity.this, "加入群聊成功", Toast.LENGTH_SHORT)
                                        .show();
                                DebugLog.i(TAG, "~~~加入群聊成功");
                                Intent intent = new Intent(PublicGroupsActivity.this,
                                        ChatActivity.class);
                                // Only a direct join opens the chat; it passes chatType 2 and the
                                // joined group's id to ChatActivity.
                                intent.putExtra("chatType", 2);
                                intent.putExtra("groupId", groupid);
                                startActivityForResult(intent, 0);
                            }
                        }
                    });
                } catch (final EaseMobException e) {
                    e.printStackTrace();
                    // Any Easemob failure, whether in the lookup or in the join, ends here and
                    // shows the exception message.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            pd.dismiss();
                            Toast.makeText(PublicGroupsActivity.this, "加入群聊失败：" + e.getMessage(), Toast.LENGTH_SHORT)
                                    .show();
                            DebugLog.i(TAG, "~~~加入群聊失败" + e.getMessage());
                        }
                    });
                }
            }
        }).start();
    }

    public void back(View view) {
        finish();
    }

    /**
     * Shows one row per public group with only its name. getView inflates chat_row_group itself
     * and reuses convertView when the list supplies one.
     */
    private class GroupsAdapter extends ArrayAdapter<EMGroupInfo> {

        private LayoutInflater inflater;

        public GroupsAdapter(Context context, int res, List<EMGroupInfo> groups) {
            super(context, res, groups);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.chat_row_group, null);
            }
            ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getGroupName());
            return convertView;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button id is handled, and it closes the activity.
        switch (v.getId()) {
            case R.id.chat_commom_back:
                finish();
                break;

            default:
                break;
        }
    }
}
