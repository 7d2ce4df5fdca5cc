/*
 * Turns a group-details JSON response into a ChatUserResult. Code 0 fills the user list from
 * "data", a nonzero code keeps only "msg", and a parse failure returns the result as filled so
 * far.
 */
package com.briviza.mobile.weiquan.chat.task;

import com.briviza.mobile.weiquan.chat.bean.ChatUserItem;
import com.briviza.mobile.weiquan.chat.bean.ChatUserResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatJsonUtils {
    public static ChatUserResult getGroupDetailsInfo(String content) {
        ChatUserResult userResult = new ChatUserResult();
        try {
            JSONObject mainJsonObject = new JSONObject(content);
            // A missing "code" reads as 0, so it is treated as success.
            int code = mainJsonObject.optInt("code");
            userResult.setCode(code);
            if (code == 0) {

                JSONArray dataJSONArray = mainJsonObject.optJSONArray("data");
                if (dataJSONArray != null) {
                    // Items are added into the list the result returns, rather than into a new
                    // list.
                    ArrayList<ChatUserItem> usetList = userResult.getUserList();
                    for (int i = 0; i < dataJSONArray.length(); i++) {
                        JSONObject itemJSONObject = dataJSONArray.optJSONObject(i);
                        ChatUserItem userItem = new ChatUserItem();
                        // Missing fields default to "". For example, the item {"userId":"7"} gives
                        // a user with userId "7" and every other field "".
                        userItem.setUserId(itemJSONObject.optString("userId",""));
                        userItem.setNick_name(itemJSONObject.optString("nick_name",""));
                        userItem.setUserName(itemJSONObject.optString("userName",""));
                        userItem.setPhotoPath(itemJSONObject.optString("photoPath",""));
                        userItem.setEasemob_id(itemJSONObject.optString("easemob_id",""));
                        usetList.add(userItem);
                    }

                }
            } else{
                userResult.setMsg(mainJsonObject.optString("msg"));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userResult;
    }
}
