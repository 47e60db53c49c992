/*
 * Sends the shared favorite toggle as a POST carrying the user's token, with the parameters packed
 * into one JSON string under the form field request.
 */
package com.lorvavo.baseuilibrary.module;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.NetworkBaseModel;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.Map;

/**
 * Calls shared by the modules.
 */
public class CommonModule extends NetworkBaseModel {

    public CommonModule(Context context) {
        this.context = context;
    }

    /**
     * 收藏/取消收藏 (keys uid, id, type)
     */
    public RequestHandle favorite(Map<String, String> paramMap, ResponseHandler res) {
        // The token is read fresh on every call.
        setPm(UserUtils.getToken(context));
        RequestParams requestParams = new RequestParams();
        // With a null map the POST goes out with no request field at all.
        if (paramMap != null)
            requestParams.add("request", map2JSON(paramMap));
        return setModel(requestParams, "https://api.service.example/favorite/submit", res).post();
    }
}
