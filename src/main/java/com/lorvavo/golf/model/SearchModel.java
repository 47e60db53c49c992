/*
 * Sends search, history, favorites, balance, pay-password check and complaint requests to the
 * app's API as POSTs that carry the token. It also sends a geocoding lookup of a place name to
 * Baidu's geocoder service. For the API calls, each method sets the current token via setPm and
 * adds the string from map2JSON(paramMap) as the "request" field when a map is given. It then
 * calls setModel(...).post() with its endpoint and the caller's handler, and returns the
 * RequestHandle. citySearch differs: its input travels in the query string and its params stay
 * empty.
 */
package com.lorvavo.golf.model;

import android.content.Context;
import android.net.Uri;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.NetworkBaseModel;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.Map;

/**
 * Description: 搜索模块
 */
public class SearchModel extends NetworkBaseModel {

    String screen = "1";

    /**
     * Keeps the context so that each call can fetch the current token.
     */
    public SearchModel(Context context) {
        this.context = context;
    }

    /**
     * 搜索接口
     */
    public RequestHandle search(Map<String, String> paramMap,
                                ResponseHandler res) {
        // The token is fetched on every call, so a change of user between calls is picked up.
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        // A null map leaves the request without a "request" field. The String from this map2JSON
        // overload goes in as is.
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/index/search", res).post();
    }

    /**
     * 查找用户接口
     */
    public RequestHandle searchUser(Map<String, String> paramMap,
                                    ResponseHandler res) {
        // The search criteria for users travel only as flat string values in the map.
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/user/search", res).post();
    }

    /**
     * 行程中心
     */
    public RequestHandle center(Map<String, String> paramMap,
                                ResponseHandler res) {
        // The trip-center call has the same body shape as the search calls; only its endpoint
        // differs.
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/his/center", res).post();
    }

    /**
     * 历史成绩
     */
    public RequestHandle score(Map<String, String> paramMap,
                               ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/his/score/", res).post();
    }

    /**
     * 历史评价
     */
    public RequestHandle comment(Map<String, String> paramMap,
                                 ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/his/comment/", res).post();
    }


    /**
     * 球场喜欢的
     */
    public RequestHandle courtFavorite(Map<String, String> paramMap,
                                       ResponseHandler res) {
        // courtFavorite and peopleFavorite post the same body shape to the same favorites-list
        // endpoint. What comes back depends only on the keys the caller puts in paramMap.
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/favorite/lists", res).post();
    }


    /**
     * 人喜欢的
     */
    public RequestHandle peopleFavorite(Map<String, String> paramMap,
                                        ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/favorite/lists", res).post();
    }

    /**
     * 用户余额
     */
    public RequestHandle balance(Map<String, String> paramMap,
                                 ResponseHandler res) {
        // The balance request carries only the token and the map's fields; the method itself adds
        // nothing else.
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/user/balance", res).post();
    }


    /**
     * 校验支付密码是否设置过
     */
    public RequestHandle checkPaypassword(Map<String, String> paramMap,
                                          ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/check/paypassword", res).post();
    }


    /**
     * 投诉
     */
    public RequestHandle complaint(Map<String, String> paramMap,
                                   ResponseHandler res) {
        // The complaint text and its target must both be given as string values in paramMap.
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/complaint/submit", res).post();
    }

    /**
     * 地址搜索
     */
    public RequestHandle citySearch(String city,
                                    ResponseHandler res) {
        // Uri.encode percent-encodes the place name so that spaces and non-ASCII characters
        // survive in the query string; for example, "San Jose" becomes "San%20Jose". Only the city
        // part of the URL is encoded.
        String url= "http://api.map.baidu.com/geocoder/v2/?output=json&ak=YOUR_BAIDU_AK&address="+Uri.encode(city);
        // setPm is called as in the other methods. The empty RequestParams means the POST carries
        // no form fields, so the address reaches the service only through the URL.
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        return setModel(requestParams, url, res).post();
    }
}
