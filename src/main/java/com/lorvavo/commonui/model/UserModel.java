/*
 * Wraps the account endpoints: SMS code send and check, registration, logins, third-party binding,
 * password and mobile changes, profile edits, home page, favorites, balance and Alipay
 * authorization. Every method first applies the stored token through setPm. It then builds
 * RequestParams with a single "request" field holding the JSON form of its parameters, and posts
 * it via setModel, returning the handle. Methods with fixed arguments build their own HashMap.
 * Those taking a caller's map use map2JSON(map, true) and send no "request" field when the map is
 * null.
 */
package com.lorvavo.commonui.model;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.lorvavo.baseuilibrary.utils.UserUtils;
import com.lorvavo.httplibrary.model.NetworkBaseModel;
import com.lorvavo.httplibrary.model.ResponseHandler;

import java.util.HashMap;
import java.util.Map;

public class UserModel extends NetworkBaseModel {
	String screen = "1";

	public UserModel(Context context){this.context=context;}

	/**
	 * Sends all four values in one JSON string; none are checked here, so an empty mobile or a
	 * null uuid reaches the server as given.
	 */
	public RequestHandle sendsmsverifycode(String mobile, String image_verifycode, String uuid,String action,  ResponseHandler res) {
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		map.put("image_verifycode", image_verifycode);
		map.put("uuid", uuid);
		map.put("action", action);
		pm.add("request", map2JSON(map));
		return setModel(pm, "https://api.service.example/index/verifycode",res).post();
	}
	/**
	 * Posts to the verification endpoint, which is separate from register; register sends the
	 * verify_code again itself.
	 */
	public RequestHandle checksmsverifycode(String mobile, String verify_code, String action, ResponseHandler res) {
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		map.put("verify_code", verify_code);
		map.put("action", action);
		pm.add("request", map2JSON(map));
		return setModel(pm, "https://api.service.example/index/verification",res).post();
	}
	public RequestHandle register(String mobile, String verify_code, String password, ResponseHandler res) {
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		map.put("verify_code", verify_code);
		map.put("password", password);
		pm.add("request", map2JSON(map));
		return setModel(pm, "https://api.service.example/user/register",res).post();
	}
	/**
	 * Same endpoint and fields as the three-argument register plus gender; a null gender is still
	 * put into the map.
	 */
	public RequestHandle register(String mobile, String verify_code, String password, String gender, ResponseHandler res) {
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		map.put("verify_code", verify_code);
		map.put("password", password);
		map.put("gender", gender);
		pm.add("request", map2JSON(map));
		return setModel(pm, "https://api.service.example/user/register",res).post();
	}
	public RequestHandle forgetpassword(String mobile,String password,  ResponseHandler res) {
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		map.put("password", password);
		pm.add("request", map2JSON(map));
		return setModel(pm, "https://api.service.example/user/forgetpassword",res).post();
	}
	public RequestHandle login(String mobile, String password, ResponseHandler res) {
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		map.put("password", password);
		pm.add("request", map2JSON(map));
		return setModel(pm, "https://api.service.example/user/login",res).post();
	}
	/**
	 * Hits the same login endpoint as login, but adds the SMS code under verify_code, so the
	 * server receives three fields instead of two.
	 */
	public RequestHandle loginConfirm(String mobile, String password,String msg, ResponseHandler res) {
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		map.put("password", password);
		map.put("verify_code", msg);
		pm.add("request", map2JSON(map));
		return setModel(pm, "https://api.service.example/user/login",res).post();
	}
	/**
	 * Posts two binding fields to otherlogin, while the map overload below posts whatever the
	 * caller supplies to the separate sociallogin endpoint.
	 */
	public RequestHandle otherlogin(String bind_account_type,String bind_account_value,ResponseHandler res){
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		Map<String, String> map = new HashMap<String,String>();
		map.put("bind_account_type",bind_account_type);
		map.put("bind_account_value",bind_account_value);
		pm.add("request", map2JSON(map));
		return setModel(pm,"https://api.service.example/user/otherlogin",res).post();
	}
	public RequestHandle otherlogin(Map<String,String> params,ResponseHandler res){
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		pm.add("request", map2JSON(params));
		return setModel(pm,"https://api.service.example/user/sociallogin",res).post();
	}
	public RequestHandle logout(String uid,ResponseHandler res){
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		Map<String, String> map = new HashMap<String,String>();
		map.put("uid",uid);
		pm.add("request", map2JSON(map));
		return setModel(pm,"https://api.service.example/user/logout",res).post();
	}
	public RequestHandle modifypassword(String uid,String old_password,String new_password,ResponseHandler res){
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		Map<String, String> map = new HashMap<String,String>();
		map.put("uid",uid);
		map.put("old_password",old_password);
		map.put("new_password",new_password);
		pm.add("request", map2JSON(map));
		return setModel(pm,"https://api.service.example/user/modifypassword",res).post();
	}
	/**
	 * Same three fields as checksmsverifycode, but posted to the quickly endpoint.
	 */
	public RequestHandle quickly(String mobile, String verify_code, String action, ResponseHandler res) {
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		map.put("verify_code", verify_code);
		map.put("action", action);
		pm.add("request", map2JSON(map));
		return setModel(pm, "https://api.service.example/user/quickly",res).post();
	}
	/**
	 * Sends six fields in one request: the third-party account type and value, plus the mobile,
	 * action, SMS code and password.
	 */
	public RequestHandle bindmobile(String bind_account_type, String bind_account_value,String mobile,String action,String verify_code ,String password,ResponseHandler res) {
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		Map<String, String> map = new HashMap<String, String>();
		map.put("bind_account_type", bind_account_type);
		map.put("bind_account_value", bind_account_value);
		map.put("mobile", mobile);
		map.put("action", action);
		map.put("verify_code", verify_code);
		map.put("password", password);
		pm.add("request", map2JSON(map));
		return setModel(pm, "https://api.service.example/user/bindmobile",res).post();
	}
	/**
	 * Takes a raw Map, so keys and values are not type-checked at compile time; a null map posts
	 * with no "request" field.
	 */
	public RequestHandle bindThird(Map paramMap, ResponseHandler res){
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		if(paramMap!=null){
			pm.add("request", map2JSON(paramMap,true).toJSONString());
		}
		return setModel(pm, "https://api.service.example/user/bind",res).post();

	}
	/**
	 * The map is built locally, so the null check always passes and the "request" field is always
	 * sent.
	 */
	public RequestHandle modifymobile(String uid, String password,String mobile,ResponseHandler res) {
		setPm(UserUtils.getToken(context));
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("uid",uid);
		paramMap.put("password",password);
		paramMap.put("mobile",mobile);
		RequestParams pm = new RequestParams();
		if(paramMap!=null){
			pm.add("request", map2JSON(paramMap,true).toJSONString());
		}
		return setModel(pm, "https://api.service.example/user/modifymobile",res).post();

	}
	/**
	 * Both modify overloads post to the same endpoint. This one always sends all four keys, null
	 * values included, while the map overload sends only what the caller put in.
	 */
	public RequestHandle modify(String uid,String username,String gender,String introduce,ResponseHandler res){
		setPm(UserUtils.getToken(context));
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("uid",uid);
		paramMap.put("username",username);
		paramMap.put("gender",gender);
		paramMap.put("introduce",introduce);
		RequestParams pm = new RequestParams();
		if(paramMap!=null){
			pm.add("request",map2JSON(paramMap,true).toJSONString());
		}
		return setModel(pm, "https://api.service.example/user/modify",res).post();
	}
	public RequestHandle modify(Map<String,String> paramMap,ResponseHandler res){
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		if(paramMap!=null){
			pm.add("request",map2JSON(paramMap,true).toJSONString());
		}
		return setModel(pm, "https://api.service.example/user/modify",res).post();
	}
	/**
	 * Caller-supplied map posted to the user home endpoint; with a null map the POST has no
	 * "request" field.
	 */
	public RequestHandle getMyPageInfo(Map<String, String> paramMap, ResponseHandler res){
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		if(paramMap!=null){
			pm.add("request", map2JSON(paramMap,true).toJSONString());
		}
		return setModel(pm, "https://api.service.example/user/home",res).post();

	}
	/**
	 * Posts to the favorite list endpoint under the same map-or-nothing rule as getMyPageInfo.
	 */
	public RequestHandle list(Map<String,String> paramMap,ResponseHandler res){
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		if(paramMap!=null){
			pm.add("request",map2JSON(paramMap,true).toJSONString());
		}
		return setModel(pm, "https://api.service.example/favorite/list",res).post();

	}
	/**
	 * Raw-Map variant for the balance endpoint; alipayauth below follows the identical pattern for
	 * the Alipay auth endpoint.
	 */
	public RequestHandle setbalance(Map paramMap,ResponseHandler res){
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		if(paramMap!=null){
			pm.add("request",map2JSON(paramMap,true).toJSONString());
		}
		return setModel(pm, "https://api.service.example/user/setbalance",res).post();

	}
	public RequestHandle alipayauth(Map paramMap,ResponseHandler res){
		setPm(UserUtils.getToken(context));
		RequestParams pm = new RequestParams();
		if(paramMap!=null){
			pm.add("request",map2JSON(paramMap,true).toJSONString());
		}
		return setModel(pm, "https://api.service.example/alipay/auth",res).post();

	}
	/**
	 * Adds a value only when it is a JSONObject or a non-empty String, putting the object as is
	 * and the string as text. Null, empty strings and every other type are skipped without notice.
	 */
	private void addParams(RequestParams pm,String key,Object value){
		if(value!=null){
			if(value instanceof JSONObject){
				pm.put(key,value);
			}else if(value instanceof String && !TextUtils.isEmpty((String)value)){
				pm.add(key,(String)value);
			}
		}
	}
}
