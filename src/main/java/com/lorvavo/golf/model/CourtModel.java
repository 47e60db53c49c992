/*
 * Builds and sends court, trip, booking, payment, order-confirmation and favorite requests, each
 * as a POST whose single form field "request" carries JSON made from the caller's map. Every
 * method reads the current token through UserUtils.getToken with the stored context and hands it
 * to setPm. It then passes the params, its fixed endpoint and the ResponseHandler to setModel,
 * calls post, and returns the RequestHandle to the caller. The release and both buy variants start
 * from the JSONObject form of the map and attach an extra JSON value before serializing it.
 */
package com.lorvavo.golf.model;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.NetworkBaseModel;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.Map;

/**
 * Description: 球场
 */
public class CourtModel extends NetworkBaseModel {

    String screen = "1";

    /**
     * The context is kept in the inherited field so that every request can look up the token of
     * the signed-in user.
     */
    public CourtModel(Context context) {
        this.context = context;
    }

    /**
     * 球场列表接口
     */
    public RequestHandle courtList(Map<String, String> paramMap,
                                   ResponseHandler res) {
        // The token is read on every call rather than cached, so a login or logout between
        // requests is reflected in the next request.
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        // With a null map no "request" field is added and the POST is still sent. This overload of
        // map2JSON yields a String, which is what RequestParams.add takes, so no separate
        // serialize step is needed.
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/court/lists", res).post();
    }

    /**
     * 球场详情
     */
    public RequestHandle info(Map<String, String> paramMap,
                              ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/court/info", res).post();
    }

    /**
     * 行程列表
     */
    public RequestHandle tourlists(Map<String, String> paramMap,
                                   ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/travel/lists", res).post();
    }

    /**
     * 球场设施接口
     */
    public RequestHandle facilities(Map<String, String> paramMap,
                                    ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/court/facilities", res).post();
    }


    /**
     * 便捷球场预定和约球
     */
    public RequestHandle release(Map<String, String> paramMap,
                                 JSONObject param, ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        // The param object is only attached inside this branch, so with a null map it is dropped
        // together with the map's fields.
        if (paramMap != null) {
            // The boolean overload of map2JSON returns a JSONObject rather than a string, which
            // lets the nested value be added before serializing.
            JSONObject jsonObject = map2JSON(paramMap, true);
            if (jsonObject != null)
                jsonObject.put("param", param);
            requestParams.add("request", jsonObject.toJSONString());
        }
        return setModel(requestParams, "https://api.golf.example/court/release", res).post();
    }

    /**
     * 组队，参团
     */
    public RequestHandle buy(Map<String, String> paramMap, JSONObject param,
                             ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null) {
            JSONObject jsonObject = map2JSON(paramMap, true);
            // The "param" key is only added when param is non-null, so a null param sends just the
            // map's fields.
            if (param != null)
                jsonObject.put("param", param);
            requestParams.add("request", jsonObject.toJSONString());
        }
        return setModel(requestParams, "https://api.golf.example/court/buy", res).post();
    }

    /**
     * 多人支付
     */
    public RequestHandle buy(Map<String, String> paramMap, JSONArray param,
                             ResponseHandler res) {
        // This overload posts to the same endpoint as the JSONObject overload, but the array goes
        // under "user" instead of "param". A bare null literal as the second argument would match
        // both overloads and fail to compile, so callers pass a typed variable.
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null) {
            JSONObject jsonObject = map2JSON(paramMap, true);
            if (param != null)
                jsonObject.put("user", param);
            requestParams.add("request", jsonObject.toJSONString());
        }
        return setModel(requestParams, "https://api.golf.example/court/buy", res).post();
    }

    /**
     * 确认订单页面接口
     */
    public RequestHandle infomation(Map<String, String> paramMap,
                                    ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        // Unlike courtList, the body is built through the JSONObject overload and serialized here.
        // A null map still leaves the request without a "request" field.
        if (paramMap != null)
            requestParams
                    .add("request", map2JSON(paramMap, true).toJSONString());
        return setModel(requestParams, "https://api.golf.example/court/infomation", res).post();
    }

    /**
     * 喜欢或取消喜欢球场/约球/行程
     */
    public RequestHandle favorite(Map<String, String> paramMap,
                                  ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams
                    .add("request", map2JSON(paramMap, true).toJSONString());
        return setModel(requestParams, "https://api.golf.example/favorite/submit", res).post();
    }
}
