/*
 * Issues order and booking POSTs: listing, removing, cancelling, confirming and commenting on
 * orders, plus commenting on, listing and checking the status of bookings. Each method reads the
 * current token into setPm. When the map is present, it puts the string produced by
 * map2JSON(paramMap) into the single "request" field. It then passes that, its fixed endpoint and
 * the caller's ResponseHandler to setModel(...).post() and returns the RequestHandle.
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
 * Description: 订单类
 */
public class OrderModel extends NetworkBaseModel {

    String screen = "1";

    /**
     * Keeps the context so that each request can fetch the current token.
     */
    public OrderModel(Context context) {
        this.context = context;
    }

    /**
     * 订单列表
     */
    public RequestHandle orderList(Map<String, String> paramMap,
                                   ResponseHandler res) {
        // The token is read fresh on every call instead of being cached.
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        // This map2JSON overload yields a String, which is what RequestParams.add takes, so no
        // separate serialize step is needed. A null map sends no "request" field.
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/orders/lists", res).post();
    }

    /**
     * 删除订单
     */
    public RequestHandle remove(Map<String, String> paramMap,
                                ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/orders/remove", res).post();
    }

    /**
     * 取消未支付订单
     */
    public RequestHandle cancel(Map<String, String> paramMap,
                                ResponseHandler res) {
        // Which order is cancelled depends entirely on the keys the caller puts in the map;
        // nothing else identifies it.
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/orders/cancel", res).post();
    }

    /**
     * 确认订单
     */
    public RequestHandle confirm(Map<String, String> paramMap,
                                 ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/orders/confirm", res).post();
    }


    /**
     * 订单评论
     */
    public RequestHandle comment(Map<String, String> paramMap,
                                 ResponseHandler res) {
        // The comment's content and target travel only in the map, as flat string values.
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/orders/comment", res).post();
    }


    /**
     * 约球评论接口
     */
    public RequestHandle submit(Map<String, String> paramMap,
                                ResponseHandler res) {
        // Same body shape as comment, but it is posted to the comment-submission endpoint for
        // bookings instead of the orders endpoint.
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/comment/submit", res).post();
    }


    /**
     * 约球列表接口
     */
    public RequestHandle release(Map<String, String> paramMap,
                                 ResponseHandler res) {
        // This posts to the user-scoped booking list endpoint, which is a different endpoint from
        // the one CourtModel.release posts to.
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/user/release", res).post();
    }

    /**
     * 约球状态接口
     */
    public RequestHandle releasestatus(Map<String, String> paramMap,
                                       ResponseHandler res) {
        // The status query carries only the map's fields, so the booking it refers to must be
        // identified by a key in the map.
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/release/status", res).post();
    }

}
