/*
 * Sends message requests for the system message list, the booking message list, the message count
 * and marking messages as read. Each is a POST carrying the caller's map as JSON under "request".
 * All four methods share one shape: they pass the token from UserUtils.getToken to setPm, build
 * the JSON with the boolean map2JSON overload and serialize it, then call setModel(...).post() and
 * return the handle.
 */
package com.lorvavo.golf.model;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.NetworkBaseModel;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.Map;

/**
 * Description: 消息类
 */
public class MessageModel extends NetworkBaseModel {


    /**
     * Stores the context that each request uses to look up the current token.
     */
    public MessageModel(Context context) {
        this.context = context;
    }

    /**
     * 系统消息列表
     */
    public RequestHandle system(Map<String, String> paramMap,
                                ResponseHandler res) {
        // The token is fetched again on every call, so a change of user between calls is picked
        // up.
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        // With a null map the JSON step is skipped and the POST goes out with no "request" field.
        if (paramMap != null)
            requestParams
                    .add("request", map2JSON(paramMap, true).toJSONString());
        return setModel(requestParams, "https://api.golf.example/message/lists", res).post();
    }

    /**
     * 预约信息列表
     */
    public RequestHandle order(Map<String, String> paramMap,
                               ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams
                    .add("request", map2JSON(paramMap, true).toJSONString());
        return setModel(requestParams, "https://api.golf.example/message/order", res).post();
    }


    /**
     * 消息数量
     */
    public RequestHandle count(Map<String, String> paramMap,
                               ResponseHandler res) {
        // The count request has the same body shape as the list requests; only the endpoint
        // differs.
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams
                    .add("request", map2JSON(paramMap, true).toJSONString());
        return setModel(requestParams, "https://api.golf.example/message/count", res).post();
    }


    /**
     * 标记已读接口
     */
    public RequestHandle read(Map<String, String> paramMap,
                              ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams
                    .add("request", map2JSON(paramMap, true).toJSONString());
        return setModel(requestParams, "https://api.golf.example/message/read", res).post();
    }
}
