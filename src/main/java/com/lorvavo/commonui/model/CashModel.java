/*
 * Sends cash requests to three POST endpoints: rule, submit and a WeChat variant. Each applies the
 * stored user token through setPm, puts the caller's map as one JSON string under "request", and
 * posts it via setModel, returning the handle.
 */
package com.lorvavo.commonui.model;

import android.content.Context;

import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.NetworkBaseModel;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.Map;

public class CashModel extends NetworkBaseModel {

	public CashModel(Context context){this.context=context;}

	public RequestHandle rule(Map<String, String> paramsMap, ResponseHandler res) {
		// The token is fetched on every call, so a login or logout between calls takes effect
		// without rebuilding the model.
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		pm.add("request", map2JSON(paramsMap));
		return setModel(pm,"https://api.service.example/cash/rule",res).post();
	}
	public RequestHandle submit(Map<String, String> paramsMap, ResponseHandler res) {
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		pm.add("request", map2JSON(paramsMap));
		return setModel(pm,"https://api.service.example/cash/do",res).post();
	}
	public RequestHandle dowechat(Map<String, String> paramsMap, ResponseHandler res) {
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		pm.add("request", map2JSON(paramsMap));
		return setModel(pm,"https://api.service.example/cash/dowechat",res).post();
	}

}
