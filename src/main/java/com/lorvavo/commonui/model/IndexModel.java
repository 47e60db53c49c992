/*
 * Issues general app requests: upgrade check, sign-in, feedback, advertisement and news info, each
 * a POST with the stored token applied first through setPm. Methods with fixed arguments build a
 * fresh map and send its JSON string under "request". feedback and info instead convert the
 * caller's map to a JSON object, and send no "request" field at all when the map is null.
 */
package com.lorvavo.commonui.model;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.NetworkBaseModel;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.HashMap;
import java.util.Map;

public class IndexModel extends NetworkBaseModel {

	public IndexModel(Context context){this.context=context;}


	/**
	 * All four values go into the map even when null and reach the upgrade endpoint as one JSON
	 * string.
	 */
	public RequestHandle upgrade(String type, String version, String channel, String category, ResponseHandler res) {
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("version", version);
		map.put("channel", channel);
		map.put("category", category);
		pm.add("request", map2JSON(map));
		return setModel(pm,"https://api.service.example/index/upgrade",res).post();
	}
	public RequestHandle signin(String uid, ResponseHandler res) {
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", uid);
		pm.add("request", map2JSON(map));
		return setModel(pm, "https://api.service.example/index/signin",res).post();
	}

	/**
	 * Uses the JSONObject form of map2JSON so the images array can be nested as a value rather
	 * than a string. Without a map the request carries no "request" field, so images alone are
	 * never sent.
	 */
	public RequestHandle feedback(Map<String, String> map,JSONArray images, ResponseHandler res) {
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		if(map!=null){
			JSONObject json = map2JSON(map,true);
			if(images!=null)
			json.put("images", images);

			pm.add("request",json.toJSONString());
		}
		return setModel(pm, "https://api.service.example/feedback/submit",res).post();
	}
	public RequestHandle advertisement(Map<String, String> paramsMap, ResponseHandler res) {
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		pm.add("request", map2JSON(paramsMap));
		return setModel(pm,"https://api.service.example/index/advertisement",res).post();
	}


	/**
	 * Same map-or-nothing rule as feedback, with no extra fields added.
	 */
	public RequestHandle info(Map<String, String> paramMap, ResponseHandler res) {
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		if(paramMap!=null){
			pm.add("request",map2JSON(paramMap,true).toJSONString());
		}
		return setModel(pm, "https://api.service.example/news/info",res).post();
	}
}
