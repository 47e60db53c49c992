/*
 * Builds the shared request headers for the HTTP client and prepares request models. A caller
 * first runs the three-argument setPm, which stores the context and adds device, OS, app-version
 * and token headers to the given client. The one-argument setPm adds the same headers to the
 * shared XDHttpClient.client, using the stored context. setModel then passes the params through
 * getSign and wraps them, with the context, URL and handler, into a Model. map2JSON turns string
 * maps into JSON, skipping empty values.
 */
package com.lorvavo.httplibrary.model;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.lorvavo.httplibrary.network.NetUtils;
import com.lorvavo.httplibrary.network.XDHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NetworkBaseModel {

    /**
     * Read by the one-argument setPm and by setModel; it stays null until the three-argument setPm
     * or a caller assigns it, and setPm then fails on getSystemService.
     */
    public Context context;

    public void setPm(String token) {
        Build bd = new Build();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        XDHttpClient.client.addHeader("os", "2");
        XDHttpClient.client.addHeader("version", "d1bd83a33f1a841ab7fda32449746cc4");
        XDHttpClient.client.addHeader("os", "2");
        XDHttpClient.client.addHeader("osver", "sdk:" + Build.VERSION.SDK_INT + ";android version:" + Build.VERSION.RELEASE);
        XDHttpClient.client.addHeader("devicemodel", bd.MODEL);//型号
        String deviceId = "";
        // The device id falls back in order: IMEI, then IMSI from NetUtils, then the Wi-Fi MAC
        // address, then Build.SERIAL, taking the first non-empty one.
        if (!TextUtils.isEmpty(tm.getDeviceId())) {
            //获取设备ID(IMEI)
            deviceId = tm.getDeviceId();
        } else if (!TextUtils.isEmpty(NetUtils.getDeviceImsi(context))) {
            //获取设备IMSI
            deviceId = NetUtils.getDeviceImsi(context);
        } else if (wifimanager.getConnectionInfo() != null && !TextUtils.isEmpty(wifimanager.getConnectionInfo().getMacAddress())) {
            //获取设备MAC：
            deviceId = wifimanager.getConnectionInfo().getMacAddress();
        } else {
            deviceId = bd.SERIAL;
        }
        XDHttpClient.client.addHeader("deviceid", deviceId);//设备ID
        XDHttpClient.client.addHeader("appver", NetUtils.getVersionName(context)); // 程序版本号
        // channel, sign and ts go out as empty strings.
        XDHttpClient.client.addHeader("channel", "");//渠道
        XDHttpClient.client.addHeader("sign", "");//签名
        XDHttpClient.client.addHeader("token", token);
        XDHttpClient.client.addHeader("ts", "");//执行时间
    }

    /**
     * Adds the same headers as the one-argument version, but to the client passed in, and records
     * context for later calls.
     */
    public void setPm(Context context, AsyncHttpClient client, String token) {
        this.context = context;
        Build bd = new Build();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifimanager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        client.addHeader("os", "2");
        client.addHeader("version", "d1bd83a33f1a841ab7fda32449746cc4");
        client.addHeader("os", "2");
        client.addHeader("osver", "sdk:" + Build.VERSION.SDK_INT + ";android version:" + Build.VERSION.RELEASE);
        client.addHeader("devicemodel", bd.MODEL);//型号
        String deviceId = "";
        if (!TextUtils.isEmpty(tm.getDeviceId())) {
            //获取设备ID(IMEI)
            deviceId = tm.getDeviceId();
        } else if (!TextUtils.isEmpty(NetUtils.getDeviceImsi(context))) {
            //获取设备IMSI
            deviceId = NetUtils.getDeviceImsi(context);
        } else if (wifimanager.getConnectionInfo() != null && !TextUtils.isEmpty(wifimanager.getConnectionInfo().getMacAddress())) {
            //获取设备MAC：
            deviceId = wifimanager.getConnectionInfo().getMacAddress();
        } else {
            deviceId = bd.SERIAL;
        }
        client.addHeader("deviceid", deviceId);//设备ID
        client.addHeader("appver", NetUtils.getVersionName(context)); // 程序版本号
        client.addHeader("channel", "");//渠道
        client.addHeader("sign", "");//签名
        client.addHeader("token", token);
        client.addHeader("ts", "");//执行时间
    }

    protected Model setModel(RequestParams pm, String respon, ResponseHandler res) {
        // Params go through getSign before being stored, so the Model carries whatever getSign
        // returns.
        pm = getSign(pm);
        return new Model().setContext(context).setRequestParams(pm).setUrl(respon).setHandler(res);
    }

    protected String map2JSON(Map<String, String> pm) {
        // A null map yields an empty string rather than "{}"; a map whose values are all empty
        // yields "{}".
        if (pm == null) {
            return "";
        }
        JSONObject jsonObject = new JSONObject();
        for (String key : pm.keySet()) {
            String value = (String) pm.get(key);
            // Null and empty values are skipped, so {a=1, b=""} becomes {"a":"1"}.
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            jsonObject.put(key, value);
        }
        return jsonObject.toJSONString();
    }

    protected JSONObject map2JSON(Map<String, String> pm, boolean unLowerCase) {
        // pm must be non-null here; this version returns the JSONObject rather than its text.
        JSONObject jsonObject = new JSONObject();
        for (String key : pm.keySet()) {
            String value = (String) pm.get(key);
            if (TextUtils.isEmpty(value)) {
                continue;
            }
            jsonObject.put(key, value);
        }
        return jsonObject;
    }

    protected RequestParams getSign(RequestParams params) {
        Map<String, Object> map = com.loopj.android.http.RequestParamsAccess.getUrlParamsWithObjects(params);
        List<Map.Entry<String, Object>> infoIds = new ArrayList<>(map.entrySet());
        StringBuilder sign = new StringBuilder();
        // Entries are ordered by key string, so keys b and a are visited as a, then b.
        Collections.sort(infoIds, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Map.Entry obj1 = (Map.Entry) o1;
                Map.Entry obj2 = (Map.Entry) o2;
                return ((obj1.getKey().toString()).compareTo(obj2.getKey().toString()));
            }
        });
        // concatenate sorted key=value pairs, list values without brackets
        Iterator iterator = infoIds.iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = map.get(key).toString();
            // Brackets are stripped from a value whose text is wrapped in them, so a key ids whose
            // value prints as "[1, 2]" contributes "ids=1, 2".
            if (value.startsWith("[")) {
                value = value.substring(1);
            }
            if (value.endsWith("]")) {
                value = value.substring(0, value.length() - 1);
            }
            // Pairs are joined with no separator between them, e.g. "a=1b=2".
            sign.append(key).append("=").append(value);
        }
        // The salt is appended after all pairs; the params object is returned as received.
        sign.append("YOUR_SIGN_SALT");
        return params;
    }

}
