/*
 * Requests share information for a uid and share type: the token is applied with setPm, both
 * values are packed into a JSON string under "request", and the result is posted to the share
 * endpoint, with the handler receiving the reply.
 */
package com.lorvavo.commonui.model;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.NetworkBaseModel;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.HashMap;
import java.util.Map;

public class ShareModel extends NetworkBaseModel {
	String screen = "1";

	public ShareModel(Context context){this.context=context;}

	public RequestHandle getshareinfo(String uid, String type, ResponseHandler res) {
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		map.put("type", type);
		pm.add("request", map2JSON(map));
		return setModel(pm, "https://api.service.example/index/share",res).post();
	}


}
