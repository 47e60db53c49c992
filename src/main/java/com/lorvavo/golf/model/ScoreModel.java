/*
 * Sends score requests: uploading scores, fetching score details, ranking by user and by
 * occupation, liking a score and viewing one user's scores. Each call sets the current token
 * through setPm, builds the "request" JSON from the caller's map, and posts it to a fixed endpoint
 * via setModel(...).post(), returning the handle. The two submit overloads hit the same endpoint.
 * The second nests a JSONArray under "info" alongside the map's fields.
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
 * Description: 成绩等
 */
public class ScoreModel extends NetworkBaseModel {

    /**
     * Keeps the context so that each call can look up the current token.
     */
    public ScoreModel(Context context) {
        this.context = context;
    }

    /**
     * 成绩上传
     */
    public RequestHandle submit(Map<String, String> paramMap,
                                ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        // This is the flat form: the map is serialized straight to a string, with no nested array.
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.golf.example/score/submit", res).post();
    }

    /**
     * 成绩上传
     */
    public RequestHandle submit(Map<String, String> paramMap, JSONArray ja,
                                ResponseHandler res) {
        // With a null map, both the map and the array are left out. With a null array, only the
        // map's fields are sent. A bare null for ja still resolves here, because the other submit
        // takes only two parameters.
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null) {
            // The boolean overload of map2JSON gives a JSONObject, so the array can be added
            // before serializing.
            JSONObject jsonObject = map2JSON(paramMap, true);
            if (ja != null)
                jsonObject.put("info", ja);
            requestParams.add("request", jsonObject.toJSONString());
        }
        return setModel(requestParams, "https://api.golf.example/score/submit", res).post();
    }


    /**
     * 成绩详情
     */
    public RequestHandle info(Map<String, String> paramMap,
                              ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        // A null map skips the body entirely, so the request then carries no "request" field.
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap, true).toJSONString());
        return setModel(requestParams, "https://api.golf.example/score/info", res).post();
    }


    /**
     * 按用户成绩排名
     */
    public RequestHandle rankingUser(Map<String, String> paramMap,
                                     ResponseHandler res) {
        // The two ranking calls differ only in endpoint; any paging or filter keys must be put in
        // paramMap by the caller.
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap, true).toJSONString());
        return setModel(requestParams, "https://api.golf.example/rank/user", res).post();
    }

    /**
     * 按职业成绩排名
     */
    public RequestHandle rankingOccupation(Map<String, String> paramMap,
                                           ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap, true).toJSONString());
        return setModel(requestParams, "https://api.golf.example/rank/occupation", res).post();
    }


    /**
     * 点赞
     */
    public RequestHandle zan(Map<String, String> paramMap,
                             ResponseHandler res) {
        // The liked score is identified only through the keys in paramMap; this method adds
        // nothing of its own.
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap, true).toJSONString());
        return setModel(requestParams, "https://api.golf.example/score/like", res).post();
    }


    /**
     * 查看用户成绩
     */
    public RequestHandle scoreuser(Map<String, String> paramMap,
                                   ResponseHandler res) {
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap, true).toJSONString());
        return setModel(requestParams, "https://api.golf.example/score/user", res).post();
    }


}
