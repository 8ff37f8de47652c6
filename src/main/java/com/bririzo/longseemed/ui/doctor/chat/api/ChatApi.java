/*
 * Builds GET requests for chat endpoints. Each method replaces the inherited baseRestApi with a
 * new request, adds one query parameter, and calls callApi with the callback given to the
 * constructor, so results arrive in that callback.
 */
package com.bririzo.longseemed.ui.doctor.chat.api;

import android.content.Context;

import com.lzy.okgo.model.HttpParams;
import com.bririzo.longseemed.httpv2.BaseRequestApi;
import com.bririzo.longseemed.httpv2.BaseRestApi;
import com.bririzo.longseemed.httpv2.RestApi;
import com.bririzo.longseemed.httpv2.SeverUrl;

import function.callback.ICallback1;

public class ChatApi extends BaseRequestApi {

    public ChatApi(Context act, ICallback1<BaseRestApi> callback) {
        super(act, callback);
    }

    /**
     * 获取群成员
     */
    public void getGroupMember(String groupId) {
        // Reassigning baseRestApi means the most recent call decides which request the field
        // holds.
        baseRestApi = new BaseRestApi(SeverUrl.GROUP_MEMBER, RestApi.HttpMethod.GET);
        HttpParams params = baseRestApi.requestHttpParams();
        params.put("groupId", groupId);
        baseRestApi.setRequestHttpParams(params);
        callApi(baseRestApi, this.callback);
    }
    
    public void getImInfo(String username){
    	baseRestApi = new  BaseRestApi(SeverUrl.GET_IM_USER_INFO,RestApi.HttpMethod.GET);
    	HttpParams params= baseRestApi.requestHttpParams();
    	params.put("username", username);
    	baseRestApi.setRequestHttpParams(params);
    	// Unlike getGroupMember, this passes an extra false argument to callApi.
    	callApi(false,baseRestApi,callback);
    }
}
