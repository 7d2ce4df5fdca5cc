/*
 * Shows a chat group. The title comes from the chat SDK's local group found by the groupId extra,
 * and the members come from GroupInfosRequest on the background queue. MembersTask turns the
 * answer into a ChatUserResult inside Result's data. onSuccess shows the list when that code is 0
 * and toasts its msg otherwise. onFailure reveals the PromptView, and a click on it calls
 * loadMembers again.
 */
package com.briviza.mobile.weiquan.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.core.RequestManager;
import com.briviza.mobile.anxin.R;
import com.briviza.mobile.weiquan.app.AppContext;
import com.briviza.mobile.weiquan.app.ResultTask;
import com.briviza.mobile.weiquan.base.BaseActivity;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.callback.VolleyCallback;
import com.briviza.mobile.weiquan.chat.adapter.GroupDetailsAdapter;
import com.briviza.mobile.weiquan.chat.bean.ChatUserResult;
import com.briviza.mobile.weiquan.chat.task.ChatJsonUtils;
import com.briviza.mobile.weiquan.chat.task.GroupInfosRequest;
import com.briviza.mobile.weiquan.chat.widget.PromptView;
import com.easemob.chat.EMGroupManager;

/**
 * 群聊：the group's name (chat server) and its members (GroupInfosRequest); chatType 2 is a group.
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, VolleyCallback {
    private String groupId;
    private GroupDetailsAdapter adapter;
    private PromptView promptView;
    private RequestManager.RequestController mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_chat);

        groupId = getIntent().getStringExtra("groupId");
        mRequest = RequestManager.queue().useBackgroundQueue();

        findViewById(R.id.chat_commom_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.chat_title)).setText(EMGroupManager.getInstance().getGroup(groupId).getGroupName());
        // The grid adapter starts empty and gets its users only when onSuccess sets the list.
        adapter = new GroupDetailsAdapter(this, R.layout.chat_grid_member, 0, 0);
        ((GridView) findViewById(R.id.grid)).setAdapter(adapter);
        promptView = (PromptView) findViewById(R.id.promptView);
        // This activity is the retry listener, so onClick treats any view other than the back
        // button as a retry.
        promptView.setRetryListener(this);
        loadMembers();
    }

    private void loadMembers() {
        // Hides the retry prompt before each load, which clears the failed state that onFailure
        // showed.
        promptView.showContent();
        // The request carries the current user's id and the group id. The task name is empty, and
        // neither callback here reads it.
        mRequest.addRequest(new GroupInfosRequest(AppContext.getInstance().getCurrentUserId(), groupId),
                new MembersTask("", this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chat_commom_back) {
            finish();
        } else {
            loadMembers();
        }
    }

    @Override
    public void onSuccess(String taskName, Result result) {
        ChatUserResult users = (ChatUserResult) result.getData();
        // MembersTask never sets Result's own code, so Result.isSuccess would be false here;
        // success is read from the ChatUserResult code instead, where 0 means the list is present.
        if (users.getCode() == 0) {
            adapter.setUserList(users.getUserList());
        } else {
            Toast.makeText(this, users.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(String taskName, Exception exception) {
        promptView.showRetry();
    }

    private static class MembersTask extends ResultTask {

        public MembersTask(String taskName, VolleyCallback callback) {
            super(taskName, callback);
        }

        @Override
        public Result doInBackground(String content) {
            Result result = new Result();
            result.setData(ChatJsonUtils.getGroupDetailsInfo(content));
            return result;
        }
    }
}
