/*
 * Describes the Volley request for one group's information; it builds a GET string request to the
 * group-info URL from the stored user and group ids.
 */
package com.briviza.mobile.weiquan.chat.task;

import com.android.volley.Request;
import com.android.volley.core.RequestInterface;
import com.android.volley.request.StringRequest;
import com.briviza.mobile.weiquan.bean.Result;
import com.briviza.mobile.weiquan.constants.Config;

public class GroupInfosRequest extends RequestInterface<String,Result>{

    String user_id;
    String group_id;
    public GroupInfosRequest(String user_id,String group_id){
        this.user_id = user_id;
        this.group_id = group_id;
    }

    @Override
    public Request<String> create() {
        // The response is delivered through the listener that useInterfaceListener supplies.
        return new StringRequest(Request.Method.GET, Config.getGroupInfosUrl(user_id,group_id),useInterfaceListener());
    }
}
